package art.client;

import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.transactions.alarms.Alarm;
import art.stub.StandInServer;

import java.util.Arrays;
import java.util.List;

/**
 * The alarm operations of the stand-in's transactions server, asked over the wire as the client asks them:
 * an alarm raised by a device, the alarms kept, a user's alarm configuration
 */
public class AlarmsStandIn
{
    private static Object invoke(StandInServer standIn, String method, String operation, Object body, String... nameValues) throws Exception
    {
        InteropParameters parameters = new InteropParameters();
        parameters.addParameter(new InteropParameter("operation", operation));
        for (int i = 0; i < nameValues.length; i += 2) parameters.addParameter(new InteropParameter(nameValues[i], nameValues[i + 1]));
        if (body != null) parameters.addBodycontent(body);
        InteropResponse<?> response = (InteropResponse<?>) Serialization.invoke(method, parameters, standIn.getAddress(), standIn.getPort(StandInServer.TRANSACTIONS), 5000);
        return response.getResponse();
    }

    public static Alarm raise(StandInServer standIn, String identifier, String alarmName) throws Exception
    {
        return (Alarm) invoke(standIn, "set", "raiseAlarm", null, "identifier", identifier, "alarm", alarmName);
    }

    public static Alarm alarm(StandInServer standIn, String identifier) throws Exception
    {
        return Arrays.stream((Alarm[]) invoke(standIn, "get", "getAlarms", null)).filter(alarm -> alarm.identifier.equals(identifier)).findFirst().orElse(null);
    }

    public static List<UserAlarmConfiguration> configuration(StandInServer standIn, String user) throws Exception
    {
        return List.of((UserAlarmConfiguration[]) invoke(standIn, "get", "getUserAlarmConfiguration", null, "user", user));
    }

    public static void configure(StandInServer standIn, String user, UserAlarmConfiguration configuration) throws Exception
    {
        invoke(standIn, "set", "setUserAlarmConfiguration", new UserAlarmConfiguration[] { configuration }, "user", user);
    }
}
