package art.library.model.devices.gis.wms;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a layer of a WMS map server
 */
public class WmsLayerInformation extends DeviceInformation
{
    public WmsLayerInformation()
    {
    }
}
