package art.library.model.devices.traveltime.segment;

import art.library.model.devices.DeviceConfiguration;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * How a travel time segment is drawn on the map: the zoom it shows from, its line and its points
 */
public class SegmentConfiguration extends DeviceConfiguration
{
    public int zoom = 0;

    public double thickness = 0;

    // Lateral offset of the line
    public double offset = 0;

    public List<Point2D.Double> lpoints = new ArrayList<>();

    public SegmentConfiguration()
    {
    }
}
