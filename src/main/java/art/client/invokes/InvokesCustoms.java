package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;

/**
 * Invokes of the customs (parking) servers
 */
public class InvokesCustoms extends Invokes {

	private static final String SERVICE = "customs";

	/**
	 * Vehicles of a list of the device (operation) changed since the timestamp
	 */
	public static InteropResponse getVehicles(Device device, String operation, String timestamp) throws SerializationException {
		InteropParameters parameters = getParameters(SERVICE, operation,
				new InteropParameter("identifier", device.getIdentifier()),
				new InteropParameter("timestamp", timestamp));
		return device.invoke("get", parameters, timeout, Shared.isConnectionExternal);
	}
}
