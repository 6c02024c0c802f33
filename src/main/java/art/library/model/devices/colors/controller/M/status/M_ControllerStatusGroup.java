package art.library.model.devices.colors.controller.M.status;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of a group of an M controller: outputs damaged and lamps blown (0 no, 1 yes)
 */
public class M_ControllerStatusGroup
{
    public int number = 0;

    // Groups incompatible with this one
    public List<Integer> lincompatibility = new ArrayList<>();

    public int redOutputDamaged = 0;

    public int yellowOutputDamaged = 0;

    public int greenOutputDamaged = 0;

    public int redOutputBlown = 0;

    public int yellowOutputBlown = 0;

    public int greenOutputBlown = 0;

    public M_ControllerStatusGroup()
    {
    }

    @JsonIgnore
    public boolean hasDamagedAlarm()
    {
        return redOutputDamaged == 1 || yellowOutputDamaged == 1 || greenOutputDamaged == 1;
    }

    @JsonIgnore
    public boolean hasBlownAlarm()
    {
        return redOutputBlown == 1 || yellowOutputBlown == 1 || greenOutputBlown == 1;
    }
}
