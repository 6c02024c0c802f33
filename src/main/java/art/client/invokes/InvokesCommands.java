package art.client.invokes;

import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.models.Shared;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Sends the same kind of commands to several devices at once, each to its own server
 */
public class InvokesCommands extends Invokes {

	/**
	 * The commands for one device
	 */
	public static class DeviceCommandsRequest {
		public final Device device;
		public final DeviceCommands commands;

		public DeviceCommandsRequest(Device device, DeviceCommands commands) {
			this.device = device;
			this.commands = commands;
		}
	}

	/**
	 * A request with a copy of the commands addressed to the device
	 */
	public static DeviceCommandsRequest getDeviceCommandsRequest(Device device, DeviceCommands commands) {
		DeviceCommands deviceCommands = Serialization.clone(commands);
		deviceCommands.deviceIdentifier = device.getIdentifier();
		return new DeviceCommandsRequest(device, deviceCommands);
	}

	/**
	 * Sends every request in parallel and waits for all of them
	 *
	 * @return the result of each request, in the same order
	 */
	public static DeviceActionBean[] sendBulkCommands(DeviceCommandsRequest... requests) {
		List<CompletableFuture<DeviceActionBean>> lfuture = Stream.of(requests)
				.map(request -> CompletableFuture.supplyAsync(() -> send(request)))
				.collect(Collectors.toList());
		return lfuture.stream()
				.map(CompletableFuture::join)
				.toArray(DeviceActionBean[]::new);
	}

	// Sends one request; a failed invocation gives a bean with its error
	private static DeviceActionBean send(DeviceCommandsRequest request) {
		try {
			InteropResponse response = Invokes.sendCommands(getServiceName(request.device), request.device, request.commands);
			if (response == null)
				return new DeviceActionBean(request.commands, Shared.getMessage("No answer"));
			if (response.isError())
				return new DeviceActionBean(request.commands, response.getError());
			return new DeviceActionBean(request.commands, response.getValue());
		} catch (Exception e) {
			return new DeviceActionBean(request.commands, e.getMessage() != null ? e.getMessage() : Shared.getMessage("Commands not sent"));
		}
	}
}
