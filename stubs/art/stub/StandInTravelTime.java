/*
 * STAND-IN for the travel-time server of the ARTIC system (routes made of segments, whose traffic alerts
 * start operating procedures): the routes and segments, from stubs/standin-traveltime.json. The procedures
 * the segments' alerts name are kept and listed by StandInTools. The alerts arrive as sendCommands.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StandInTravelTime implements StandInServer.Part
{
    public static class Data
    {
        // Server of the devices
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();
    }

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        Data data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-traveltime.json"));
        standIn.addDevices(data.server, data.devices);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        return null;
    }
}
