package art.client.GUI.components.devices.window.lighting.lightstuds.status;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.lighting.lightstuds.LightStuds;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Status of a light studs device: state and brightness of each BUS-VAO circuit
 */
public class PanelLightStudsStatus extends ArticPanel {

    private final LightStuds lightStuds;
    private PanelDeviceStatusGeneral panelGeneral;
    private FlatTable tableCircuits;

    public PanelLightStudsStatus(LightStuds lightStuds) {
        this.lightStuds = lightStuds;
        initialise();
        reload();
    }

    private void initialise() {
        panelGeneral = new PanelDeviceStatusGeneral(lightStuds);

        tableCircuits = new FlatTable();
        tableCircuits.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Circuit"), "number", 0.5f, false, true, SwingConstants.LEFT));
        tableCircuits.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Brightness"), "brightnessLevel", 0.5f, false, true, SwingConstants.LEFT));
        tableCircuits.initialise();
        tableCircuits.tableData.properties.sortNameColumn = Shared.getMessage("Circuit");
        tableCircuits.tableData.properties.sortAscendent = true;
        tableCircuits.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableCircuits.setMinimumSize(new Dimension(0, 0));
        tableCircuits.setEditable(false);
        tableCircuits.allowEditing(false);

        setLayout(new BorderLayout());
        add(panelGeneral, BorderLayout.NORTH);
        add(ArticSwingUtils.getPanelWithTitle(tableCircuits, Shared.getMessage("Circuits")), BorderLayout.CENTER);
    }

    @Override
    public void reload() {
        panelGeneral.reload();
        try {
            tableCircuits.tableData.setData(lightStuds.getDeviceStatus().BUSVAO.circuits.toArray());
            tableCircuits.repaint();
        } catch (Exception e) {
        }
    }

    @Override
    public void timer() {
        reload();
    }
}
