package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.util.Arrays;
import java.util.Optional;

/**
 * Invokes of the Citilux lighting controllers: the schema maps (SVG files) kept by their server
 */
public class InvokesCitilux extends Invokes {

	private static final String SERVICE = "citilux";

	/**
	 * Names of the schema maps of the device
	 */
	public static Optional<String[]> listMaps(Device device) {
		try {
			InteropParameters parameters = getParameters(SERVICE, "listMaps", new InteropParameter("identifier", device.getIdentifier()));
			InteropResponse response = device.invoke("get", parameters, timeout, Shared.isConnectionExternal);
			Object[] values = response.getValue();
			return Optional.of(Arrays.copyOf(values, values.length, String[].class));
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	/**
	 * Content of the schema map with the given name
	 */
	public static Optional<byte[]> getMap(Device device, String name) {
		try {
			InteropParameters parameters = getParameters(SERVICE, "getMap",
					new InteropParameter("identifier", device.getIdentifier()),
					new InteropParameter("name", name));
			InteropResponse response = device.invoke("get", parameters, timeout, Shared.isConnectionExternal);
			return Optional.ofNullable((byte[]) response.getResponse());
		} catch (Exception e) {
			return Optional.empty();
		}
	}
}
