package art.client.invokes;

import art.client.controllers.ControllerServer;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

import java.net.InetAddress;

/**
 * Base of the client invokes: builds the parameters of an invocation (service, operation, language and the
 * session of the operator) and sends it to the server that serves it
 */
public class Invokes {

	// Default timeout of an invocation (milliseconds)
	public static int timeout = 15000;

	// Computer name, resolved once
	private static String computer = null;

	/**
	 * Name of this computer, sent with the invocations so the servers can trace who asked
	 */
	public static String getComputer() {
		if (computer == null) {
			try {
				computer = InetAddress.getLocalHost().getHostName();
			} catch (Exception e) {
				computer = "unknown";
			}
		}
		return computer;
	}

	/**
	 * Parameters of an operation of a service: service, operation, language and session (username, console,
	 * computer), then the given parameters, which replace the defaults of the same name
	 */
	public static InteropParameters getParameters(String service, String operation, InteropParameter... parameters) {
		InteropParameters interopParameters = getInteropParametersNoService(operation);
		if (service != null)
			interopParameters.addParameter(new InteropParameter("service", service));
		if (parameters != null) {
			for (InteropParameter parameter : parameters) {
				interopParameters.addParameter(parameter);
			}
		}
		return interopParameters;
	}

	public static InteropParameters getInteropParameters(String service, String operation) {
		return getParameters(service, operation);
	}

	/**
	 * Parameters of an operation with the object it sends as body content
	 */
	public static InteropParameters getParametersWithBodyContent(String service, String operation, Object bodyContent, InteropParameter... parameters) {
		InteropParameters interopParameters = getParameters(service, operation, parameters);
		if (bodyContent != null)
			interopParameters.addBodycontent(bodyContent);
		return interopParameters;
	}

	/**
	 * Parameters of an operation asked to a device's own server, which knows its service
	 */
	public static InteropParameters getInteropParametersNoService(String operation) {
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter(new InteropParameter("operation", operation));
		setSessionData(parameters);
		return parameters;
	}

	// Language and session of the operator, when there are
	private static void setSessionData(InteropParameters parameters) {
		try {
			if (Shared.configuration != null && Shared.configuration.general != null && Shared.configuration.general.language != null)
				parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
			if (Shared.model != null && Shared.model.currentSession != null) {
				parameters.addParameter(new InteropParameter("username", Shared.model.currentSession.getUsernamesString()));
				parameters.addParameter(new InteropParameter("console", Shared.model.currentSession.identification.console));
			}
			parameters.addParameter(new InteropParameter("computer", getComputer()));
		} catch (Exception e) {
		}
	}

	/**
	 * Invokes the method on the server of the given service (a new socket, internal or external address as the
	 * client is connected)
	 */
	public static InteropResponse getInvoke(String method, InteropParameters parameters, String serviceName, int timeout) throws SerializationException {
		ControllerServer controller = getController(serviceName);
		if (controller == null)
			throw new SerializationException(Shared.getMessage("No server available for service") + ": " + serviceName);
		return invoke(controller, method, parameters, timeout);
	}

	/**
	 * Invokes the method on the server of the given controller
	 */
	public static InteropResponse invoke(ControllerServer controller, String method, InteropParameters parameters, int timeout) throws SerializationException {
		try {
			return controller.invokeNewSocket(method, parameters, timeout);
		} catch (SerializationException e) {
			throw e;
		} catch (Exception e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	/**
	 * Controller of the first server that gives the service, or null
	 */
	public static ControllerServer getController(String serviceName) {
		if (Shared.model == null || serviceName == null)
			return null;
		for (ControllerServer controller : Shared.model.lcontroller) {
			if (controller.getConfiguration() != null && serviceName.equalsIgnoreCase(controller.getConfiguration().serverServiceName))
				return controller;
		}
		return null;
	}

	/**
	 * Service name of the server of the device, "unknown" when the client has no controller for it
	 */
	public static String getServiceName(Device device) {
		try {
			ControllerServer controller = Shared.model.getController(device.getDeviceInformation().serverAddress, device.getDeviceInformation().serverPort);
			if (controller != null && controller.getConfiguration().serverServiceName != null)
				return controller.getConfiguration().serverServiceName;
		} catch (Exception e) {
		}
		return "unknown";
	}

	/**
	 * Sends the commands to the device's server (operation "sendCommands", the commands as body content); the
	 * response holds the results of the commands
	 */
	public static InteropResponse sendCommands(String service, Device device, DeviceCommands commands) throws Exception {
		InteropParameters parameters = getParametersWithBodyContent(service, "sendCommands", commands,
				new InteropParameter("identifier", device.getIdentifier()));
		return device.invoke("set", parameters, timeout, Shared.isConnectionExternal);
	}

	/**
	 * Saves the device (information and configuration) in its server (operation "setDevice", the device as
	 * body content)
	 *
	 * @return true when the server stored it
	 */
	public static boolean saveDevice(Device device) {
		try {
			InteropParameters parameters = getParametersWithBodyContent(getServiceName(device), "setDevice", device,
					new InteropParameter("identifier", device.getIdentifier()));
			InteropResponse response = device.invoke("set", parameters, timeout, Shared.isConnectionExternal);
			Object value = response.getResponse();
			return !(value instanceof Boolean) || (Boolean) value;
		} catch (Exception e) {
			return false;
		}
	}

}
