/*
 * Shared machinery for named remote calls on a Device: an implementing enum supplies a route and a
 * method name, and the default methods build the request from the session parameters for that
 * method name, add any non-null parameters and an optional body, invoke the device and cast the
 * response payload. Implementors provide only getRoute and getMethod; every default method funnels
 * through getResponse.
 */
package art.client.gost.invokes;

import art.client.gost.Gost;
import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public interface InvokeUtils {


    //<editor-fold desc="Interfaces">
    enum ROUTE {
        ART("art"),
        GET("get");

        private final String route;

        ROUTE(String route) {
            this.route = route;
        }

        @Override
        public String toString() {
            return route;
        }
    }

    /**
     * GET_DEVICE_WHEN and GET_DEVICE_NEXT carry the same name, so both send the getDevices
     * operation.
     */
    enum METHOD implements IReflectionMethod {
        LIST_MAPS("listMaps"),
        GET_MAP("getMap"),
        DELETE_MAP("deleteMap"),
        GET_DEVICE_WHEN("getDevices"),
        GET_DEVICE_NEXT("getDevices");

        private final String methodName;

        METHOD(String method) {
            methodName = method;
        }

        @Override
        public String toString() {
            return methodName;
        }
    }

    default InteropParameter getInteropIdentifier(Object identifier) {
        return new InteropParameter("identifier", identifier.toString());
    }


    /**
     * The cast is unchecked, so a payload of the wrong type fails only where the caller uses it;
     * Optional.of makes a null payload raise NullPointerException, so this method never returns an
     * empty Optional.
     */
    default <T> Optional<T> getValue(Device device, Object bodyContent, InteropParameter... parameters) throws Exception {
        return Optional.of((T) getResponse(device, bodyContent, parameters).get().getResponse());
    }

    default <T> Optional<T> getValue(Device device, InteropParameter... parameters) throws Exception {
        return getValue(device, null, parameters);
    }

    default Optional<InteropResponse> getResponse(Device device, Object bodyContent, InteropParameter... parameters) throws Exception {
        InteropParameters interopParameters = getInteropParameters(getMethod().toString());
        // Null entries are skipped, which lets callers pass a conditional parameter as null
        // instead of leaving it out of the argument list.
        Stream.of(parameters)
                .filter(Objects::nonNull)
                .forEach(interopParameters::addParameter);
        if (bodyContent != null) {
            interopParameters.addBodycontent(bodyContent);
        }
        return Optional.of(device.invoke(getRoute().toString(), interopParameters, 5000, Gost.isConnectionExternal));
    }

    default Optional<InteropResponse> getResponse(Device device, InteropParameter... parameters) throws Exception {
        return getResponse(device, null, parameters);
    }

    static InteropParameters getInteropParameters(String operation) {
        return Gost.getConfiguration().getSessionParameters(operation);
    }

    //</editor-fold>

    InvokeUtils.ROUTE getRoute();
    IReflectionMethod getMethod();
}
