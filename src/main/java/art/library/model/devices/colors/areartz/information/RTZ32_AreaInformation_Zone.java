package art.library.model.devices.colors.areartz.information;

import java.util.ArrayList;
import java.util.List;

/**
 * Zone of an area: junctions commanded together
 */
public class RTZ32_AreaInformation_Zone
{
    public int number = 0;

    public String name = null;

    public String description = null;

    public List<RTZ32_AreaInformation_Junction> junctions = new ArrayList<>();

    public RTZ32_AreaInformation_Zone()
    {
    }

    @Override
    public String toString()
    {
        return name != null ? name : String.valueOf(number);
    }
}
