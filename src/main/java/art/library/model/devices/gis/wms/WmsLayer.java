package art.library.model.devices.gis.wms;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Layer of a WMS map server
 */
public class WmsLayer extends Device
{
    public WmsLayer()
    {
        information = new WmsLayerInformation();
        status = new WmsLayerStatus();
    }

    @Override
    @JsonIgnore
    public WmsLayerInformation getDeviceInformation()
    {
        return (WmsLayerInformation) information;
    }

    @Override
    @JsonIgnore
    public WmsLayerStatus getDeviceStatus()
    {
        return (WmsLayerStatus) status;
    }

    @Override
    public void accept(Visitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Visitor visitor, DeviceCommands commands)
    {
        visitor.visit(this, commands);
    }
}
