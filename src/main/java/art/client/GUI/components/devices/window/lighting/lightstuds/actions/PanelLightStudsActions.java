/*
 * Builds the actions tab of a light-studs window from two sub-tabs: a commands panel and a results
 * panel. Both are built around one shared results table, and the commands panel is also given the
 * sub-tabbed pane. Lifecycle calls such as grants, help, timer, print, edit, selection and
 * deselection are forwarded to both sub-panels. A change listener keeps panelSelected on the
 * visible sub-tab, deselecting the old one before selecting the new one.
 */
package art.client.GUI.components.devices.window.lighting.lightstuds.actions;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelLightStudsActions extends ArticPanel {

    /* current selected panel */
    public FlatPanel panelSelected;

    private PanelLightStudsCommands_BUSVAO panelLightStudsCommands;
    private PanelDeviceCommandsResult panelDeviceCommandsResult;
    private LightStuds lightStud;
    private LightStudsCommands commands;

    public PanelLightStudsActions(LightStuds lightStud, LightStudsCommands commands) {
        this.lightStud = lightStud;
        this.commands = commands;
        initialise();
    }


    /**
     * The constructor calls this once, after lightStud and commands are stored, because the
     * commands panel is built from them.
     */
    public void initialise() {
        // One table instance is passed to both the results panel and the commands panel.
        final FlatTableVerticalFilter tableResults = new FlatTableVerticalFilter("actions.results");
        final FlatTabbedPane flatTabbedPane = new FlatTabbedPane();
        panelDeviceCommandsResult = new PanelDeviceCommandsResult(tableResults);
        panelLightStudsCommands = new PanelLightStudsCommands_BUSVAO(lightStud, commands, tableResults, flatTabbedPane);
        flatTabbedPane.allowTitleChange(false);
        flatTabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                // The previous sub-tab is deselected before the newly visible one is selected.
                if (panelSelected != null) {
                    panelSelected.deselection();
                }
                panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
                if (panelSelected != null) {
                    panelSelected.selection();
                }
            }
        });
        flatTabbedPane.addTab(Shared.getMessage("Actions"), panelLightStudsCommands);
        flatTabbedPane.addTab(Shared.getMessage("Results"), panelDeviceCommandsResult);
        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
        // Starting panelSelected at the current tab means the first switch deselects that tab
        // properly.
        panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
    }

    /* reload all data */
    @Override
    public void reload() {
        // Only the commands panel is reloaded; the constructor always runs initialise, so the
        // field is set here.
        panelLightStudsCommands.reload();
    }

    /* set user acl grants */
    @Override
    public void grants() {
        if (panelLightStudsCommands != null) {
            panelLightStudsCommands.grants();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.grants();
        }
    }

    @Override
    public void help() {
        if (panelLightStudsCommands != null) {
            panelLightStudsCommands.help();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.help();
        }
    }

    /* every time */
    @Override
    public void timer() {
        if (panelLightStudsCommands != null) {
            panelLightStudsCommands.timer();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.timer();
        }
    }

    /* print */
    @Override
    public void print() {
        if (panelLightStudsCommands != null) {
            panelLightStudsCommands.print();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.print();
        }
    }

    // edit mode on/off
    @Override
    public void edit(boolean value) {
        if (panelLightStudsCommands != null) {
            panelLightStudsCommands.edit(value);
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.edit(value);
        }
    }

    @Override
    public void selection() {
        // Selection goes to both sub-panels, not only to the sub-tab that is visible.
        if (panelLightStudsCommands != null) {
            panelLightStudsCommands.selection();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.selection();
        }
    }

    @Override
    public void deselection() {
        if (panelLightStudsCommands != null) {
            panelLightStudsCommands.deselection();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.deselection();
        }
    }

}
