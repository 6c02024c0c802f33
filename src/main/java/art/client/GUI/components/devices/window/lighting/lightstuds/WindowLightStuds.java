/*
 * A device window for a light-studs device that holds five tabs: information, status, history,
 * effective view and actions. The constructor sets the icon and title and then starts the content
 * build. getPanelContent creates the tab panels and stores them in fields. Until that has run
 * those fields are null, so reload, timer, edit and grants forward to each panel only if it
 * exists. Switching tabs, or showing the window, calls selection, which deselects the panel that
 * was active and selects the one now shown.
 */
package art.client.GUI.components.devices.window.lighting.lightstuds;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.lighting.lightstuds.actions.PanelLightStudsActions;
import art.client.GUI.components.devices.window.lighting.lightstuds.information.PanelLightStudsInformation;
import art.client.GUI.components.devices.window.lighting.lightstuds.status.PanelLightStudsStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowLightStuds extends DeviceWindow implements IFlatAsyncInit {

    private PanelLightStudsStatus panelStatus;
    private PanelLightStudsInformation panelInformation;
    private PanelLightStudsActions panelActions;
    private PanelDeviceHistory panelDeviceHistory;

    /**
     * getPanelContent casts this to LightStudsCommands; the one-argument constructor supplies a
     * new LightStudsCommands.
     */
    private final DeviceCommands commands;

    public WindowLightStuds(final Device device) {
        this(device, new LightStudsCommands());
    }

    public WindowLightStuds(final Device device, final DeviceCommands commands) {
        super(device);
        this.commands = commands;
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/light-studs.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        // commands is assigned before the content build starts, because getPanelContent reads it.
        buildContentAsync();
    }

    @Override
    public void reload() {
        // Each panel may still be null if getPanelContent has not run yet, or failed before
        // creating it.
        if (panelStatus != null) {
            panelStatus.reload();
        }
        if (panelInformation != null) {
            panelInformation.reload();
        }
        if (panelActions != null) {
            panelActions.reload();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.reload();
        }
    }

    @Override
    public void timer() {
        // The base window's timer runs first, then each existing sub-panel's timer.
        super.timer();
        if (panelStatus != null) {
            panelStatus.timer();
        }
        if (panelInformation != null) {
            panelInformation.timer();
        }
        if (panelActions != null) {
            panelActions.timer();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.timer();
        }
    }

    /* set edit on/off */
    @Override
    public void edit(boolean value) {
        // The base edit state is set before the edit flag is passed down to the sub-panels.
        super.edit(value);
        if (panelStatus != null) {
            panelStatus.edit(value);
        }
        if (panelInformation != null) {
            panelInformation.edit(value);
        }
        if (panelActions != null) {
            panelActions.edit(value);
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.edit(value);
        }
    }

    @Override
    protected void selection() {
        try {
            // The old panel is deselected before the new one is selected, so only the visible tab
            // counts as selected.
            if (panelSelected != null) {
                panelSelected.deselection();
            }
            // A ClassCastException from this cast, like any other failure here, is printed and
            // swallowed so it never reaches the Swing listener.
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) {
                panelSelected.selection();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void help() {
    }


    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void grants() {
        // The grants call reaches the base window, then the information, status, effective view
        // and history panels that exist.
        super.grants();
        if (panelInformation != null) {
            panelInformation.grants();
        }
        if (panelStatus != null) {
            panelStatus.grants();
        }
        if (panelEffectiveView != null) {
            panelEffectiveView.grants();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.grants();
        }
    }

    public Component getPanelContent() {
        try {
            // If the device or commands are not light-studs types, the cast fails and the catch
            // returns an exception panel.
            final LightStuds lightStud = (LightStuds) getDevice();
            final LightStudsCommands lightStudCommands = (LightStudsCommands) commands;
            final FlatPanel panel = new FlatPanel();
            flatTabbedPane = new FlatTabbedPane();
            // panels
            panelStatus = new PanelLightStudsStatus(lightStud);
            panelInformation = new PanelLightStudsInformation(lightStud);
            // panelEffectiveView and device are inherited fields; the effective view and history
            // panels take the plain device.
            panelEffectiveView = new PanelEffectiveView(device);
            panelActions = new PanelLightStudsActions(lightStud, lightStudCommands);
            panelDeviceHistory = new PanelDeviceHistory(device);
            // The tab order sets the indices: Information 0, Status 1, History 2, Effective view
            // 3, Actions 4.
            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
            // build panel
            flatTabbedPane.allowTitleChange(false);
            // With five tabs this selects index 5 - 1 = 4, so the Actions tab opens first.
            flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
            // The listener is added after the initial selection, so that choice does not run
            // selection here; componentShown handles it.
            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(final ChangeEvent e) {
                    selection();
                }
            });
            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);
            // The listener is added to the window itself, so showing the window runs selection for
            // whichever tab is current.
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(final ComponentEvent event) {
                    selection();
                }
            });
            return panel;
        } catch (final Exception e) {
            // On failure the window shows an error panel; any panel fields set before the failure
            // stay set.
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }

}
