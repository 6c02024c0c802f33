package art.library.model.devices.parking.status;

/**
 * A vehicle registered by a parking of a customs: where it is (type), its ticket, its times and how it left
 */
public class ParkingStatusVehicle
{
    // 1 parking, 2 allowed, 3 transit, 4 border, 5 terminal
    public int type = 0;
    // 1 accepted, 2 rejected
    public int actionType = 0;
    public long timestamp = 0;
    public String plate = null;
    public int lane = 0;
    public float length = 0;
    // Identifiers of the parking and of the plate reader that registered it
    public String parking = null;
    public String lpr = null;
    public int rejectionReason = 0;
    public long ticketTimestamp = 0;
    public long timeToLeave = 0;
    public long timeToLeaveReal = 0;
    public boolean priority = false;
    public boolean priorityLane = false;
    public long exitTimestamp = 0;
    public long barrier1Timestamp = 0;
    public long barrier2Timestamp = 0;
    public boolean exitOnTime = false;
    // 1 ANPR, 2 QR, 3 PIN keyboard, 4 universal PIN, 5 operator
    public int barrier2AccessMethod = 0;
    public boolean manual = false;
    // Last change of the vehicle
    public long lastTimestampChange = 0;

    public ParkingStatusVehicle()
    {
    }
}
