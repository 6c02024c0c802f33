package art.library.model.devices.colors.controller.RTZ32.status;

import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;
import java.util.TreeMap;

/**
 * Status read from an RTZ32 controller
 */
public class RTZ32_Status
{
    public static final int CONTROL_LOCAL = 1;
    public static final int CONTROL_COMPUTER = 2;

    public static final int COLORS_MODE_OFF = 1;
    public static final int COLORS_MODE_COLORS = 2;
    public static final int COLORS_MODE_FLASHING = 3;

    // Control: 1 local, 2 computer
    public int control = 0;

    // Colors mode: 1 off, 2 colors, 3 flashing
    public int colorsMode = 0;

    public boolean centralized = false;

    public RTZ32_Commands_Computer computerMode = new RTZ32_Commands_Computer();

    // Running distribution
    public RTZ32_Status_Plan plan = new RTZ32_Status_Plan();

    // True while the controller is synchronized with its synchronism reference
    public boolean synchronised = false;

    // Forcings kept by the server
    public RTZ32_Commands_Forcings forcings = null;

    // Orders sent but not applied yet by the controller
    public RTZ32_Commands_Online pendings = null;

    // Configuration tables of the controller, by table number, with their last modification
    public Map<Integer, RTZ32_Status_Table> tables = new TreeMap<>();

    // Number of detectors of the controller
    public int detectors = 0;

    // True while the controller is recording tables sent to it
    public boolean recording = false;

    public String firmwareVersion = null;

    // Timestamp of the last request of the firmware version
    public long lastFirmwareRequestTimestamp = 0;

    public RTZ32_Status()
    {
    }

    /**
     * True when there are orders pending in the controller
     */
    @JsonIgnore
    public boolean hasPendings()
    {
        return pendings != null && !pendings.isEmpty();
    }

    /**
     * True when the server keeps any forcing
     */
    @JsonIgnore
    public boolean hasForcings()
    {
        return forcings != null && !forcings.isEmpty();
    }
}
