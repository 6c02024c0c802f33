package art.client.GUI.components.devices.window.traveltime.segment.status;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.traveltime.segment.SegmentStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Status of a travel time segment: state, measured travel time and speed, and active alarms
 */
public class PanelSegmentStatus extends ArticPanel {

    private final Segment segment;
    private FlatTableInput tableStatus;
    private FlatTable tableAlarms;

    public PanelSegmentStatus(Segment segment) {
        this.segment = segment;
        initialise();
        reload();
    }

    private void initialise() {
        tableStatus = new FlatTableInput(250);
        tableStatus.addTitle(Shared.getMessage("General State"), 26);
        tableStatus.addTextField(Shared.getMessage("Status"), 24);
        tableStatus.addTextField(Shared.getMessage("Last status update"), 24);
        tableStatus.addTitle(Shared.getMessage("Travel time"), 26);
        tableStatus.addTextField(Shared.getMessage("Travel time"), 24);
        tableStatus.addTextField(Shared.getMessage("Speed"), 24);
        tableStatus.addTextField(Shared.getMessage("Service level"), 24);
        tableStatus.setMeasurementUnits(Shared.getMessage("Travel time"), Shared.getMessage("seconds"), 100, 0);
        tableStatus.setMeasurementUnits(Shared.getMessage("Speed"), "km/h", 100, 0);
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
        try {
            SegmentStatus status = segment.getDeviceStatus();
            tableStatus.setValue(Shared.getMessage("Status"), Shared.getMessage(status.getStatusMessage()));
            tableStatus.setValue(Shared.getMessage("Last status update"), segment.getLastTimestampStatusUpdate() > 0
                    ? new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(segment.getLastTimestampStatusUpdate()) : "");
            tableStatus.setValue(Shared.getMessage("Travel time"), status.travelTime);
            tableStatus.setValue(Shared.getMessage("Speed"), status.speed);
            tableStatus.setValue(Shared.getMessage("Service level"), status.level);
        } catch (Exception e) {
        }
        try {
            tableAlarms.tableData.setData(segment.getDeviceAlarms().getAlarms().stream()
                    .filter(alarm -> alarm.timestamp > 0)
                    .toArray());
            tableAlarms.repaint();
        } catch (Exception e) {
        }
    }

    @Override
    public void timer() {
        reload();
    }
}
