/*
 * STAND-IN for the lighting servers of the ARTIC system: the Citilux controllers, with the schema maps
 * (SVG files of stubs/citilux) their server keeps, and the light studs of the BUS-VAO lanes, from
 * stubs/standin-lighting.json. Operations of the "citilux" service: listMaps and getMap of a controller.
 * The light studs' brightness arrives as sendCommands.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInLighting implements StandInServer.Part
{
    public static class Data
    {
        // Server of the devices
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();

        // Schema maps of each controller: names and their files in stubs/citilux
        public Map<String, Map<String, String>> maps = new LinkedHashMap<>();
    }

    private StandInServer standIn = null;

    private final Map<String, Map<String, byte[]>> mmap = new LinkedHashMap<>();

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        Data data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-lighting.json"));
        for (Map.Entry<String, Map<String, String>> device : data.maps.entrySet())
        {
            Map<String, byte[]> mdata = new LinkedHashMap<>();
            for (Map.Entry<String, String> map : device.getValue().entrySet())
                mdata.put(map.getKey(), Files.readAllBytes(new File(new File(dir, "citilux"), map.getValue()).toPath()));
            mmap.put(device.getKey(), mdata);
        }
        standIn.addDevices(data.server, data.devices);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        if (!"citilux".equals(parameters.getParameterValueString("service"))) return null;
        String identifier = parameters.getParameterValueString("identifier");
        synchronized (standIn.lock)
        {
            if (standIn.findDevice(server, identifier) == null) throw new IllegalArgumentException("Unknown device " + identifier);
            Map<String, byte[]> mdata = mmap.getOrDefault(identifier, Map.of());
            switch (operation)
            {
                case "listMaps":
                    return new InteropResponse<>(mdata.keySet().toArray(new String[0]));
                case "getMap":
                    return new InteropResponse<>(mdata.get(parameters.getParameterValueString("name")));
                default:
                    return null;
            }
        }
    }
}
