/*
 * Builds the Citilux lighting device window on the shared device-window base: an information tab,
 * a status tab and a translated Schemas tab, with the SVG status view enabled. Once the tabs
 * exist, every status panel is set to show its alarms in a tab of their own and to display only
 * alarms.
 */
package art.client.GUI.components.devices.window.lighting.citilux;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.Abstract.Status.AbstractPanelDeviceStatus;
import art.client.GUI.components.devices.window.lighting.citilux.information.PanelCitiluxInformation;
import art.client.GUI.components.devices.window.lighting.citilux.schemas.PanelCitiluxSchemas;
import art.client.GUI.components.devices.window.lighting.citilux.status.PanelCitiluxStatus;
import art.client.models.Shared;
import art.library.model.devices.Device;

import java.util.List;

public class WindowCitilux extends AbstractDeviceWindow {
	public WindowCitilux(Device device) {
		super(device);
	}
	
    @Override
    protected String getWindowIcon() {
        return "data/art.client/icons/24x24/citilux.png";      
    }

    @Override
    protected void initialise() {
        addTab(PanelCitiluxInformation.class, PANEL_TYPE.INFORMATION);
        
        addTab(PanelCitiluxStatus.class, PANEL_TYPE.STATUS);
        addTab(PanelCitiluxSchemas.class, Shared.getMessage("Schemas"));
        
        enableStatusSvg();
        
        // Queried after the status tab is added, so that panel is in the list; setTabbedAlarms
        // runs on every panel before any showOnlyAlarms call.
        List<AbstractPanelDeviceStatus> lPanels = getPanelsOfType(PANEL_TYPE.STATUS);
        lPanels.forEach(panel -> panel.setTabbedAlarms());
        lPanels.forEach(panel -> panel.showOnlyAlarms());
        
    }
}
