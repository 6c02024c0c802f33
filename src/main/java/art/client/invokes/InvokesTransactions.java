package art.client.invokes;

import art.client.controllers.ControllerServer;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.javalib.JavaLibraries;
import art.library.model.transactions.javalib.JavaLibrary;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.tutor.Procedure;

import java.util.Arrays;
import java.util.Optional;

/**
 * Invokes of the transactions server: procedures, macros, scheduled tasks, stored objects and java libraries
 */
public class InvokesTransactions extends Invokes {

	private static final String SERVICE = "transactions";

	// ---------------------------------------------------------------- Scheduled procedures

	/**
	 * Scheduled tasks whose procedure waits for an operator to accept it, or null when the server can not be asked
	 */
	public static ScheduledTask[] getScheduledProceduresManual() {
		try {
			InteropResponse response = invoke("get", getParameters(SERVICE, "getScheduledProceduresManual"));
			Object[] values = response.getValue();
			return Arrays.copyOf(values, values.length, ScheduledTask[].class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Whether the scheduled procedure is still pending at the given time (not accepted or rejected by any
	 * operator, and its time has come)
	 */
	public static boolean isScheduledProcedureValid(ScheduledTask task, long timestamp) throws SerializationException {
		InteropParameters parameters = getParameters(SERVICE, "isScheduledProcedureValid",
				new InteropParameter("name", task.name),
				new InteropParameter("timestamp", String.valueOf(timestamp)));
		return isTrue(invoke("get", parameters));
	}

	/**
	 * Accepts (true) or rejects (false) the scheduled procedure for this operator
	 *
	 * @return true when the server registered it (false when another operator did it before)
	 */
	public static boolean setScheduledProcedureState(ScheduledTask task, boolean accepted) throws SerializationException {
		InteropParameters parameters = getParameters(SERVICE, "setScheduledProcedureState",
				new InteropParameter("name", task.name),
				new InteropParameter("accepted", String.valueOf(accepted)));
		return isTrue(invoke("set", parameters));
	}

	public static boolean addScheduledTask(ScheduledTask task) throws SerializationException {
		return isTrue(invoke("set", getParametersWithBodyContent(SERVICE, "addScheduledTask", task, new InteropParameter("name", task.name))));
	}

	// ---------------------------------------------------------------- Procedures and macros

	/**
	 * Procedures of the folder (all of them when the folder is empty), without their diagrams' details
	 */
	public static Procedure[] getProceduresSummary(String folder) throws SerializationException {
		Object[] values = invoke("get", getParameters(SERVICE, "getProceduresSummary", new InteropParameter("folder", folder))).getValue();
		return Arrays.copyOf(values, values.length, Procedure[].class);
	}

	public static boolean addProcedure(Procedure procedure) throws SerializationException {
		return isTrue(invoke("set", getParametersWithBodyContent(SERVICE, "addProcedure", procedure, new InteropParameter("name", procedure.name))));
	}

	/**
	 * Macros of the folder (all of them when the folder is empty)
	 */
	public static DeviceMacro[] getMacrosSummary(String folder) throws SerializationException {
		Object[] values = invoke("get", getParameters(SERVICE, "getMacrosSummary", new InteropParameter("folder", folder))).getValue();
		return Arrays.copyOf(values, values.length, DeviceMacro[].class);
	}

	public static boolean addMacro(DeviceMacro macro) throws SerializationException {
		return isTrue(invoke("set", getParametersWithBodyContent(SERVICE, "addMacro", macro, new InteropParameter("name", macro.name))));
	}

	/**
	 * Objects of the given class stored in the transactions server (all folders when the folder is empty)
	 */
	public static Object[] getObjects(String className, String folder) throws SerializationException {
		return invoke("get", getParameters(SERVICE, "getObjects",
				new InteropParameter("className", className),
				new InteropParameter("folder", folder))).getValue();
	}

	// ---------------------------------------------------------------- Java libraries

	public static Optional<JavaLibraries> listJavaLibraries() {
		try {
			return Optional.ofNullable((JavaLibraries) invoke("get", getParameters(SERVICE, "listJavaLibraries")).getResponse());
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	/**
	 * Content (jar) of the library
	 */
	public static Optional<byte[]> getJavaLibrary(JavaLibrary library) {
		try {
			InteropParameters parameters = getParameters(SERVICE, "getJavaLibrary", new InteropParameter("className", library.className));
			return Optional.ofNullable((byte[]) invoke("get", parameters).getResponse());
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	// ---------------------------------------------------------------- Helpers

	// Invokes the transactions server
	private static InteropResponse invoke(String method, InteropParameters parameters) throws SerializationException {
		ControllerServer controller = Shared.model.getController(ControllerTransactions.class.getName());
		if (controller == null)
			throw new SerializationException(Shared.getMessage("No transactions server configured"));
		return invoke(controller, method, parameters, timeout);
	}

	private static boolean isTrue(InteropResponse response) {
		Object value = response.getResponse();
		if (value instanceof Boolean)
			return (Boolean) value;
		if (value instanceof String)
			return Boolean.parseBoolean((String) value);
		return false;
	}
}
