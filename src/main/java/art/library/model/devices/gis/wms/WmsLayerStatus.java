package art.library.model.devices.gis.wms;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a layer of a WMS map server
 */
public class WmsLayerStatus extends DeviceStatus
{
    public WmsLayerStatus()
    {
    }
}
