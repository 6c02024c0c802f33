/*
 * Wraps a ParkingStatusVehicle for display in a table. Each getter either returns one field or
 * turns a numeric code into translated text through getMessage. The parking and LPR identifiers
 * are looked up in the shared device model on every call, and the raw identifier is returned when
 * the model has no such device.
 */
package art.client.GUI.components.devices.window.customs.status.beans;

import art.client.models.Shared;
import art.library.model.devices.parking.Parking;
import art.library.model.devices.parking.status.ParkingStatusVehicle;

import static art.client.models.Shared.getMessage;

public class ParkingStatusVehicleBean {

    public ParkingStatusVehicle vehicle;

    public ParkingStatusVehicleBean(ParkingStatusVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public String getIdentifier() {
        // Joins timestamp and plate with no separator; for example, timestamp 1000 and plate AB1
        // give 1000AB1.
        return vehicle.timestamp + vehicle.plate;
    }

    public String getType() {
        // Codes 1 to 5 map to labels. Any other code leaves the empty string, which is still
        // passed to getMessage.
        String type = "";
        switch (vehicle.type) {
            case 1 ->
                type = "Parking";
            case 2 ->
                type = "Allowed";
            case 3 ->
                type = "Transit";
            case 4 ->
                type = "Border";
            case 5 ->
                type = "Terminal";
        }
        return getMessage(type);
    }

    /**
     * Only 1 and 2 are known action codes; every other value, including 0, reads as Unknown.
     */
    public String getActionType() {
        switch (vehicle.actionType) {
            case 1:
                return getMessage("Accepted");
            case 2:
                return getMessage("Rejected");
            default:
                return getMessage("Unknown");
        }
    }

    public String getLane() {
        return String.valueOf(vehicle.lane);
    }

    /**
     * Lanes 4 and 5 get their own labels. For example, lane 5 gives 5 followed by the translated
     * Priority lane in parentheses, and lane 2 falls through to Other lane.
     */
    public String getLaneText() {
        switch (vehicle.lane) {
            case 4:
                return String.valueOf(vehicle.lane) + " (" + getMessage("Non-priority lane") + ")";
            case 5:
                return String.valueOf(vehicle.lane) + " (" + getMessage("Priority lane") + ")";
            default:
                return String.valueOf(vehicle.lane) + " (" + getMessage("Other lane") + ")";
        }
    }

    public String getPlate() {
        return vehicle.plate;
    }

    public float getLength() {
        return vehicle.length;
    }

    public long getTimestamp() {
        return vehicle.timestamp;
    }

    public String getParkingName() {
        // The identifier must resolve to a Parking device or to nothing, and nothing falls back to
        // the raw identifier.
        Parking parking = (Parking) Shared.model.modelDevices.getDevice(vehicle.parking);
        if (parking != null) {
            return parking.toString();
        }
        return vehicle.parking;
    }

    public String getLPR() {
        // Any device type is accepted here, since only toString is used.
        Object lpr = Shared.model.modelDevices.getDevice(vehicle.lpr);
        if (lpr != null) {
            return lpr.toString();
        }
        return vehicle.lpr;
    }

    public String getRejectionReason() {
        // Codes 1 to 8 have text; any other code returns getMessage of an empty string.
        switch (vehicle.rejectionReason) {
            case 1:
                return getMessage("Reenter parking");
            case 2:
                return getMessage("ANPR No parking detection");
            case 3:
                return getMessage("Exit before time");
            case 4:
                return getMessage("Exit after deletion allowed time");
            case 5:
                return getMessage("Going back");
            case 6:
                return getMessage("Delecte after timeout transit zone");
            case 7:
                return getMessage("Manual delete");
            case 8:
                return getMessage("Not registered");
        }
        return getMessage("");
    }

    public String getParkingId() {
        return vehicle.parking;
    }

    public long getTimeTiket() {
        return vehicle.ticketTimestamp;
    }

    public long getTimeToLeave() {
        return vehicle.timeToLeave;
    }

    public long getTimeToLeaveReal() {
        return vehicle.timeToLeaveReal;
    }

    public boolean isPriority() {
        return vehicle.priority;
    }

    public boolean isPriorityLane() {
        return vehicle.priorityLane;
    }

    public long getExitTimestamp() {
        return vehicle.exitTimestamp;
    }

    public long getBarrier1Timestamp() {
        return vehicle.barrier1Timestamp;
    }

    public long getBarrier2Timestamp() {
        return vehicle.barrier2Timestamp;
    }

    public boolean isExitOnTime() {
        return vehicle.exitOnTime;
    }

    public String getBarrier2AccessMethod() {
        String result = "";

        // Codes outside 1 to 5 give getMessage of an empty string, as in getType.
        switch (vehicle.barrier2AccessMethod) {
            case 1:
                result = "ANPR detection";
                break;
            case 2:
                result = "QR readed";
                break;

            case 3:
                result = "PIN keyboard readed";
                break;
            case 4:
                result = "Universal PIN readed";
                break;
            case 5:
                result = "Manually by operator";
                break;
            default:
                result = "";
                break;
        }
        return getMessage(result);
    }

    public boolean isAddedManualy() {
        return vehicle.manual;
    }

    public long getLastTimestampChange() {
        return vehicle.lastTimestampChange;
    }
}
