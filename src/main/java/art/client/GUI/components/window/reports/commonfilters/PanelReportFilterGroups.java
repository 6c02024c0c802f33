package art.client.GUI.components.window.reports.commonfilters;

import art.library.model.devices.Device;

import java.awt.event.ActionListener;

/**
 * Filter of a report by the groups of the allowed devices
 */
public abstract class PanelReportFilterGroups extends AbstractPanelReportFilterDeviceProperty
{
    public PanelReportFilterGroups(String filterName, ActionListener listener)
    {
        super(filterName, listener, "Groups", Device::getGroup);
    }
}
