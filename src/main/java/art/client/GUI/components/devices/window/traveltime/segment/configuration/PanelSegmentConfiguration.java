package art.client.GUI.components.devices.window.traveltime.segment.configuration;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.traveltime.segment.SegmentConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Configuration of a travel time segment: how it is drawn on the map and its points
 */
public class PanelSegmentConfiguration extends ArticPanel {

    private FlatTableInput tableInput;
    private FlatTable tablePoints;

    public PanelSegmentConfiguration(SegmentConfiguration configuration) {
        initialise();
        reload(configuration);
    }

    public void reload(SegmentConfiguration configuration) {
        try {
            tablePoints.tableData.clearData();
            if (configuration != null) {
                tableInput.setValue(Shared.getMessage("Zoom"), configuration.zoom);
                tableInput.setValue(Shared.getMessage("Thickness"), configuration.thickness);
                tableInput.setValue(Shared.getMessage("Offset"), configuration.offset);
                if (configuration.lpoints != null) {
                    List<MyPointIndex> lPoints = new ArrayList<>();
                    for (int i = 0; i < configuration.lpoints.size(); i++) lPoints.add(new MyPointIndex(configuration.lpoints.get(i), i));
                    tablePoints.tableData.setData(lPoints.toArray());
                }
            } else {
                tableInput.setValue(Shared.getMessage("Zoom"), "");
                tableInput.setValue(Shared.getMessage("Thickness"), "");
                tableInput.setValue(Shared.getMessage("Offset"), "");
            }
        } catch (Exception e) {
        }
        revalidate();
        repaint();
    }

    private void initialise() {
        tableInput = new FlatTableInput(200);
        tableInput.addTitle(Shared.getMessage("Map"), 26);
        tableInput.addNumericTextField(Shared.getMessage("Zoom"), 0.0, 0.0, 24);
        tableInput.addNumericTextField(Shared.getMessage("Thickness"), 0.0, 0.0, 24);
        tableInput.addNumericTextField(Shared.getMessage("Offset"), 0.0, 0.0, 24);
        tableInput.setEditable(false);

        tablePoints = new FlatTable();
        tablePoints.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "index", 0.2f, false, true, SwingConstants.LEFT));
        tablePoints.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Longitude"), "x", 0.4f, false, true, SwingConstants.LEFT));
        tablePoints.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Latitude"), "y", 0.4f, false, true, SwingConstants.LEFT));
        tablePoints.initialise();
        tablePoints.tableData.properties.sortNameColumn = Shared.getMessage("Number");
        tablePoints.tableData.properties.sortAscendent = true;
        tablePoints.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tablePoints.setMinimumSize(new Dimension(0, 0));
        tablePoints.setEditable(false);
        tablePoints.allowEditing(false);

        setLayout(new BorderLayout());
        add(tableInput.getScrollPane(), BorderLayout.NORTH);
        tableInput.setPreferredSize(new Dimension(0, tableInput.getDimensionHeight()));

        FlatPanel panelPoints = new FlatPanel();
        panelPoints.setLayout(new BorderLayout());
        panelPoints.add(new FlatTitle(Shared.getMessage("Points"), 26), BorderLayout.NORTH);
        panelPoints.add(tablePoints, BorderLayout.CENTER);
        add(panelPoints, BorderLayout.CENTER);
    }

    /** Point of the segment with its position */
    public static class MyPointIndex {
        public double x;
        public double y;
        public int index;

        public MyPointIndex(Point2D.Double point, int index) {
            this.x = point.x;
            this.y = point.y;
            this.index = index;
        }
    }
}
