/*
 * STAND-IN for the alarms of the ARTIC transactions server: the alarms its devices raise (raised, cleared,
 * validated, cancelled for a time or for ever, activated again), the operators' actions on them
 * (addAlarmAction) and each user's configuration of the alarms. Data: standin-alarms.json beside the main
 * data file, with an SOS post of its own added to the "devices" server. Timestamps of the data file under
 * a year are offsets (milliseconds, before or after) from the stand-in's start.
 * "raiseAlarm" (identifier, alarm) stands in for a field device raising an alarm.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.transactions.alarms.Alarm;
import art.library.model.transactions.alarms.DeviceAlarmCommands;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInAlarms implements StandInServer.Part
{
    public static class AlarmsData
    {
        // Devices of this part, served by the "devices" server
        public List<Device> devices = new ArrayList<>();

        public List<Alarm> alarms = new ArrayList<>();

        // Alarm configurations, by user
        public Map<String, List<UserAlarmConfiguration>> configurations = new HashMap<>();
    }

    private StandInServer standIn = null;

    private AlarmsData data = null;

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        data = (AlarmsData) Serialization.deserialize(AlarmsData.class, new File(dir, "standin-alarms.json"));
        long now = standIn.nextTimestamp();
        for (Alarm alarm : data.alarms)
        {
            alarm.timestampActivation = fromStart(alarm.timestampActivation, now);
            alarm.timestampDeactivation = fromStart(alarm.timestampDeactivation, now);
            alarm.timestampValidation = fromStart(alarm.timestampValidation, now);
            alarm.timestampDisable = fromStart(alarm.timestampDisable, now);
        }
        standIn.addDevices("devices", data.devices);
    }

    private static final long YEAR = 365L * 24 * 3600 * 1000;

    private static long fromStart(long timestamp, long now)
    {
        return timestamp != 0 && Math.abs(timestamp) < YEAR ? now + timestamp : timestamp;
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        if (!StandInServer.TRANSACTIONS.equals(server.serverServiceName)) return null;
        synchronized (standIn.lock)
        {
            switch (operation)
            {
                case "getAlarms":
                    return new InteropResponse<>(Serialization.clone(data.alarms.toArray(new Alarm[0])));
                case "addAlarmAction":
                    return new InteropResponse<>(addAlarmAction((DeviceAlarmCommands) parameters.getBodycontent()));
                case "getUserAlarmConfiguration":
                    return new InteropResponse<>(Serialization.clone(getConfigurations(parameters.getParameterValueString("user")).toArray(new UserAlarmConfiguration[0])));
                case "setUserAlarmConfiguration":
                    setConfigurations(parameters.getParameterValueString("user"), (UserAlarmConfiguration[]) parameters.getBodycontent());
                    return new InteropResponse<>(Boolean.TRUE);
                case "raiseAlarm":
                    return new InteropResponse<>(raiseAlarm(parameters.getParameterValueString("identifier"), parameters.getParameterValueString("alarm")));
                default:
                    return null;
            }
        }
    }

    // Validates, cancels (for cancellationTime minutes) or activates again the alarm
    private boolean addAlarmAction(DeviceAlarmCommands commands)
    {
        Alarm alarm = data.alarms.stream().filter(a -> a.identifier.equals(commands.alarm)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Unknown alarm " + commands.alarm));
        long now = standIn.nextTimestamp();
        switch (commands.type)
        {
            case DeviceAlarmCommands.VALIDATE:
                if (alarm.timestampValidation == 0) alarm.timestampValidation = now;
                return true;
            case DeviceAlarmCommands.CANCEL:
                alarm.timestampDisable = now + commands.cancellationTime * 60000L;
                return true;
            case DeviceAlarmCommands.ACTIVATE:
                alarm.timestampDisable = 0;
                return true;
            default:
                throw new IllegalArgumentException("Unknown alarm action " + commands.type);
        }
    }

    private List<UserAlarmConfiguration> getConfigurations(String user)
    {
        return data.configurations.computeIfAbsent(user, k -> new ArrayList<>());
    }

    // Each configuration replaces the user's one of the same device and alarm
    private void setConfigurations(String user, UserAlarmConfiguration[] lconfiguration)
    {
        List<UserAlarmConfiguration> list = getConfigurations(user);
        for (UserAlarmConfiguration configuration : lconfiguration)
        {
            list.removeIf(old -> old.isOf(configuration.deviceIdentifier, configuration.alarmName));
            list.add(configuration);
        }
    }

    // The device raises the alarm: a new alarm, and the device's alarm field when it has one
    private Alarm raiseAlarm(String identifier, String alarmName)
    {
        Device device = standIn.findDevice(identifier);
        if (device == null) throw new IllegalArgumentException("Unknown device " + identifier);
        long now = standIn.nextTimestamp();
        Alarm alarm = new Alarm();
        alarm.identifier = "alarm-" + now;
        alarm.alarmInformation.deviceIdentifier = identifier;
        alarm.alarmInformation.alarmName = alarmName;
        alarm.timestampActivation = now;
        data.alarms.add(alarm);
        device.getDeviceAlarms().setAlarm(alarmName, now);
        StandInServer.touch(device, now);
        return Serialization.clone(alarm);
    }
}
