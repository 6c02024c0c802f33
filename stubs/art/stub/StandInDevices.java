/*
 * STAND-IN part for the servers of the ARTIC system whose devices are all the client asks of them: the
 * message signs (speed signs, SOS posts, ASF lane signs, rotating panels and general signs) from
 * stubs/standin-vms.json, the travel-time server (routes made of segments, whose traffic alerts start
 * operating procedures, kept and listed by StandInTools) from stubs/standin-traveltime.json, and the public
 * address servers (Barix and radio announcers over loudspeaker zones) from stubs/standin-pa.json. Their
 * commands (sign messages, segment alerts, PA messages and stops) arrive as sendCommands; PA live audio goes
 * by UDP to the audio receiver the device names, which nothing here stands in for.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StandInDevices implements StandInServer.Part
{
    public static class Data
    {
        // Server of the devices
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();
    }

    // Data file beside the main one
    private final String file;

    public StandInDevices(String file)
    {
        this.file = file;
    }

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        Data data = (Data) Serialization.deserialize(Data.class, new File(dir, file));
        standIn.addDevices(data.server, data.devices);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters)
    {
        return null;
    }
}
