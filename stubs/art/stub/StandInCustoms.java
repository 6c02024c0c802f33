/*
 * STAND-IN for the customs server of the ARTIC system (border crossing with parkings, plate readers and
 * time-to-leave signs): its devices (the customs, its signs and parking) and the vehicle lists it keeps,
 * from stubs/standin-customs.json. A vehicle of the data is registered at its time ("at", seconds from
 * the start, negative in the past), which is its last change. Operations: get<List>VehiclesLastChange
 * (the whole list when one of its vehicles changed after the timestamp, else nothing).
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.parking.status.ParkingStatusVehicle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StandInCustoms implements StandInServer.Part
{
    public static class Data
    {
        // Server of the devices
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();

        public List<VehicleData> vehicles = new ArrayList<>();
    }

    /**
     * A vehicle of a list (onWay, rejected, terminal) of a customs, registered at seconds from the start
     */
    public static class VehicleData
    {
        public String customs = null;

        public String list = null;

        public int at = 0;

        public ParkingStatusVehicle vehicle = null;
    }

    // Lists of the operations
    private static final Map<String, String> MLIST = Map.of(
        "getRegisteredOnWayVehiclesLastChange", "onWay",
        "getRejectedVehiclesLastChange", "rejected",
        "getTerminalVehiclesLastChange", "terminal");

    private StandInServer standIn = null;

    private final List<VehicleData> lvehicle = new ArrayList<>();

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        Data data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-customs.json"));
        long start = System.currentTimeMillis();
        for (VehicleData vehicleData : data.vehicles)
        {
            vehicleData.vehicle.lastTimestampChange = start + vehicleData.at * 1000L;
            if (vehicleData.vehicle.timestamp == 0) vehicleData.vehicle.timestamp = vehicleData.vehicle.lastTimestampChange;
            lvehicle.add(vehicleData);
        }
        standIn.addDevices(data.server, data.devices);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        String list = MLIST.get(operation);
        if (list == null) return null;
        String identifier = parameters.getParameterValueString("identifier");
        long timestamp = Long.parseLong(parameters.getParameterValueString("timestamp"));
        long now = System.currentTimeMillis();
        synchronized (standIn.lock)
        {
            if (standIn.findDevice(server, identifier) == null) throw new IllegalArgumentException("Unknown device " + identifier);
            List<ParkingStatusVehicle> lresult = new ArrayList<>();
            boolean changed = false;
            for (VehicleData vehicleData : lvehicle)
            {
                if (!identifier.equals(vehicleData.customs) || !list.equals(vehicleData.list) || vehicleData.vehicle.lastTimestampChange > now) continue;
                lresult.add(vehicleData.vehicle);
                changed |= vehicleData.vehicle.lastTimestampChange > timestamp;
            }
            if (!changed) lresult.clear();
            return new InteropResponse<>(Serialization.clone(lresult.toArray(new ParkingStatusVehicle[0])));
        }
    }
}
