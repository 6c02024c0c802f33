package art.client.GUI.components.window.reports.commonfilters;

import art.library.model.devices.Device;

import java.awt.event.ActionListener;

/**
 * Filter of a report by the allowed devices, by their identifiers
 */
public abstract class PanelReportFilterDevices extends AbstractPanelReportFilterDeviceProperty
{
    public PanelReportFilterDevices(String filterName, ActionListener listener)
    {
        super(filterName, listener, "Devices", Device::getIdentifier);
    }
}
