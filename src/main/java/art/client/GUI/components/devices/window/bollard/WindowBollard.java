/*
 * A device window for bollards. It supplies the window icon path, and on initialise it registers
 * the information, status and command panels as tabs in that order. Once all tabs exist, it hands
 * the inherited selected panel and identifier to setPanelComponent.
 */
package art.client.GUI.components.devices.window.bollard;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.bollard.actions.PanelBollardCommands;
import art.client.GUI.components.devices.window.bollard.information.PanelBollardInformation;
import art.client.GUI.components.devices.window.bollard.status.PanelBollardStatus;
import art.library.model.devices.Device;

public class WindowBollard extends AbstractDeviceWindow {

    public WindowBollard(Device device) {
        super(device);
    }

    // ====================================================================================
    // ====================================================================================

    @Override
    protected String getWindowIcon() {
        return "data/art.client/icons/24x24/bollard.png";
    }

    @Override
    protected void initialise() {
        addTab(PanelBollardInformation.class, PANEL_TYPE.INFORMATION);
        addTab(PanelBollardStatus.class, PANEL_TYPE.STATUS);
        addTab(PanelBollardCommands.class, PANEL_TYPE.ACTION);

        // This runs only after every tab is added, so the selected panel can refer to any of the
        // three.
        setPanelComponent(panelSelected, identifier, this);
    }
}
