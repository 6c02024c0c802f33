package art.library.model.devices.geographicarea;

import art.library.model.devices.DeviceInformation;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Information of a geographic area: its outline and the vehicles excluded from it (by identifier)
 */
public class GeographicAreaInformation extends DeviceInformation
{
    public List<Point2D.Double> lpoints = new ArrayList<>();

    public List<String> lvehicleExclusion = new ArrayList<>();

    public GeographicAreaInformation()
    {
    }
}
