package art.library.model.devices.colors.area.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Subarea: junctions of an area that run together
 */
public class AreaSubarea
{
    public String identifier = null;

    public String name = null;

    // Identifiers of the controllers of the subarea
    public List<String> ljunction = new ArrayList<>();

    public AreaSubarea()
    {
    }

    @Override
    public String toString()
    {
        return name != null ? name : String.valueOf(identifier);
    }
}
