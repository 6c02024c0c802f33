package art.library.model.devices.colors.area.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Junctions of an area and its subareas
 */
public class AreaConfigurationData
{
    // Identifiers of the controllers of the area
    public List<String> ljunction = new ArrayList<>();

    public List<AreaSubarea> lsubarea = new ArrayList<>();

    public AreaConfigurationData()
    {
    }

    /**
     * Subarea with the identifier, null when it does not exist
     */
    public AreaSubarea getSubarea(String identifier)
    {
        if (lsubarea == null || identifier == null) return null;
        for (AreaSubarea subarea : lsubarea) if (identifier.equals(subarea.identifier)) return subarea;
        return null;
    }
}
