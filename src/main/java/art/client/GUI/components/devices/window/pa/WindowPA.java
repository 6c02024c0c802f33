/*
 * Builds and drives the control window for a PA device, a tabbed window with information, status,
 * history, effective view, actions and live audio panels. The constructor sets icon and title and
 * starts building the content asynchronously. `getPanelContent` creates the panels and the tab
 * pane and assigns them to fields. The lifecycle methods `reload`, `timer`, `edit`, `grants` and
 * `dispose` forward the call to whichever of those panel fields are already set, which is why
 * every forwarding call is guarded by a null check. Tab changes and the window being shown both go
 * through `selection`, so that only one panel at a time is in the selected state.
 */
package art.client.GUI.components.devices.window.pa;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.pa.actions.PanelPAActions;
import art.client.GUI.components.devices.window.pa.actions.PanelPaLiveAudio;
import art.client.GUI.components.devices.window.pa.information.PanelPAInformation;
import art.client.GUI.components.devices.window.pa.status.PanelPAStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.PaCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window PA Control
 */
public class WindowPA extends DeviceWindow implements IFlatAsyncInit {

    private PanelPAStatus panelStatus = null;
    private PanelPAInformation panelInformation = null;
    private PanelDeviceHistory panelDeviceHistory = null;
    private PanelPAActions panelPAActions = null;

    /**
     * Set only in `getPanelContent`; among the forwarding methods, only `timer` reaches it.
     */
    private PanelPaLiveAudio panelPaLiveAudio;

    /**
     * Kept for the actions panel, which casts it to `PaCommands`; any other subtype makes that
     * cast throw, and the window then shows the exception panel instead of tabs.
     */
    private final DeviceCommands commands;

    public WindowPA(Device device)
    {
        // Convenience constructor that supplies a fresh `PaCommands` instance.
        this(device,new PaCommands());
    }

    public WindowPA(Device device, DeviceCommands commands)
    {
        super(device);
        this.commands = commands;
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/megaphone.png"));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        // The panel fields stay null until `getPanelContent` assigns them, so calls that arrive
        // before then only reach the superclass.
        this.buildContentAsync();
    }

    @Override
    public void reload() {
        // Fetches the device's SVG in the configured language with a 5000 ms timeout. Any failure,
        // including an empty response value, is printed and does not stop the panel reloads that
        // follow.
        byte[] dataSVG = new byte[0];
        try {
            InteropParameters parameters = new InteropParameters();
            parameters.addParameter(new InteropParameter("operation", "getScalableVectorGraphics"));
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            InteropResponse response = device.invoke("get", parameters, 5000, Shared.isConnectionExternal);
            dataSVG = (byte[]) response.getValue()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (panelStatus != null) {panelStatus.reload();}
        if (panelInformation != null) {panelInformation.reload();}
        if (panelDeviceHistory != null) {panelDeviceHistory.reload();}
        if (panelPAActions != null) {panelPAActions.reload();}
    }

    @Override
    public void timer() {
        super.timer();
        if (panelStatus != null) {panelStatus.timer();}
        if (panelInformation != null) {panelInformation.timer();}
        if (panelDeviceHistory != null) {panelDeviceHistory.timer();}
        if (panelPAActions != null) {panelPAActions.timer();}

        // The live audio panel gets timer ticks, but not the `edit`, `grants` or `dispose` calls
        // forwarded to the other panels.
        if (panelPaLiveAudio != null) {panelPaLiveAudio.timer();}
    }

    @Override
    public void edit(boolean value) {
        super.edit(value);
        if (panelStatus != null) {panelStatus.edit(value);}
        if (panelInformation != null) {panelInformation.edit(value);}
        if (panelDeviceHistory != null) {panelDeviceHistory.edit(value);}
        if (panelPAActions != null) {panelPAActions.edit(value);}
    }

    @Override
    protected void selection() {
        try {
            // Deselects the previously selected panel before selecting the new one.
            // `panelSelected` and `flatTabbedPane` are inherited. Exceptions, for example when a
            // tab is not an `ArticPanel`, are swallowed and leave the selection unchanged from
            // that point.
            if (panelSelected != null) {
                panelSelected.deselection();
            }
            panelSelected = (ArticPanel) this.flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) {
                panelSelected.selection();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void help() {
    }

    @Override
    public void dispose() {
        // Only the actions and status panels are disposed here, before the superclass disposes the
        // window itself.
        if (panelPAActions != null) {
            panelPAActions.dispose();
        }
        if (panelStatus != null) {
            panelStatus.dispose();
        }
        super.dispose();
    }

    @Override
    public void grants() {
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
            // If the device is not a `Pa`, this cast throws, and the catch below returns an error
            // panel instead of tabs.
            Pa pa = (Pa) this.getDevice();

            FlatPanel panel = new FlatPanel();
            this.flatTabbedPane = new FlatTabbedPane();
            this.panelStatus = new PanelPAStatus(pa);
            this.panelInformation = new PanelPAInformation(pa);
            // `panelEffectiveView` is an inherited field; it is filled here so that `grants` can
            // forward to it.
            this.panelEffectiveView = new PanelEffectiveView(device);
            this.panelDeviceHistory = new PanelDeviceHistory(device);

            this.panelPaLiveAudio = new PanelPaLiveAudio(device);

            this.panelPAActions = new PanelPAActions(pa,(PaCommands)commands);
            // Tab order gives the indices 0 Information, 1 Status, 2 History, 3 Effective view, 4
            // Actions and 5 Live audio. Selecting index 0 below therefore opens the window on
            // Information.
            flatTabbedPane.addTab(Shared.getMessage("Information"), this.panelInformation);

            flatTabbedPane.addTab(Shared.getMessage("Status"), this.panelStatus);
            flatTabbedPane.addTab(Shared.getMessage("History"), this.panelDeviceHistory);
            flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
            flatTabbedPane.addTab(Shared.getMessage("Actions"), panelPAActions);

            flatTabbedPane.addTab(Shared.getMessage("Live audio"), this.panelPaLiveAudio);

            flatTabbedPane.allowTitleChange(false);
            flatTabbedPane.setSelectedIndex(0);
            // The listener is added after the initial selection, so `setSelectedIndex(0)` does not
            // trigger `selection`. The first selection happens when the window is shown.
            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    selection();
                }
            });

            panel.setLayout(new BorderLayout());
            panel.add(flatTabbedPane);

            this.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent event) {
                    selection();
                }
            });

            return panel;
        } catch (Exception e) {
            return new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e);
        }
    }

}
