/*
 * STAND-IN for the public address servers of the ARTIC system (Barix and radio announcers over loudspeaker
 * zones): their devices, from stubs/standin-pa.json. The messages and stops arrive as sendCommands; the
 * live audio goes by UDP to the audio receiver the device names, which nothing here stands in for.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StandInPublicAddress implements StandInServer.Part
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
        Data data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-pa.json"));
        standIn.addDevices(data.server, data.devices);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters)
    {
        return null;
    }
}
