package art.library.model.transactions.client;

import java.util.Map;

/**
 * A map of a tab of the map window: its position and zoom and the layers and device types it shows
 */
public class ParametersMapWindowDistribution
{
    public double latitude = 0;

    public double longitude = 0;

    public int zoom = 0;

    public int divisionIndex = 0;

    public int tabIndex = 0;

    /** Checked state of each layer, by layer identifier */
    public Map<String, Boolean> mMenuMapLayersChecked = null;

    /** Checked state of each device type, by class name */
    public Map<String, Boolean> mMenuDevicesChecked = null;

    public ParametersMapWindowDistribution()
    {
    }
}
