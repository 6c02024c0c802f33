/*
 * STAND-IN part for the ARTIC field server of the RTZ32 traffic areas: an RTZ32 area with its junctions
 * (RTZ32 controllers, with forcings and pendings in their status), the traffic data stations (ETDs) it may
 * use, and the trolley data the area keeps (approach times of the trolleys to their stops). The area, its
 * controllers and ETDs join the "devices" server, so the server itself gives them, keeps the area
 * configuration sent with setDevice and records the commands sent to the junctions. This part answers the
 * trolley requests, which the client sends with an empty operation name and no identifier (InvokesAreaRTZ):
 * the only one it asks is the list of approach times, answered with those of the areas of the server.
 * Data: stubs/standin-area_rtz.json.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Stop;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInAreaRTZ implements StandInServer.Part
{
    public static final String DATA_FILE = "standin-area_rtz.json";

    public static class Data
    {
        // Server the devices join
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();

        // By junction: "path.in.the.configuration": value, the values that differ from a new configuration
        public Map<String, JsonNode> configurations = new LinkedHashMap<>();

        // Approach times of the trolleys of the areas: the stop reached and the time to reach it (stopTime)
        public List<RTZ32_AreaConfiguration_Trolley_Stop> approachTimes = new ArrayList<>();
    }

    private StandInServer standIn = null;

    private Data data = null;

    // Working copies of the programs, by junction identifier
    private final Map<String, RTZ32_Information_Programs> mprograms = new HashMap<>();

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        data = (Data) Serialization.deserialize(Data.class, new File(dir, DATA_FILE));
        StandInColors.configure(data.devices, data.configurations);
        standIn.addDevices(data.server, data.devices);
        for (Device device : data.devices)
            if (device instanceof RTZ32_Controller) mprograms.put(device.getIdentifier(), getWorkingCopies((RTZ32_Controller) device));
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        synchronized (standIn.lock)
        {
            if (operation.isEmpty())
            {
                if (server.devices.stream().noneMatch(RTZ32_Area.class::isInstance)) return null;
                return new InteropResponse<>(Serialization.clone(new ArrayList<>(data.approachTimes)));
            }

            RTZ32_Information_Programs programs = mprograms.get(parameters.getParameterValueString("device"));
            if (programs == null) return null;
            String number = parameters.getParameterValueString("program");
            switch (operation)
            {
                case "listPrograms":
                    return new InteropResponse<>(Serialization.clone(programs));
                case "getProgram":
                    RTZ32_Information_Program program = programs.getProgram(Integer.parseInt(number));
                    return new InteropResponse<>(program == null ? null : Serialization.clone(program));
                case "saveProgram":
                    return new InteropResponse<>(saveProgram(programs, (RTZ32_Information_Program) parameters.getBodycontent()));
                case "removeProgram":
                    programs.programs.removeIf(stored -> stored.program == Integer.parseInt(number));
                    return new InteropResponse<>(Boolean.TRUE);
                default:
                    return null;
            }
        }
    }

    // A working copy of each program of the junction's configuration
    private static RTZ32_Information_Programs getWorkingCopies(RTZ32_Controller controller)
    {
        RTZ32_Information_Programs programs = new RTZ32_Information_Programs();
        for (RTZ32_Configuration_Program configured : controller.getDeviceConfiguration().rtz32.programs)
        {
            if (configured == null || configured.isEmpty()) continue;
            RTZ32_Information_Program program = new RTZ32_Information_Program();
            program.device = controller.getIdentifier();
            program.program = configured.number;
            program.username = "operator";
            program.creation = new Date();
            program.description = "Working copy";
            program.validated = true;
            program.configuration = Serialization.clone(controller.getDeviceConfiguration());
            programs.programs.add(program);
        }
        return programs;
    }

    // Stores the working copy, replacing the one of the same number; a program the copy does not hold is refused
    private static RTZ32_Validation_Result saveProgram(RTZ32_Information_Programs programs, RTZ32_Information_Program program)
    {
        RTZ32_Validation_Result result = new RTZ32_Validation_Result();
        RTZ32_Configuration_Program configured = program == null || program.configuration == null ? null : program.configuration.rtz32.getProgram(program.program);
        if (configured == null || configured.cycle <= 0)
        {
            result.errors.add(new RTZ32_Validation_Result.Message(0, "Program without distribution"));
            return result;
        }
        program.creation = new Date();
        programs.programs.removeIf(stored -> stored.program == program.program);
        programs.programs.add(program);
        return result;
    }
}
