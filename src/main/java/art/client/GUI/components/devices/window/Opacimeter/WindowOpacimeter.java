/*
 * Builds the detail window for an opacimeter device and puts its panels in a tab pane:
 * information, status, an optional realtime view, history, effective view and actions. The
 * constructors set the icon and title and then call initialise, which creates the panels once and
 * stores them in fields. The reload, timer, edit and grants calls from the host are passed on to
 * the panels held in those fields, each guarded by a null check. Changing tabs, or showing the
 * window, calls selection, which tells the old tab it was deselected and the new tab it was
 * selected. The shared state for this, flatTabbedPane and panelSelected, is inherited from
 * DeviceWindow.
 */
package art.client.GUI.components.devices.window.Opacimeter;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.Opacimeter.actions.PanelOpacimeterActions;
import art.client.GUI.components.devices.window.Opacimeter.information.PanelOpacimeterInformation;
import art.client.GUI.components.devices.window.Opacimeter.status.PanelOpacimeterStatus;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.window.tunnel.sensor.PanelGenericSensorRealtime;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.tunnel.enviromental.opacimeter.Opacimeter;
import art.library.model.devices.tunnel.enviromental.opacimeter.OpacimeterCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Vizual komponenta uredjaja Opacimeter
 * @see art.client.GUI.components.devices.window.DeviceWindow
 */
public class WindowOpacimeter extends DeviceWindow {

    /**
     * Referenca na vizualnu komponentu
     */
    private PanelOpacimeterStatus panelStatus = null;
    /**
     * Referenca na vizualnu komponentu
     */
    private PanelOpacimeterInformation panelInformation = null;
    /**
     * Referenca na vizualnu komponentu
     */
    private PanelDeviceHistory panelDeviceHistory = null;
    /**
     * Referenca na vizualnu komponentu
     */
    private PanelOpacimeterActions panelActions;
    /**
     * Referenca na vizualnu komponentu
     */
    private PanelGenericSensorRealtime panelGenericSensorRealtime;
    
    /**
    * Konstruktor klase
    * @param device Referenca na uredjaj
    */
    public WindowOpacimeter(Device device) {
        // Uses a new OpacimeterCommands as the default command set, so callers only need to supply
        // the device.
        this(device,new OpacimeterCommands());
    }

    /**
     * Konstruktor klase
     * @param device Referenca na uredjaj
     */
    public WindowOpacimeter(Device device,DeviceCommands commands) {
        // The title joins the localized text for the device's class name and the device name, with
        // one space between them. initialise runs last, after the icon and title are set.
        super(device);
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/sensor_op.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        initialise(commands);
    }

    /**
     * Metoda za osvezavanje vizuelnih komponenti
     */
    @Override
    public void reload() {
        // The window may be reloaded before initialise has set a panel, so each panel is
        // null-checked. The actions panel is not reloaded from here.
        if (panelStatus != null) {
            panelStatus.reload();
        }
        if (panelInformation != null) {
            panelInformation.reload();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.reload();
        }
        if (panelGenericSensorRealtime != null) {
            panelGenericSensorRealtime.reload();
        }
    }

    /**
     * Metoda koja se redovno poziva (timer)
     */
    @Override
    public void timer() {
        // The base window's timer runs first, then the timer of each panel that exists.
        super.timer();
        if (panelStatus != null) {
            panelStatus.timer();
        }
        if (panelInformation != null) {
            panelInformation.timer();
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.timer();
        }
        if (panelGenericSensorRealtime != null) {
            panelGenericSensorRealtime.timer();
        }
    }

    /**
     * Metoda za izmenu stanja prozora (edit vs normal)
     */
    @Override
    public void edit(boolean value) {
        // Edit mode is set on the base window first, then passed to each panel that exists.
        super.edit(value);
        if (panelStatus != null) {
            panelStatus.edit(value);
        }
        if (panelInformation != null) {
            panelInformation.edit(value);
        }
        if (panelDeviceHistory != null) {
            panelDeviceHistory.edit(value);
        }
        if (panelGenericSensorRealtime != null) {
            panelGenericSensorRealtime.edit(value);
        }
    }

    /**
     * Metoda za inicijalizaciju paketa vizuelnih komponenti
     */
    private void initialise(DeviceCommands commands) {
        try {
            // Two casts set preconditions: the device must be an Opacimeter, and the commands must
            // be OpacimeterCommands (cast below for the actions panel).
            Opacimeter no = (Opacimeter)getDevice();
            FlatPanel panel = new FlatPanel();
            flatTabbedPane = new FlatTabbedPane();
            panelStatus = new PanelOpacimeterStatus(no);
            panelInformation = new PanelOpacimeterInformation(no);
            panelEffectiveView = new PanelEffectiveView(device);
            panelDeviceHistory = new PanelDeviceHistory(device);
            panelActions = new PanelOpacimeterActions((Opacimeter)device, (OpacimeterCommands)commands);
            // The realtime panel is always created and its unit label is fixed to "km-1", but its
            // tab is added only when the device has realtime data.
            panelGenericSensorRealtime = new PanelGenericSensorRealtime(device,"km-1");
            // Tab order sets the indexes. With realtime data: Information 0, Status 1, Realtime 2,
            // History 3, Effective view 4, Actions 5. Without it, History moves to 2.
            flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
            flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
            if (device.getDeviceRealtime() != null) {
                flatTabbedPane.addTab(Shared.getMessage("Realtime"), panelGenericSensorRealtime);
            }
            flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
            flatTabbedPane.allowTitleChange(false);
            // The first tab is selected before the change listener is added, so this call does not
            // trigger selection. The componentShown listener below activates the first tab when
            // the window is shown.
            flatTabbedPane.setSelectedIndex(0);
            flatTabbedPane.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });
            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);
            // Handles the first activation when the window becomes visible, and any later re-show,
            // because no tab change happens then.
            addComponentListener(new ComponentAdapter() {

                @Override
                public void componentShown(ComponentEvent e) {
                    selection();
                }
            });
            setContent(panel);
        } catch (Exception e) {
        }
    }

    /**
     * Metoda koja se aktivira kad je tab izabran
     */
    @Override
    protected void selection() {
        try {
            if (panelSelected != null) {
                panelSelected.deselection();
            }
            // The cast requires every tab component to be an ArticPanel. panelSelected keeps the
            // active tab between calls, so the next change can deselect it before the new tab is
            // selected.
            panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) {
                panelSelected.selection();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Metoda koja se aktivira prilikom pritiska na Help dugme
     */
    @Override
    public void help() {
    }

    /**
     * Nadjacan destruktor klase. Poziva se destruktor klase od koje je nasledjen ovaj objekat.
     */
    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * Metoda za borvu grantova nad tekucim korisnikom
     */
    @Override
    public void grants() {
        // Grants are checked on the base window first. After that they go only to the information,
        // status, effective view and history panels.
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

}
