/*
 * Client-side calls to the transactions service for alarms: sending per-alarm commands, reading
 * the alarm list, and reading or storing a user's alarm configuration. validateAlarms,
 * enableAlarms and disableAlarms each build a fresh DeviceAlarmCommands per alarm and set a type
 * code on it. They then hand it to sendAlarm, which stamps the alarm's identifier into it and
 * posts it as the body of an addAlarmAction request. The read and store methods go through the
 * inherited getInvoke helper and convert the untyped response values into typed arrays.
 */
package art.client.invokes;

import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.transactions.alarms.Alarm;
import art.library.model.transactions.alarms.DeviceAlarmCommands;

import java.util.Arrays;
import java.util.List;

public class InvokesAlarm extends Invokes{

	/**
	 * Returns the server's response, or null when the call throws, because every exception is
	 * swallowed; the batch methods below discard the result.
	 */
	public static InteropResponse sendAlarm(DeviceAlarmCommands deviceAlarmCommands, Alarm alarm){
		
		// Language, username and computer travel as parameters, while the command itself goes in
		// the body.
		InteropParameters parameters = getParameters("transactions", "addAlarmAction",new InteropParameter("language",""+Shared.configuration.general.language),
																					new InteropParameter("username",Shared.model.currentSession.getUsernames()),
																					new InteropParameter("computer",""+getComputer()));
		// Overwrites the command's alarm field, so the caller's object is modified and targets
		// this alarm.
		deviceAlarmCommands.alarm = alarm.getIdentifier();
		parameters.addBodycontent(deviceAlarmCommands);
		InteropResponse response = null;
		try {
			// The host comes from the transactions controller's configuration: addressExternal
			// over an external connection, address otherwise; the port is the same either way.
			if (Shared.isConnectionExternal)
				response = (InteropResponse)Serialization.invoke("set", parameters, (( ControllerTransactions) Shared.model.getController( ControllerTransactions.class.getName())).getConfiguration().addressExternal, (( ControllerTransactions) Shared.model.getController( ControllerTransactions.class.getName())).getConfiguration().port, timeout);
			else
				response = (InteropResponse)Serialization.invoke("set", parameters, (( ControllerTransactions) Shared.model.getController( ControllerTransactions.class.getName())).getConfiguration().address, (( ControllerTransactions) Shared.model.getController( ControllerTransactions.class.getName())).getConfiguration().port, timeout);
			
		} catch (Exception e) {
		}
		
		return response;
	}

	public static void validateAlarms(List<Alarm> lalarm){		
		for (Alarm alarm : lalarm) {
			DeviceAlarmCommands deviceAlarmCommands = new DeviceAlarmCommands();
			
			deviceAlarmCommands.type = 0;
			sendAlarm(deviceAlarmCommands, alarm);
		}
	}
	
	public static void enableAlarms(List<Alarm> lalarm){		
		for (Alarm alarm : lalarm) {
			DeviceAlarmCommands deviceAlarmCommands = new DeviceAlarmCommands();
			
			deviceAlarmCommands.type = 3;
			sendAlarm(deviceAlarmCommands, alarm);
		}
	}
	
	/**
	 * The duration is copied unchanged into cancellationTime of every command.
	 */
	public static void disableAlarms(List<Alarm> lalarm, int duration){		
		for (Alarm alarm : lalarm) {
			DeviceAlarmCommands deviceAlarmCommands = new DeviceAlarmCommands();
			
			deviceAlarmCommands.type = 2;
			deviceAlarmCommands.cancellationTime = duration;
			sendAlarm(deviceAlarmCommands, alarm);
		}
	}

	/**
	 * The alarms the transactions server keeps
	 */
	public static Alarm[] getAlarms() throws SerializationException {
		Object[] values = getInvoke("get", getParameters("transactions", "getAlarms"), "transactions", timeout).getValue();
		// Arrays.copyOf with Alarm[].class turns the Object[] into a typed array; an element of
		// another type raises ArrayStoreException, and an empty response yields an empty array.
		return Arrays.copyOf(values, values.length, Alarm[].class);
	}

	/**
	 * The user's configuration of the alarms
	 */
	public static UserAlarmConfiguration[] getUserAlarmConfiguration(String username) throws SerializationException {
		InteropParameters parameters = getParameters("transactions", "getUserAlarmConfiguration", new InteropParameter("user", username));
		Object[] values = getInvoke("get", parameters, "transactions", timeout).getValue();
		return Arrays.copyOf(values, values.length, UserAlarmConfiguration[].class);
	}

	/**
	 * Stores the user's configuration of these alarms (the others are kept)
	 */
	public static boolean setUserAlarmConfiguration(String username, List<UserAlarmConfiguration> lconfiguration) throws SerializationException {
		InteropParameters parameters = getParametersWithBodyContent("transactions", "setUserAlarmConfiguration",
				lconfiguration.toArray(new UserAlarmConfiguration[0]), new InteropParameter("user", username));
		// Boolean.TRUE.equals gives false for a null or non-Boolean response rather than throwing.
		return Boolean.TRUE.equals(getInvoke("set", parameters, "transactions", timeout).getResponse());
	}
		
}
