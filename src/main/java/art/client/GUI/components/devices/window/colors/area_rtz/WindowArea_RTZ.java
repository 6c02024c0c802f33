/*
 * Defines the device window for an RTZ32 area by registering its tab panels with the base window
 * class in a fixed order. Information, configuration and status tabs come first. Two action tabs
 * follow, one for online commands and one for forcings. After the tabs are added, the status SVG
 * is turned off. Then each information panel loses its first inner tab.
 */
package art.client.GUI.components.devices.window.colors.area_rtz;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.area_rtz.actions.PanelAreaRTZCommandsForcings;
import art.client.GUI.components.devices.window.colors.area_rtz.actions.PanelAreaRTZCommandsOnline;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.PanelArea_RTZConfiguration;
import art.client.GUI.components.devices.window.colors.area_rtz.information.PanelArea_RTZInformation;
import art.client.GUI.components.devices.window.colors.area_rtz.status.PanelArea_RTZStatus;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;

/**
 * A window to display information of an RTZ32 Area
 * @see art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow
 */
public class WindowArea_RTZ extends AbstractDeviceWindow
{
    /**
     * The device goes to the base window class; the tabs themselves are created in initialise.
     */
    public WindowArea_RTZ(Device device) { super(device); }
    
    @Override
    protected String getWindowIcon() { return "data/art.client/icons/24x24/rtz32_zone.png"; }
    
    @Override
    protected void initialise()
    {
        // The order of the addTab calls sets the order of the tabs in the window.
        this.addTab(PanelArea_RTZInformation.class        , PANEL_TYPE.INFORMATION);
        this.addTab(PanelArea_RTZConfiguration.class      , PANEL_TYPE.CONFIGURATION);
        this.addTab(PanelArea_RTZStatus.class             , Shared.getMessage("Status"));
        this.addTab(PanelAreaRTZCommandsOnline.class      , PANEL_TYPE.ACTION, Shared.getMessage("Online actions"));
        this.addTab(PanelAreaRTZCommandsForcings.class    , PANEL_TYPE.ACTION, Shared.getMessage("Forcings"));
        this.disableStatusSvg(); // Disable the status SVG
        // This must run after the INFORMATION tab is added, since it works on the panels
        // registered under that type.
        this.removeInformationTab(); // Remove the first tab of the "information" panel
    }

    /**
     * Reads the field named flatTabbedPane from each information panel by reflection and removes
     * the tab at index 0. If the field is missing, the Optional's get throws
     * NoSuchElementException.
     */
    private void removeInformationTab() 
    {
        this.getPanelsOfType(PANEL_TYPE.INFORMATION).forEach(panel -> {
            FlatTabbedPane tabbedPane = (FlatTabbedPane)ArticSwingUtils.Reflection.getValueOpt("flatTabbedPane",panel).get();
            tabbedPane.removeTab(0); // Remove Information tab
        });
    }
}
