package art.client.GUI.components.devices.window.colors.area.status;

import art.client.GUI.components.ArticPanel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.area.Area;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Status of the subareas of an area: one tab per subarea
 */
public class PanelAreaStatusSubareas extends ArticPanel {

    private final Area area;
    private final List<PanelAreaStatusSubarea> lPanels = new ArrayList<>();
    private FlatTabbedPane flatTabbedPane;
    private FlatPanel panelSelected = null;

    public PanelAreaStatusSubareas(Area area) {
        this.area = area;
        initialise();
    }

    private void initialise() {
        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.allowTitleChange(false);
        try {
            area.getDeviceConfiguration().currentConfiguration.lsubarea.forEach(subarea -> {
                PanelAreaStatusSubarea panel = new PanelAreaStatusSubarea(area, subarea.identifier);
                lPanels.add(panel);
                flatTabbedPane.addTab(subarea.name != null ? subarea.name : subarea.identifier, panel);
            });
        } catch (Exception e) {
        }
        flatTabbedPane.addChangeListener(evt -> {
            if (panelSelected != null) panelSelected.deselection();
            panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) panelSelected.selection();
        });
        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
    }

    @Override
    public void reload() {
        lPanels.forEach(PanelAreaStatusSubarea::reload);
    }

    @Override
    public void timer() {
        lPanels.forEach(PanelAreaStatusSubarea::timer);
    }
}
