/*
 * Sends serialized requests straight to a server address and port. invoke wraps
 * Serialization.invoke and converts its IOException into SerializationException; the
 * getInteropResponse overloads add a default timeout of 5000, and the Device overload tries the
 * device's server address first and its external address second.
 */
package art.client.gost.invokes;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;

import java.io.IOException;

public class InvokesGost {


    public static InteropResponse invoke(String methodName, InteropParameters parameters, String serverAddress, int serverPort, int timeout) throws SerializationException {
        InteropResponse response = null;
        try {
            // The cast assumes the server's reply is an InteropResponse; an IOException is
            // rethrown with only its message, without its cause.
            response = (InteropResponse) Serialization.invoke(methodName, parameters, serverAddress, serverPort, timeout);
        } catch (IOException e) {
            throw new SerializationException(e.getMessage());
        }
        return response;
    }

    //<editor-fold desc="InvokeResponse Methods">
    public static InteropResponse getInteropResponseNoException(String methodName, InteropParameters parameters, String serverAddress, int serverPort) throws Exception {
        return getInteropResponse(methodName, parameters, serverAddress, serverPort, 5000);
    }
    public static InteropResponse getInteropResponse(String methodName, InteropParameters parameters, String serverAddress, int serverPort) throws Exception {
        return getInteropResponse(methodName, parameters, serverAddress, serverPort, 5000);
    }
    public static InteropResponse getInteropResponse(String methodName, InteropParameters parameters, String serverAddress, int serverPort, int timeout) throws Exception {
        return invoke(methodName, parameters, serverAddress, serverPort, timeout);
    }

    public static InteropResponse getInteropResponse(Device device, InteropParameters parameters) throws Exception {
        InteropResponse response = null;
        try {
            response = getInteropResponseNoException("art", parameters, device.getDeviceInformation().serverAddress, device.getDeviceInformation().serverPort);
        } catch (SerializationException e) {
            // A SerializationException naming a remote class is rethrown; any other one is
            // swallowed so the external address is tried.
            if (e.getRemoteClass() != null) throw e;
        }
        // The fallback also runs when the first call returns null without throwing; both attempts
        // use the art method name.
        if (response == null) response = getInteropResponseNoException("art", parameters, device.getDeviceInformation().serverAddressExternal, device.getDeviceInformation().serverPortExternal);
        return response;
    }
    //</editor-fold>
}
