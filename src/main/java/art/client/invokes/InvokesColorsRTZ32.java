package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;

import java.util.Optional;

/**
 * Invokes of the RTZ32 controllers (colors service): commands and the programs (distributions) stored for
 * each controller in its server
 */
public class InvokesColorsRTZ32 extends Invokes {

	private static final String SERVICE = "colors";

	public static InteropResponse sendCommands(Device device, DeviceCommands commands) throws Exception {
		return Invokes.sendCommands(SERVICE, device, commands);
	}

	// ---------------------------------------------------------------- Programs

	/**
	 * Summary of the programs stored for the controller
	 */
	public static Optional<RTZ32_Information_Programs> listPrograms(Device device) throws SerializationException {
		InteropResponse response = device.invoke("get", getInteropParameters(device, "listPrograms"), timeout, Shared.isConnectionExternal);
		return Optional.ofNullable((RTZ32_Information_Programs) response.getResponse());
	}

	/**
	 * The stored program of the given number, empty when the controller has none
	 */
	public static Optional<RTZ32_Information_Program> getProgram(Device device, int program) throws SerializationException {
		InteropParameters parameters = getInteropParameters(device, "getProgram");
		parameters.addParameter(new InteropParameter("program", String.valueOf(program)));
		InteropResponse response = device.invoke("get", parameters, timeout, Shared.isConnectionExternal);
		return Optional.ofNullable((RTZ32_Information_Program) response.getResponse());
	}

	/**
	 * Checks the program and stores it when it has no errors
	 */
	public static Optional<RTZ32_Validation_Result> saveProgram(Device device, RTZ32_Information_Program program) throws SerializationException {
		return save(device, "saveProgram", program, new InteropParameter("validate", "true"));
	}

	/**
	 * Stores the program as it is, without checking it first
	 */
	public static Optional<RTZ32_Validation_Result> saveProgramNoValidation(Device device, RTZ32_Information_Program program) throws SerializationException {
		return save(device, "saveProgram", program, new InteropParameter("validate", "false"));
	}

	/**
	 * Checks the program and, when it has no errors, sends it to the controller as its working program
	 */
	public static Optional<RTZ32_Validation_Result> saveValidation(Device device, RTZ32_Information_Program program) throws SerializationException {
		return save(device, "validateProgram", program, new InteropParameter("eprom", "false"));
	}

	/**
	 * As saveValidation, and the controller also writes the program in its EPROM
	 */
	public static Optional<RTZ32_Validation_Result> saveValidationEprom(Device device, RTZ32_Information_Program program) throws SerializationException {
		return save(device, "validateProgram", program, new InteropParameter("eprom", "true"));
	}

	public static void removeProgram(Device device, RTZ32_Information_Program program) throws SerializationException {
		InteropParameters parameters = getInteropParameters(device, "removeProgram");
		parameters.addParameter(new InteropParameter("program", String.valueOf(program.program)));
		device.invoke("set", parameters, timeout, Shared.isConnectionExternal);
	}

	public static Optional<RTZ32_Information_Programs> listProgramsIgnoreException(Device device) {
		try {
			return listPrograms(device);
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	public static Optional<RTZ32_Information_Program> getProgramIgnoreException(Device device, int program) {
		try {
			return getProgram(device, program);
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	public static Optional<RTZ32_Validation_Result> saveProgramIgnoreException(Device device, RTZ32_Information_Program program) {
		try {
			return saveProgram(device, program);
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	// ---------------------------------------------------------------- Maps

	/**
	 * Names of the maps (SVG drawings) the server keeps for the controller
	 */
	public static String[] listMaps(Device device) throws SerializationException {
		InteropResponse response = device.invoke("get", getInteropParameters(device, "listMaps"), timeout, Shared.isConnectionExternal);
		return (String[]) response.getValue(String[].class);
	}

	/**
	 * Content of the map of the controller with the given name
	 */
	public static byte[] getMap(Device device, String name) throws SerializationException {
		InteropParameters parameters = getInteropParameters(device, "getMap");
		parameters.addParameter(new InteropParameter("name", name));
		return (byte[]) device.invoke("get", parameters, timeout, Shared.isConnectionExternal).getResponse();
	}

	// ---------------------------------------------------------------- Helpers

	private static Optional<RTZ32_Validation_Result> save(Device device, String operation, RTZ32_Information_Program program, InteropParameter parameter) throws SerializationException {
		InteropParameters parameters = getInteropParameters(device, operation);
		parameters.addParameter(new InteropParameter("program", String.valueOf(program.program)));
		parameters.addParameter(parameter);
		parameters.addBodycontent(program);
		InteropResponse response = device.invoke("set", parameters, timeout, Shared.isConnectionExternal);
		return Optional.ofNullable((RTZ32_Validation_Result) response.getResponse());
	}

	// Parameters of an operation on the programs of the controller
	private static InteropParameters getInteropParameters(Device device, String operation) {
		return getParameters(SERVICE, operation, new InteropParameter("device", device.getIdentifier()));
	}
}
