package art.library.model.devices.colors.controller.RTZ32.commands;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Online orders of an RTZ32 controller; only the non null values are applied.
 * The status uses the same class for the orders still pending in the controller.
 */
public class RTZ32_Commands_Online
{
    // Control: 1 local, 2 computer
    public Integer control = null;

    // Colors mode: 1 off, 2 colors, 3 flashing
    public Integer colorsMode = null;

    public RTZ32_Commands_Centralized centralized = null;

    public RTZ32_Commands_Computer computerMode = null;

    public RTZ32_Commands_Plan plan = null;

    public Boolean clearAlarms = null;

    public Boolean clearPendings = null;

    // Enables or disables the sending of realtime colors
    public Boolean realtime = null;

    // Reads the configuration tables from the controller
    public RTZ32_Commands_Configuration_Read configurationRead = null;

    public RTZ32_Commands_Online()
    {
    }

    /**
     * True when there is no order
     */
    @JsonIgnore
    public boolean isEmpty()
    {
        return control == null && colorsMode == null && centralized == null && computerMode == null && plan == null
                && clearAlarms == null && clearPendings == null && realtime == null && configurationRead == null;
    }
}
