package art.client.GUI.components.alarms.filtering.refactor;

import art.client.GUI.components.alarms.table.AlarmsFilterTable;
import art.client.models.Shared;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.transactions.alarms.Alarm;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the alarms panel: the columns it shows and the alarms it lets through. An empty list lets every
 * value through; a zero timestamp sets no bound.
 */
public class AlarmsFilter
{
    /**
     * Which alarms by their state: all, those waiting for the operator (enabled, not validated), the cancelled
     */
    public enum STATE
    {
        TOTAL,
        PENDING,
        DISABLED
    }

    @JsonProperty("Name")
    public String name = null;

    @JsonProperty("State")
    public STATE state = STATE.TOTAL;

    // Names of the columns shown
    @JsonProperty("Columns")
    public List<String> lColumns = new ArrayList<>();

    // Class names of the device types
    @JsonProperty("Types")
    public List<String> lTypes = new ArrayList<>();

    @JsonProperty("Groups")
    public List<String> lGroups = new ArrayList<>();

    // Identifiers of the devices
    @JsonProperty("Devices")
    public List<String> lDevices = new ArrayList<>();

    // Names of the alarms
    @JsonProperty("Alarms")
    public List<String> lAlarms = new ArrayList<>();

    // Routes whose junctions raise the alarms
    @JsonProperty("Routes")
    public List<RTZ32_AreaInformation_Route> lRoutes = new ArrayList<>();

    // Activated from, and up to
    @JsonProperty("Activation")
    public long timestampActiVation = 0;

    @JsonProperty("Deactivation")
    public long timestampDeactivation = 0;

    public AlarmsFilter()
    {
        for (AlarmsFilterTable.TABLE_COLUMN column : AlarmsFilterTable.TABLE_COLUMN.values()) lColumns.add(column.toString());
    }

    public AlarmsFilter(String name, STATE state)
    {
        this();
        this.name = name;
        this.state = state;
    }

    /**
     * Whether the alarm passes every rule of the filter
     */
    public boolean passesFilter(Alarm alarm)
    {
        if (state == STATE.PENDING && (alarm.wasValidated() || !alarm.isEnabled())) return false;
        if (state == STATE.DISABLED && alarm.isEnabled()) return false;
        if (timestampActiVation > 0 && alarm.timestampActivation < timestampActiVation) return false;
        if (timestampDeactivation > 0 && alarm.timestampActivation > timestampDeactivation) return false;
        if (!lAlarms.isEmpty() && !lAlarms.contains(alarm.alarmInformation.alarmName)) return false;
        if (lTypes.isEmpty() && lGroups.isEmpty() && lDevices.isEmpty() && lRoutes.isEmpty()) return true;

        Device device = Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier);
        if (device == null) return false;
        if (!lTypes.isEmpty() && !lTypes.contains(device.getClassName())) return false;
        if (!lGroups.isEmpty() && !lGroups.contains(device.getGroup())) return false;
        if (!lDevices.isEmpty() && !lDevices.contains(device.getIdentifier())) return false;
        return lRoutes.isEmpty() || lRoutes.stream().anyMatch(route -> route.getJunction(device.getIdentifier()) != null);
    }
}
