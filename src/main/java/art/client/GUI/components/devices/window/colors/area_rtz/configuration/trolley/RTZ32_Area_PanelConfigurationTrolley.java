/*
 * Hosts seven trolley configuration tabs for an area: lines, stops, itineraries, events, speeds,
 * approach times and SAE data. Each tab is built on the configuration manager obtained for the
 * area, with this panel passed in as its subscriber. Changing tabs deselects the previous panel
 * and selects the new one, while reload, edit and timer go to all seven tabs whether they are
 * shown or not. saveChanges commits through the manager, shows a toast with the outcome and
 * reloads on success, and each configurationChanged callback also reloads every tab.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.SAEdata.RTZ32_Area_PanelConfigurationTrolleySAEData;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.approachtimes.RTZ32_Area_PanelConfigurationTrolleyApproachTimes;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.events.RTZ32_Area_PanelConfigurationTrolleyEvents;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.lines.RTZ32_Area_PanelConfigurationTrolleyLines;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.speeds.RTZ32_Area_PanelConfigurationTrolleySpeeds;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.speeds.itineraries.RTZ32_Area_PanelConfigurationTrolleyItineraries;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.stops.RTZ32_Area_PanelConfigurationTrolleyStops;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class RTZ32_Area_PanelConfigurationTrolley extends ArticFlatPanel
    implements IConfigurationManagementSubscriber {

    private final AreaRTZConfigurationManager configurationManager;
    /**
     * The order of insertion sets the tab order, and index 0 is the first tab.
     */
    private final List<RTZ32_Area_AbstractTrolleyTabPanel> lAbstractTrolleyPanels = new ArrayList<>();
    private ArticFlatPanel  selectedPanel;

    private FlatTabbedPane tabbedPane;
    
    public RTZ32_Area_PanelConfigurationTrolley(RTZ32_Area area) {

        // Besides the area, this panel goes in as the IConfigurationManagementSubscriber, whose
        // configurationChanged reloads all tabs.
        this.configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(area, this);

        initialise();
    }
    
    private void initialise() {
    
        this.lAbstractTrolleyPanels.add(new RTZ32_Area_PanelConfigurationTrolleyLines(configurationManager));
        this.lAbstractTrolleyPanels.add(new RTZ32_Area_PanelConfigurationTrolleyStops(configurationManager));
        this.lAbstractTrolleyPanels.add(new RTZ32_Area_PanelConfigurationTrolleyItineraries(configurationManager));
        this.lAbstractTrolleyPanels.add(new RTZ32_Area_PanelConfigurationTrolleyEvents(configurationManager));
        this.lAbstractTrolleyPanels.add(new RTZ32_Area_PanelConfigurationTrolleySpeeds(configurationManager));
        this.lAbstractTrolleyPanels.add(new RTZ32_Area_PanelConfigurationTrolleyApproachTimes(this.configurationManager));
        this.lAbstractTrolleyPanels.add(new RTZ32_Area_PanelConfigurationTrolleySAEData(this.configurationManager));

        tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);

        lAbstractTrolleyPanels.forEach( panel ->  tabbedPane.addTab(panel.getTabName(), panel));

        tabbedPane.addChangeListener(
            stateChanged -> {


                // Deselection has to run before selectedPanel is reassigned, because it acts on
                // whatever panel the field still holds.
                deselection();
                // The tab component is cast to ArticFlatPanel, so every tab added must be one.
                selectedPanel = (ArticFlatPanel) tabbedPane.getTab(tabbedPane.getSelectedIndex()).componente;
                selectedPanel.selection();
                    }
        );

        // Tab 0 is recorded without calling its selection; that first happens when selection() is
        // called on this panel.
        selectedPanel = (ArticFlatPanel) tabbedPane.getTab(0).componente;

        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
    }

    public void saveChanges() {
        // With nothing to save there is no toast and no reload.
        if(!configurationManager.hasChanges())
            return;

        if(configurationManager.saveChanges()) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this),
                Shared.getMessage("Changes succesfully saved"),
                (byte) 0);
            // A successful save reloads every tab, not just the selected one.
            reload();
        } else {
            // The failure toast finds its window through getParentWindow, not through the
            // getWindowAncestor call used on success.
            FlatToast.showToast((Window) getParentWindow().get(),
                Shared.getMessage("Changes could not be saved"),
                (byte) 2);
        }

    }

    @Override
    public void selection() {
        // Deselecting first means a repeated selection() call deselects and then reselects the
        // current tab, instead of selecting it twice.
        deselection();

        if(this.selectedPanel != null) {
            this.selectedPanel.selection();
        }
    }

    @Override
    public void deselection() {
        if(this.selectedPanel != null) {
            this.selectedPanel.deselection();
        }
    }

    @Override
    public void reload() {
        // Every tab reloads, including the ones not shown.
        this.lAbstractTrolleyPanels.forEach(RTZ32_Area_AbstractTrolleyTabPanel::reload);
    }

    @Override
    public void edit(boolean value) {
        // Edit mode switches on or off in all tabs together.
        this.lAbstractTrolleyPanels.forEach(panel -> panel.edit(value));
    }

    @Override
    public void timer() {
        this.lAbstractTrolleyPanels.forEach(RTZ32_Area_AbstractTrolleyTabPanel::timer);
    }

    @Override
    public void configurationChanged(AreaRTZConfigurationManager configurationManager) {
        // The manager argument is unused; every tab reloads.
        reload();
    }
}
