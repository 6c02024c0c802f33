package art.client.GUI.components.devices.window.pa.status;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.audio.PA.Pa;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Status of a public address device: state, updates and active alarms
 */
public class PanelPAStatus extends ArticPanel {

    private final Pa pa;
    private FlatTableInput tableStatus;
    private FlatTable tableAlarms;
    private boolean disposed = false;

    public PanelPAStatus(Pa pa) {
        this.pa = pa;
        initialise();
        reload();
    }

    private void initialise() {
        tableStatus = new FlatTableInput(250);
        tableStatus.addTitle(Shared.getMessage("General State"), 26);
        tableStatus.addTextField(Shared.getMessage("Status"), 24);
        tableStatus.addTextField(Shared.getMessage("Alarms"), 24);
        tableStatus.addTitle(Shared.getMessage("Updates"), 26);
        tableStatus.addTextField(Shared.getMessage("Last update"), 24);
        tableStatus.addTextField(Shared.getMessage("Last status update"), 24);
        tableStatus.setEditable(false);

        tableAlarms = new FlatTable();
        tableAlarms.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Alarm"), "name", 0.6f, false, true, SwingConstants.LEFT));
        tableAlarms.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.4f, false, true, SwingConstants.LEFT));
        tableAlarms.initialise();
        tableAlarms.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableAlarms.setMinimumSize(new Dimension(0, 0));
        tableAlarms.setEditable(false);
        tableAlarms.allowEditing(false);

        setLayout(new BorderLayout());
        add(ArticSwingUtils.getPanelWithBorders(tableStatus.getScrollPane(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        add(ArticSwingUtils.getPanelWithTitle(tableAlarms, Shared.getMessage("Alarms")), BorderLayout.CENTER);
        tableStatus.setPreferredSize(new Dimension(0, tableStatus.getDimensionHeight()));
    }

    @Override
    public void reload() {
        if (disposed) return;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            tableStatus.setValue(Shared.getMessage("Status"), Shared.getMessage(pa.getDeviceStatus().getStatusMessage()));
            tableStatus.setValue(Shared.getMessage("Alarms"), Shared.getMessage(pa.getDeviceAlarms().getAlarmsMessage()));
            tableStatus.setValue(Shared.getMessage("Last update"), pa.getLastTimestampUpdate() > 0 ? format.format(pa.getLastTimestampUpdate()) : "");
            tableStatus.setValue(Shared.getMessage("Last status update"), pa.getLastTimestampStatusUpdate() > 0 ? format.format(pa.getLastTimestampStatusUpdate()) : "");
        } catch (Exception e) {
        }
        try {
            tableAlarms.tableData.setData(pa.getDeviceAlarms().getAlarms().stream().filter(alarm -> alarm.timestamp > 0).toArray());
            tableAlarms.repaint();
        } catch (Exception e) {
        }
    }

    @Override
    public void timer() {
        reload();
    }

    /** The window is closing: stop refreshing */
    public void dispose() {
        disposed = true;
    }
}
