package art.client.GUI.components.devices.window.application;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.application.information.PanelApplicationInformationGeneralDetail;
import art.client.GUI.components.devices.window.application.status.PanelApplicationStatus;
import art.client.GUI.components.devices.window.application.traces.PanelApplicationTraces;
import art.client.GUI.components.devices.window.application.traces.PanelApplicationTracesRealtime;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Window of an application: its information, status (general with alarms, process with charts) and traces
 */
public class WindowApplication extends AbstractDeviceWindow
{
    public WindowApplication(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/application.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PanelApplicationInformationGeneralDetail.class, PANEL_TYPE.INFORMATION);
        addTab(PanelApplicationStatus.class, PANEL_TYPE.OTHER, PANEL_TYPE.STATUS.getTitle());
        addTab(PanelApplicationTracesRealtime.class, Shared.getMessage("Realtime traces"));
        addTab(PanelApplicationTraces.class, Shared.getMessage("Traces"));
    }
}
