/*
 * Builds the device window for a geographic area. Its initialise hook adds three tabs: an
 * information tab, a status tab, and an editable area tab titled with the translated "Area"
 * message. It then turns off the status SVG.
 */
package art.client.GUI.components.devices.window.geographicarea;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.geographicarea.information.PanelGeographicAreaInformation;
import art.client.GUI.components.devices.window.geographicarea.information.PanelGeographicAreaInformationEdition;
import art.client.GUI.components.devices.window.geographicarea.status.PanelGeographicAreaStatus;
import art.client.models.Shared;
import art.library.model.devices.Device;

public class WindowGeographicArea extends AbstractDeviceWindow {

    public WindowGeographicArea(Device device) {
        super(device);
    }

    @Override
    protected String getWindowIcon() {
        return "data/art.client/icons/24x24/geoarea.png";
    }

    @Override
    protected void initialise() {
        // Tabs are passed as panel classes rather than instances. The first two use predefined
        // panel types and the third uses a translated tab title.
        this.addTab(PanelGeographicAreaInformation.class,PANEL_TYPE.INFORMATION);
        this.addTab(PanelGeographicAreaStatus.class,PANEL_TYPE.STATUS);
        this.addTab(PanelGeographicAreaInformationEdition.class,Shared.getMessage("Area"));
        this.disableStatusSvg();
    }

}
