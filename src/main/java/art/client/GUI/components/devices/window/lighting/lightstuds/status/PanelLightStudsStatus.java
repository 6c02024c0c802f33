package art.client.GUI.components.devices.window.lighting.lightstuds.status;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.lighting.lightstuds.LightStuds;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Status of a light studs device: state and brightness of each BUS-VAO circuit
 */
public class PanelLightStudsStatus extends ArticPanel {

    private final LightStuds lightStuds;
    private FlatTableInput tableStatus;
    private FlatTable tableCircuits;

    public PanelLightStudsStatus(LightStuds lightStuds) {
        this.lightStuds = lightStuds;
        initialise();
        reload();
    }

    private void initialise() {
        tableStatus = new FlatTableInput(250);
        tableStatus.addTitle(Shared.getMessage("General State"), 26);
        tableStatus.addTextField(Shared.getMessage("Status"), 24);
        tableStatus.addTextField(Shared.getMessage("Alarms"), 24);
        tableStatus.addTextField(Shared.getMessage("Last status update"), 24);
        tableStatus.setEditable(false);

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
        add(ArticSwingUtils.getPanelWithBorders(tableStatus.getScrollPane(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        add(ArticSwingUtils.getPanelWithTitle(tableCircuits, Shared.getMessage("Circuits")), BorderLayout.CENTER);
        tableStatus.setPreferredSize(new Dimension(0, tableStatus.getDimensionHeight()));
    }

    @Override
    public void reload() {
        try {
            tableStatus.setValue(Shared.getMessage("Status"), Shared.getMessage(lightStuds.getDeviceStatus().getStatusMessage()));
            tableStatus.setValue(Shared.getMessage("Alarms"), Shared.getMessage(lightStuds.getDeviceAlarms().getAlarmsMessage()));
            tableStatus.setValue(Shared.getMessage("Last status update"), lightStuds.getLastTimestampStatusUpdate() > 0
                    ? new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(lightStuds.getLastTimestampStatusUpdate()) : "");
        } catch (Exception e) {
        }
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
