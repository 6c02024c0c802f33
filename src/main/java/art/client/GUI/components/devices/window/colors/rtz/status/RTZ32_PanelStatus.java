package art.client.GUI.components.devices.window.colors.rtz.status;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.colors.rtz.realtime.RTZ32_PanelRealtime;
import art.client.GUI.components.devices.window.colors.rtz.status.tabs.RTZ32_PanelStatusGeneral;
import art.client.GUI.components.devices.window.colors.rtz.status.tabs.RTZ32_PanelStatusSubcontrollers;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;

/**
 * Status of an RTZ32 controller: one tab per status view (the tab pane is the direct child of this panel).
 * The realtime view is one for the whole status: the tab selected that shows it takes it.
 */
public class RTZ32_PanelStatus extends ArticPanel {

    private final RTZ32_Controller controller;
    private FlatTabbedPane flatTabbedPane;
    private RTZ32_PanelStatusGeneral panelStatusGeneral;
    private RTZ32_PanelStatusSubcontrollers panelStatusSubcontrollers;
    private RTZ32_PanelRealtime panelRealtime;
    private FlatPanel panelSelected = null;

    public RTZ32_PanelStatus(RTZ32_Controller controller) {
        this.controller = controller;
        initialise();
    }

    public RTZ32_Controller getController() {
        return controller;
    }

    public RTZ32_PanelRealtime getPanelRealtime() {
        return panelRealtime;
    }

    private void initialise() {
        panelRealtime = new RTZ32_PanelRealtime(controller);
        panelStatusGeneral = new RTZ32_PanelStatusGeneral(controller);
        panelStatusSubcontrollers = new RTZ32_PanelStatusSubcontrollers(controller);

        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.allowTitleChange(false);
        flatTabbedPane.addTab(Shared.getMessage("General"), panelStatusGeneral);
        flatTabbedPane.addTab(Shared.getMessage("Realtime"), panelStatusSubcontrollers);
        flatTabbedPane.addChangeListener(evt -> selection());

        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);

        // The realtime view is in the window from the start, so that closing it switches realtime off
        panelStatusSubcontrollers.reload();
    }

    @Override
    public void reload() {
        panelStatusGeneral.reload();
    }

    @Override
    public void timer() {
        panelStatusGeneral.timer();
        if (flatTabbedPane.getSelectedComponent() == panelStatusSubcontrollers) panelStatusSubcontrollers.timer();
    }

    @Override
    public void edit(boolean value) {
        panelStatusGeneral.edit(value);
    }

    @Override
    public void selection() {
        deselection();
        panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        if (panelSelected != null) panelSelected.selection();
    }

    @Override
    public void deselection() {
        if (panelSelected != null) panelSelected.deselection();
        panelSelected = null;
    }
}
