package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceMacro;
import art.library.model.report.ReportDeviceAction;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.Resource;
import art.stub.StandInServer.CommandsReceived;
import art.stub.StandInServer.ServerData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the tools of the transactions server (procedures, macros, resources, scheduled procedures,
 * translations) and for the report server, whose device-actions report is made of the commands the stand-in
 * received. Data: standin-tools.json
 */
public class StandInTools implements StandInServer.Part
{
    public static final String REPORT = "report";

    public static class Data
    {
        // The report server, added to the servers of the stand-in
        public ServerData report = null;

        public ConfigurationLanguage language = new ConfigurationLanguage();

        public List<DeviceMacro> macros = new ArrayList<>();

        public List<Resource> resources = new ArrayList<>();

        public List<Procedure> procedures = new ArrayList<>();

        public List<ScheduledTask> scheduledTasks = new ArrayList<>();

        // Minutes a postponed task waits before it is due again
        public int postponeMinutes = 5;
    }

    // Names of the tasks an operator accepted
    private final Set<String> laccepted = new HashSet<>();

    private StandInServer standIn;

    Data data;

    /** Copies of the macros, procedures and scheduled tasks kept */
    public List<DeviceMacro> getMacros()
    {
        synchronized (standIn.lock)
        {
            return Serialization.clone(data.macros);
        }
    }

    public List<Procedure> getProcedures()
    {
        synchronized (standIn.lock)
        {
            return Serialization.clone(data.procedures);
        }
    }

    public List<ScheduledTask> getScheduledTasks()
    {
        synchronized (standIn.lock)
        {
            return Serialization.clone(data.scheduledTasks);
        }
    }

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-tools.json"));
        // A task's time under a day is counted from the start
        long start = System.currentTimeMillis();
        for (ScheduledTask task : data.scheduledTasks)
            if (task.scheduledTask != null && task.scheduledTask.specificTimestamp < 86400000L) task.scheduledTask.specificTimestamp += start;
        if (data.report != null) standIn.data.servers.add(data.report);
    }

    @Override
    public Object handle(ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        if (REPORT.equals(server.serverServiceName))
            return "getReport".equals(operation) ? getReport(parameters) : null;
        if (!StandInServer.TRANSACTIONS.equals(server.serverServiceName)) return null;
        synchronized (standIn.lock)
        {
            switch (operation)
            {
                case "getConfigurationLanguage":
                    return answer(data.language);
                case "setConfigurationLanguage":
                    data.language = (ConfigurationLanguage) parameters.getBodycontent();
                    return answer(Boolean.TRUE);
                case "getMacrosSummary":
                    return answer(data.macros.stream().filter(m -> inFolder(m.folder, parameters)).toArray(DeviceMacro[]::new));
                case "addMacro":
                    DeviceMacro macro = (DeviceMacro) parameters.getBodycontent();
                    data.macros.removeIf(m -> same(m.folder, m.name, macro.folder, macro.name));
                    data.macros.add(macro);
                    return answer(Boolean.TRUE);
                case "getProceduresSummary":
                    return answer(data.procedures.stream().filter(p -> inFolder(p.folder, parameters)).toArray(Procedure[]::new));
                case "addProcedure":
                    Procedure procedure = (Procedure) parameters.getBodycontent();
                    data.procedures.removeIf(p -> same(p.folder, p.name, procedure.folder, procedure.name));
                    data.procedures.add(procedure);
                    return answer(Boolean.TRUE);
                case "getObjects":
                    if (!Resource.class.getName().equals(parameters.getParameterValueString("className"))) return answer(new Object[0]);
                    return answer(data.resources.stream().filter(r -> inFolder(r.folder, parameters)).toArray(Resource[]::new));
                case "getScheduledProceduresManual":
                    long now = System.currentTimeMillis();
                    return answer(data.scheduledTasks.stream().filter(t -> t.scheduledTask.manual && isPending(t, now)).toArray(ScheduledTask[]::new));
                case "isScheduledProcedureValid":
                    ScheduledTask task = findTask(parameters);
                    return answer(task != null && isPending(task, Long.parseLong(parameters.getParameterValueString("timestamp"))));
                case "setScheduledProcedureState":
                    return answer(setState(findTask(parameters), Boolean.parseBoolean(parameters.getParameterValueString("accepted"))));
                case "addScheduledTask":
                    ScheduledTask added = (ScheduledTask) parameters.getBodycontent();
                    data.scheduledTasks.removeIf(t -> t.name.equals(added.name));
                    data.scheduledTasks.add(added);
                    laccepted.remove(added.name);
                    return answer(Boolean.TRUE);
                default:
                    return null;
            }
        }
    }

    private static InteropResponse<Object> answer(Object value)
    {
        return new InteropResponse<>(Serialization.clone(value));
    }

    private static boolean inFolder(String folder, InteropParameters parameters)
    {
        String wanted = parameters.getParameterValueString("folder");
        return wanted == null || wanted.isEmpty() || wanted.equals(folder);
    }

    private static boolean same(String folder1, String name1, String folder2, String name2)
    {
        return String.valueOf(folder1).equals(String.valueOf(folder2)) && String.valueOf(name1).equals(String.valueOf(name2));
    }

    private ScheduledTask findTask(InteropParameters parameters)
    {
        String name = parameters.getParameterValueString("name");
        return data.scheduledTasks.stream().filter(t -> t.name.equals(name)).findFirst().orElse(null);
    }

    // Pending: enabled, not accepted, and its time has come
    private boolean isPending(ScheduledTask task, long timestamp)
    {
        return task.scheduledTask != null && task.scheduledTask.enabled && !laccepted.contains(task.name)
            && task.scheduledTask.specificTimestamp <= timestamp;
    }

    // An accepted task is done; a postponed one is due again later. Refused when it is not pending.
    private boolean setState(ScheduledTask task, boolean accepted)
    {
        if (task == null || !isPending(task, System.currentTimeMillis())) return false;
        if (accepted) laccepted.add(task.name);
        else task.scheduledTask.specificTimestamp = System.currentTimeMillis() + data.postponeMinutes * 60000L;
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Report server
    // ---------------------------------------------------------------------------------------------

    /**
     * The device-actions report: an action per command group of each commands received in the period,
     * for the devices, groups, types and actions of the filters (every one when a filter is absent)
     */
    private Object getReport(InteropParameters parameters)
    {
        if (!"device-actions".equals(parameters.getParameterValueString("report")))
            throw new IllegalArgumentException("Unknown report " + parameters.getParameterValueString("report"));
        long from = Long.parseLong(parameters.getParameterValueString("from"));
        long to = Long.parseLong(parameters.getParameterValueString("to"));
        List<ReportDeviceAction> lrow = new ArrayList<>();
        for (CommandsReceived received : standIn.getCommandsReceived())
        {
            if (received.timestamp < from || received.timestamp > to) continue;
            Device device = standIn.getDevice(received.identifier);
            if (device == null || !allowed(parameters, "devices", device.getIdentifier()) || !allowed(parameters, "groups", device.getGroup())
                || !allowed(parameters, "types", device.getClassName())) continue;
            for (String action : received.commands.getActions())
            {
                if (!hasValue(received.commands, action) || !allowed(parameters, "actions", action)) continue;
                ReportDeviceAction row = new ReportDeviceAction();
                row.timestamp = received.timestamp;
                row.deviceIdentifier = received.identifier;
                row.username = received.username;
                row.action = action;
                row.result = received.results != null && received.results.length > 0 ? received.results[0].resultMessage : null;
                lrow.add(row);
            }
        }
        return new InteropResponse<>(lrow.toArray(new ReportDeviceAction[0]));
    }

    private static boolean allowed(InteropParameters parameters, String filter, String value)
    {
        String selected = parameters.getParameterValueString(filter);
        return selected == null || selected.isEmpty() || Arrays.asList(selected.split(";")).contains(value);
    }

    private static boolean hasValue(Object commands, String field)
    {
        try
        {
            return commands.getClass().getField(field).get(commands) != null;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
