package art.library.model.devices.colors.controller.RTZ32.commands;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Forcings of an RTZ32 controller: values kept by the server over the ones of the controller until they are
 * liberated. Only the non null values are applied.
 */
public class RTZ32_Commands_Forcings
{
    // Control: 1 local, 2 computer
    public Integer control = null;

    // Colors mode: 1 off, 2 colors, 3 flashing
    public Integer colorsMode = null;

    public RTZ32_Commands_Centralized centralized = null;

    public RTZ32_Commands_Computer computerMode = null;

    public RTZ32_Commands_Plan plan = null;

    public Boolean liberate_control = null;

    public Boolean liberate_colors = null;

    public Boolean liberate_centralized = null;

    public Boolean liberate_computer_mode = null;

    public Boolean liberate_plan = null;

    public RTZ32_Commands_Forcings()
    {
    }

    /**
     * True when there is no forcing nor liberation
     */
    @JsonIgnore
    public boolean isEmpty()
    {
        return control == null && colorsMode == null && centralized == null && computerMode == null && plan == null
                && liberate_control == null && liberate_colors == null && liberate_centralized == null
                && liberate_computer_mode == null && liberate_plan == null;
    }
}
