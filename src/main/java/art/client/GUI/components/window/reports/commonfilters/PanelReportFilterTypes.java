package art.client.GUI.components.window.reports.commonfilters;

import art.library.model.devices.Device;

import java.awt.event.ActionListener;

/**
 * Filter of a report by the types (classes) of the allowed devices
 */
public abstract class PanelReportFilterTypes extends AbstractPanelReportFilterDeviceProperty
{
    public PanelReportFilterTypes(String filterName, ActionListener listener)
    {
        super(filterName, listener, "Types", Device::getClassName);
    }
}
