/*
 * STAND-IN part for the ARTIC field server of the message signs: variable speed signs (PVV), SOS posts,
 * ASF lane signs, rotating panels and general variable message signs. Their devices, loaded from
 * stubs/standin-vms.json, join a server of the stand-in (usually "devices"), which publishes them and
 * records the commands sent to them (sendCommands); this part serves no operation of its own.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StandInVms implements StandInServer.Part
{
    public static final String DATA_FILE = "standin-vms.json";

    /**
     * The data file: the server the signs belong to and the signs
     */
    public static class VmsData
    {
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();
    }

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        VmsData vmsData = (VmsData) Serialization.deserialize(VmsData.class, new File(dir, DATA_FILE));
        standIn.addDevices(vmsData.server, vmsData.devices);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters)
    {
        return null;
    }
}
