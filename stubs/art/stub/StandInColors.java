/*
 * STAND-IN part for the traffic controllers of the ARTIC field server ("colors" service): RTZ32 controllers
 * (also the junctions of the RTZ32 area of StandInAreaRTZ),
 * M junctions and their area, the maps (SVG drawings) of the controllers and the configuration reports of
 * the junctions, and their documents (the macros and procedures that the deferred commands leave are kept
 * by StandInTools). Data: standin-colors.json beside the main data file.
 *
 * A clock (every quarter of a second) does what the controllers do with the commands the server records:
 * realtime on and off, the online orders and the forcings (kept by the server until liberated) change the
 * status; while realtime is on, the colours of the groups follow the running program at the clock's second.
 * It also keeps the working copies of the RTZ32 programs (one per program number): it lists, gets, saves,
 * validates (the result is computed from the copy), sends the valid ones to the controller and removes them;
 * reading the tables moves a progress forward, table by table.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.configuration.M_ControllerConfigurationSubcontroller;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Centralized;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Reading;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_Table;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class StandInColors implements StandInServer.Part
{
    public static final String DATA_FILE = "standin-colors.json";

    public static class Data
    {
        // Server of the devices
        public String serverServiceName = "devices";

        public List<Device> devices = new ArrayList<>();

        // By controller: "path.in.the.configuration": value, the values that differ from a new configuration
        public Map<String, JsonNode> configurations = new LinkedHashMap<>();

        // By controller: map name -> SVG text
        public Map<String, Map<String, String>> maps = new LinkedHashMap<>();

        // By device: document name -> text
        public Map<String, Map<String, String>> documents = new LinkedHashMap<>();

        // By controller: program number -> description of a working copy of its configuration
        public Map<String, Map<Integer, String>> workingCopies = new LinkedHashMap<>();
    }

    private StandInServer standIn = null;

    private Data data = null;

    // Documents of the devices of the part, by identifier and name
    private final Map<String, Map<String, byte[]>> mdocument = new LinkedHashMap<>();

    // Working copies of the programs, by controller and program number
    private final Map<String, Map<Integer, RTZ32_Information_Program>> mprogram = new LinkedHashMap<>();

    // Commands already applied
    private int commandsApplied = 0;


    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        data = (Data) Serialization.deserialize(Data.class, new File(dir, DATA_FILE));
        configure(data.devices, data.configurations);
        for (Device device : data.devices)
        {
            Map<String, byte[]> documents = new LinkedHashMap<>();
            data.documents.getOrDefault(device.getIdentifier(), Map.of()).forEach((name, text) -> documents.put(name, text.getBytes(StandardCharsets.UTF_8)));
            mdocument.put(device.getIdentifier(), documents);
        }
        data.workingCopies.forEach((identifier, copies) -> copies.forEach((number, description) ->
        {
            RTZ32_Information_Program copy = new RTZ32_Information_Program();
            copy.device = identifier;
            copy.program = number;
            copy.username = "operator";
            copy.creation = new Date();
            copy.description = description;
            copy.validated = true;
            for (Device device : data.devices)
                if (device.getIdentifier().equals(identifier)) copy.configuration = Serialization.clone(((RTZ32_Controller) device).getDeviceConfiguration());
            mprogram.computeIfAbsent(identifier, key -> new TreeMap<>()).put(number, copy);
        }));
        standIn.addDevices(data.serverServiceName, data.devices);

        Thread clock = new Thread(this::clock, "StandIn colors clock");
        clock.setDaemon(true);
        clock.start();
    }

    // The device of the part with the identifier, null when it is not one of the part's
    private Device mine(String identifier)
    {
        for (Device device : data.devices) if (device.getIdentifier().equals(identifier)) return device;
        return null;
    }

    // Writes the values of each device's configuration ("path.in.the.configuration": value) into it
    private static void configure(List<Device> devices, Map<String, JsonNode> configurations) throws Exception
    {
        ObjectMapper mapper = Serialization.getMapper();
        for (Device device : devices)
        {
            JsonNode values = configurations.get(device.getIdentifier());
            if (values != null)
            {
                JsonNode tree = mapper.valueToTree(device.configuration);
                for (Iterator<Map.Entry<String, JsonNode>> it = values.fields(); it.hasNext();)
                {
                    Map.Entry<String, JsonNode> value = it.next();
                    set(tree, value.getKey().split("\\."), value.getValue());
                }
                device.configuration = mapper.treeToValue(tree, DeviceConfiguration.class);
            }
        }
    }

    // Sets the value at the path (field names and array indexes) of the tree
    private static void set(JsonNode node, String[] path, JsonNode value)
    {
        for (int i = 0; i < path.length - 1; i++) node = node.isArray() ? node.get(Integer.parseInt(path[i])) : node.get(path[i]);
        String last = path[path.length - 1];
        if (node.isArray()) ((ArrayNode) node).set(Integer.parseInt(last), value);
        else ((ObjectNode) node).set(last, value);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        // Operations on a device answer only for the devices of the part
        String device = parameters.getParameterValueString("device");
        if (device != null && mine(device) == null) return null;
        switch (operation)
        {
            case "listMaps":
                return new InteropResponse<>(getMaps(parameters).keySet().toArray(new String[0]));
            case "getMap":
            {
                String map = getMaps(parameters).get(parameters.getParameterValueString("name"));
                if (map == null) throw new IllegalArgumentException("No map " + parameters.getParameterValueString("name"));
                return new InteropResponse<>(map.getBytes(StandardCharsets.UTF_8));
            }
            case "getPrint":
                return new InteropResponse<>(getPrint(parameters));
            case "listPrograms":
            case "getProgram":
            case "saveProgram":
            case "validateProgram":
            case "removeProgram":
                return program(operation, parameters);
            case "getDocuments":
            case "getDocument":
            case "addDocument":
            case "removeDocument":
                return document(operation, parameters);
            default:
                return null;
        }
    }

    // Working copies of the programs of a controller
    private Object program(String operation, InteropParameters parameters)
    {
        String identifier = parameters.getParameterValueString("device");
        String number = parameters.getParameterValueString("program");
        synchronized (standIn.lock)
        {
            if (!(mine(identifier) instanceof RTZ32_Controller)) return null;
            RTZ32_Controller controller = (RTZ32_Controller) mine(identifier);
            Map<Integer, RTZ32_Information_Program> programs = mprogram.computeIfAbsent(identifier, key -> new TreeMap<>());
            switch (operation)
            {
                case "listPrograms":
                {
                    // Without their configuration
                    RTZ32_Information_Programs list = new RTZ32_Information_Programs();
                    for (RTZ32_Information_Program program : programs.values())
                    {
                        RTZ32_Information_Program summary = Serialization.clone(program);
                        summary.configuration = null;
                        list.programs.add(summary);
                    }
                    return new InteropResponse<>(list);
                }
                case "getProgram":
                    return new InteropResponse<>(Serialization.clone(programs.get(Integer.parseInt(number))));
                case "removeProgram":
                    return new InteropResponse<>(programs.remove(Integer.parseInt(number)) != null);
                default:
                {
                    RTZ32_Information_Program program = (RTZ32_Information_Program) parameters.getBodycontent();
                    program.device = identifier;
                    program.program = Integer.parseInt(number);
                    boolean check = "validateProgram".equals(operation) || Boolean.parseBoolean(parameters.getParameterValueString("validate"));
                    RTZ32_Validation_Result result = check ? validate(program) : new RTZ32_Validation_Result();
                    if (result.hasErrors()) return new InteropResponse<>(result);
                    program.validated = check;
                    programs.put(program.program, program);
                    // The controller takes the tables of the program as sent
                    if ("validateProgram".equals(operation)) send(controller, program);
                    return new InteropResponse<>(result);
                }
            }
        }
    }

    /**
     * What the server finds wrong in the program of a working copy: no cycle, impulses out of the cycle and
     * incompatible groups green at the same second are errors; groups without impulses, warnings
     */
    static RTZ32_Validation_Result validate(RTZ32_Information_Program copy)
    {
        RTZ32_Validation_Result result = new RTZ32_Validation_Result();
        RTZ32_Configuration configuration = copy.configuration.rtz32;
        RTZ32_Configuration_Program program = configuration.getProgram(copy.program);
        int table = 10 + copy.program;
        if (program == null || program.cycle <= 0)
        {
            result.errors.add(new RTZ32_Validation_Result.Message(2, "Program " + copy.program + " has no cycle"));
            return result;
        }
        int groups = configuration.getNumberValidGroups();
        for (int number = 1; number <= groups; number++)
        {
            RTZ32_Configuration_Program_Group group = program.getGroup(number);
            if (group == null || group.isEmpty()) result.warnings.add(new RTZ32_Validation_Result.Message(table, "Group " + number + " has no impulses"));
            else for (Integer impulse : group.impulses)
                if (impulse == null || impulse < 0 || impulse > program.cycle)
                    result.errors.add(new RTZ32_Validation_Result.Message(table, "Group " + number + ": impulse " + impulse + " out of the cycle of " + program.cycle + " s"));
        }
        RTZ32_Distribution distribution = new RTZ32_Distribution(configuration, copy.program);
        for (int a = 1; a <= groups; a++)
            for (int b = a + 1; b <= groups; b++)
            {
                if (!configuration.getGroup(a).isIncompatible(b) && !configuration.getGroup(b).isIncompatible(a)) continue;
                for (int second = 0; second < program.cycle; second++)
                    if (RTZ32_Constants_Colors.isVehicleGO(distribution.getColor(a, second)) && RTZ32_Constants_Colors.isVehicleGO(distribution.getColor(b, second)))
                    {
                        result.errors.add(new RTZ32_Validation_Result.Message(91, "Incompatible groups " + a + " and " + b + " go at second " + second));
                        break;
                    }
            }
        return result;
    }

    // The controller runs the tables of the copy's program; its other programs stay as they are
    private void send(RTZ32_Controller controller, RTZ32_Information_Program copy)
    {
        controller.getDeviceConfiguration().rtz32.programs[copy.program - 1] = Serialization.clone(copy.configuration.rtz32.getProgram(copy.program));
        long now = standIn.nextTimestamp();
        for (int number : new int[] { 1, 2, 3, 4, 10 + copy.program, 91 })
            controller.getDeviceStatus().rtz32.tables.put(number, new RTZ32_Status_Table(number, now));
        controller.lastTimestampConfigurationUpdate = now;
        StandInServer.touch(controller, now);
    }

    // Documents of a device of the part; null for the other devices
    private Object document(String operation, InteropParameters parameters)
    {
        String name = parameters.getParameterValueString("name");
        synchronized (standIn.lock)
        {
            Map<String, byte[]> documents = mdocument.get(parameters.getParameterValueString("identifier"));
            if (documents == null) return null;
            switch (operation)
            {
                case "getDocuments":
                    return new InteropResponse<>(documents.keySet().toArray(new String[0]));
                case "getDocument":
                    if (!documents.containsKey(name)) throw new IllegalArgumentException("No document " + name);
                    return new InteropResponse<>(documents.get(name));
                case "addDocument":
                    documents.put(name, (byte[]) parameters.getBodycontent());
                    return new InteropResponse<>(Boolean.TRUE);
                default:
                    return new InteropResponse<>(documents.remove(name) != null);
            }
        }
    }

    private Map<String, String> getMaps(InteropParameters parameters)
    {
        Map<String, String> maps = data.maps.get(parameters.getParameterValueString("device"));
        return maps != null ? maps : new LinkedHashMap<>();
    }

    // The configuration report of a junction: its stored configuration as text, whatever the format asked
    private byte[] getPrint(InteropParameters parameters)
    {
        String report = parameters.getParameterValueString("report");
        StringBuilder text = new StringBuilder();
        synchronized (standIn.lock)
        {
            Device device = mine(parameters.getParameterValueString("device"));
            if (!(device instanceof M_Controller)) throw new IllegalArgumentException("No junction " + parameters.getParameterValueString("device"));
            M_Controller junction = (M_Controller) device;
            text.append("Report ").append(report).append(" (").append(parameters.getParameterValueString("format")).append(")\n");
            text.append("Junction ").append(junction.getIdentifier()).append(": ").append(junction.getDeviceInformation().getName()).append('\n');
            if ("teddy-config-general".equals(report))
            {
                text.append("Type ").append(junction.getDeviceInformation().type).append(", subcontroller ").append(junction.getDeviceInformation().subcontroller)
                    .append(", address ").append(junction.getDeviceInformation().address).append(':').append(junction.getDeviceInformation().portM).append('\n');
            }
            else
            {
                for (M_ControllerConfigurationSubcontroller subcontroller : junction.getDeviceConfiguration().lsubcontroller)
                {
                    text.append("Subcontroller ").append(subcontroller.number).append('\n');
                    for (ALUVISA_Plan plan : subcontroller.lplan)
                        text.append("  Plan ").append(plan.number).append(" structure ").append(plan.structure).append(" offset ").append(plan.offset)
                            .append(" phases ").append(Arrays.toString(plan.phases)).append(" cycle ").append(plan.getCycleTime()).append('\n');
                }
            }
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------------------------------------
    // Clock
    // ---------------------------------------------------------------------------------------------

    private void clock()
    {
        while (true)
        {
            try
            {
                Thread.sleep(250);
                if (standIn.isRunning()) tick(System.currentTimeMillis());
            }
            catch (InterruptedException e)
            {
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void tick(long now)
    {
        List<StandInServer.CommandsReceived> lcommands = standIn.getCommandsReceived();
        synchronized (standIn.lock)
        {
            while (commandsApplied < lcommands.size())
            {
                StandInServer.CommandsReceived received = lcommands.get(commandsApplied++);
                Device device = mine(received.identifier);
                if (device instanceof RTZ32_Controller && received.commands instanceof RTZ32_ControllerCommands)
                {
                    apply((RTZ32_Controller) device, (RTZ32_ControllerCommands) received.commands);
                    StandInServer.touch(device, standIn.nextTimestamp());
                }
            }
            for (Device device : data.devices)
            {
                if (!(device instanceof RTZ32_Controller)) continue;
                boolean reading = read((RTZ32_Controller) device);
                if (realtime((RTZ32_Controller) device, now) || reading) StandInServer.touch(device, standIn.nextTimestamp());
            }
        }
    }

    // What the controller does with the commands
    private static void apply(RTZ32_Controller controller, RTZ32_ControllerCommands commands)
    {
        RTZ32_Status status = controller.getDeviceStatus().rtz32;
        RTZ32_Commands_Online online = commands.online;
        if (online != null)
        {
            if (online.realtime != null) controller.getDeviceRealtime().rtz32.junctionRealtime = online.realtime;
            if (Boolean.TRUE.equals(online.clearPendings)) status.pendings = null;
            if (Boolean.TRUE.equals(online.clearAlarms) && controller.alarms != null) controller.alarms.clear();
            if (online.configurationRead != null && controller.getDeviceRealtime().rtz32.reading == null)
                controller.getDeviceRealtime().rtz32.reading = new RTZ32_Realtime_Reading();
            apply(controller, online.control, online.colorsMode, online.centralized, online.computerMode, online.plan);
        }
        RTZ32_Commands_Forcings forcings = commands.forcings;
        if (forcings != null)
        {
            RTZ32_Commands_Forcings kept = status.forcings != null ? status.forcings : new RTZ32_Commands_Forcings();
            if (forcings.control != null) kept.control = forcings.control;
            if (forcings.colorsMode != null) kept.colorsMode = forcings.colorsMode;
            if (forcings.centralized != null) kept.centralized = forcings.centralized;
            if (forcings.computerMode != null) kept.computerMode = forcings.computerMode;
            if (forcings.plan != null) kept.plan = forcings.plan;
            if (Boolean.TRUE.equals(forcings.liberate_control)) kept.control = null;
            if (Boolean.TRUE.equals(forcings.liberate_colors)) kept.colorsMode = null;
            if (Boolean.TRUE.equals(forcings.liberate_centralized)) kept.centralized = null;
            if (Boolean.TRUE.equals(forcings.liberate_computer_mode)) kept.computerMode = null;
            if (Boolean.TRUE.equals(forcings.liberate_plan)) kept.plan = null;
            status.forcings = kept.isEmpty() ? null : kept;
            apply(controller, kept.control, kept.colorsMode, kept.centralized, kept.computerMode, kept.plan);
        }
    }

    private static void apply(RTZ32_Controller controller, Integer control, Integer colorsMode,
                              RTZ32_Commands_Centralized centralized,
                              RTZ32_Commands_Computer computerMode,
                              RTZ32_Commands_Plan plan)
    {
        RTZ32_Status status = controller.getDeviceStatus().rtz32;
        if (control != null) status.control = control;
        if (colorsMode != null) status.colorsMode = colorsMode;
        if (centralized != null) status.centralized = centralized.centralized;
        if (computerMode != null) status.computerMode = Serialization.clone(computerMode);
        if (plan != null)
        {
            RTZ32_Configuration_Program program = controller.getDeviceConfiguration().rtz32.getProgram(plan.number);
            status.plan.number = plan.number;
            status.plan.offset = plan.offset;
            status.plan.cycle = program != null ? program.cycle : 0;
        }
    }

    // Reads the next tables (two a tick): the progress goes through the tables in order; each one read gets
    // its time; once the last is read the reading ends
    private boolean read(RTZ32_Controller controller)
    {
        RTZ32_Realtime_Reading reading = controller.getDeviceRealtime().rtz32.reading;
        if (reading == null) return false;
        List<Integer> ltable = new ArrayList<>(RTZ32_Status_Table.tableNames.keySet());
        int index = ltable.indexOf(reading.table);
        if (index + 1 >= ltable.size())
        {
            controller.getDeviceRealtime().rtz32.reading = null;
            return true;
        }
        for (int i = 0; i < 2 && index + 1 < ltable.size(); i++)
        {
            reading.table = ltable.get(++index);
            controller.getDeviceStatus().rtz32.tables.put(reading.table, new RTZ32_Status_Table(reading.table, System.currentTimeMillis()));
        }
        reading.progress = 100.0 * (index + 1) / ltable.size();
        return true;
    }

    // Colours of the groups at the second; true when they changed
    private static boolean realtime(RTZ32_Controller controller, long now)
    {
        RTZ32_Realtime realtime = controller.getDeviceRealtime().rtz32;
        if (!realtime.junctionRealtime)
        {
            if (realtime.groups.length == 0) return false;
            realtime.groups = new int[0];
            return true;
        }
        RTZ32_Status status = controller.getDeviceStatus().rtz32;
        int cycle = Math.max(1, status.plan.cycle);
        int second = (int) Math.floorMod(now / 1000 + status.plan.offset, (long) cycle);
        RTZ32_Distribution distribution = new RTZ32_Distribution(controller.getDeviceConfiguration().rtz32, status.plan.number);
        int[] groups = new int[controller.getDeviceConfiguration().rtz32.getNumberValidGroups()];
        for (int i = 0; i < groups.length; i++) groups[i] = distribution.getColor(i + 1, second);
        if (second == realtime.cycleTime && Arrays.equals(groups, realtime.groups)) return false;
        realtime.cycleTime = second;
        realtime.groups = groups;
        realtime.timestamp = now;
        return true;
    }
}
