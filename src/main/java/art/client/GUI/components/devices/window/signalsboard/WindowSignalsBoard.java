package art.client.GUI.components.devices.window.signalsboard;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.signalsboard.historical.PanelSignalsBoardHistorical;
import art.client.GUI.components.devices.window.signalsboard.information.PanelSignalsBoardInformation;
import art.client.GUI.components.devices.window.signalsboard.maps.PanelSignalsBoardMaps;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Window of a signals board: its information, status, live maps and historical playback of its maps
 */
public class WindowSignalsBoard extends AbstractDeviceWindow
{
    public WindowSignalsBoard(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/signalsboard.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PanelSignalsBoardInformation.class, PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
        addTab(PanelSignalsBoardMaps.class, Shared.getMessage("Maps"));
        addTab(PanelSignalsBoardHistorical.class, Shared.getMessage("Historical"));
    }
}
