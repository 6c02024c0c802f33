/*
 * STAND-IN part for the ARTIC field server of the RTZ32 traffic areas: an RTZ32 area and the traffic data
 * stations (ETDs) it may use, and the trolley data the area keeps (approach times of the trolleys to their
 * stops). The area's junctions are RTZ32 controllers of StandInColors. The area and its ETDs join the
 * "devices" server, so the server itself gives them and keeps the area configuration sent with setDevice.
 * This part answers the trolley requests, which the client sends with an empty operation name and no
 * identifier (InvokesAreaRTZ): the only one it asks is the list of approach times, answered with those of
 * the areas of the server. Data: stubs/standin-area_rtz.json.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Stop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StandInAreaRTZ implements StandInServer.Part
{
    public static final String DATA_FILE = "standin-area_rtz.json";

    public static class Data
    {
        // Server the devices join
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();

        // Approach times of the trolleys of the areas: the stop reached and the time to reach it (stopTime)
        public List<RTZ32_AreaConfiguration_Trolley_Stop> approachTimes = new ArrayList<>();
    }

    private StandInServer standIn = null;

    private Data data = null;

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        data = (Data) Serialization.deserialize(Data.class, new File(dir, DATA_FILE));
        standIn.addDevices(data.server, data.devices);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        synchronized (standIn.lock)
        {
            if (!operation.isEmpty() || server.devices.stream().noneMatch(RTZ32_Area.class::isInstance)) return null;
            return new InteropResponse<>(Serialization.clone(new ArrayList<>(data.approachTimes)));
        }
    }
}
