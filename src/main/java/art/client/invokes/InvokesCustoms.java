package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;

/**
 * Invokes of the customs: the vehicle lists kept by their server
 */
public class InvokesCustoms extends Invokes
{
    private static final String SERVICE = "customs";

    /**
     * The vehicles of the list the operation names (getRegisteredOnWayVehiclesLastChange,
     * getRejectedVehiclesLastChange, getTerminalVehiclesLastChange) when it changed after the timestamp
     */
    public static InteropResponse getVehicles(Device device, String operation, String timestamp) throws SerializationException
    {
        InteropParameters parameters = getParameters(SERVICE, operation,
                new InteropParameter("identifier", device.getIdentifier()),
                new InteropParameter("timestamp", timestamp));
        return device.invoke("get", parameters, timeout, Shared.isConnectionExternal);
    }
}
