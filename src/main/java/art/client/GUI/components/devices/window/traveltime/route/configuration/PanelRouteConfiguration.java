/*
 * Shows a route's drawing settings: zoom, thickness and offset in an input table, and its list of
 * points in a read-only table sorted by index. The constructor builds the components and then
 * fills them through reload, which can be called again later to show another configuration. The
 * timer and edit hooks do nothing here, so the panel only displays values.
 */
package art.client.GUI.components.devices.window.traveltime.route.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.traveltime.route.RouteConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PanelRouteConfiguration extends FlatPanel {

    private FlatTableInput tableInput;
    private FlatTable tablePoints;

    /**
     * initialise creates tableInput and tablePoints, so it must run before reload writes into
     * them.
     */
    public PanelRouteConfiguration(RouteConfiguration routeConfiguration) {
        initialise();
        reload(routeConfiguration);
    }

    public void timer() {
    }

    public void edit(boolean editing) {
    }

    /**
     * Refills both tables from the given configuration; with null, the three numeric fields are
     * blanked and the points table is left as it was.
     */
    public void reload(RouteConfiguration routeConfiguration) {
        try {
            if (routeConfiguration != null) {
                tableInput.setValue(Shared.getMessage("Zoom"), routeConfiguration.zoom);
                tableInput.setValue(Shared.getMessage("Thickness"), routeConfiguration.thickness);
                tableInput.setValue(Shared.getMessage("Offset"), routeConfiguration.offset);

                //points
                tablePoints.tableData.clearData();
                // The table is cleared first, so a configuration with a null point list shows no
                // points instead of the previous route's points.
                if (routeConfiguration.lpoints != null) {
                    List<MyPointIndex> lPointIndex = new ArrayList<MyPointIndex>();
                    // Each point becomes one row carrying its position in the list; for example,
                    // points (1.5, 2.0) and (3.0, 4.0) give rows with index 0 and 1.
                    for (Point2D.Double point : routeConfiguration.lpoints) {
                        lPointIndex.add(new MyPointIndex(point, routeConfiguration.lpoints.indexOf(point)));
                    }
                    tablePoints.tableData.setData(lPointIndex.toArray());
                }
            } else {
                tableInput.setValue(Shared.getMessage("Zoom"), "");
                tableInput.setValue(Shared.getMessage("Thickness"), "");
                tableInput.setValue(Shared.getMessage("Offset"), "");
            }
        } catch (Exception e) {
        }

        // The view is refreshed even when an exception was swallowed above, so whatever values
        // were set before the failure still appear.
        repaint();
        revalidate();
    }

    /**
     * Row object for the points table: its public fields x, y and index are the property names
     * that the column definitions in initialise read.
     */
    private class MyPointIndex {

        public double x;
        public double y;
        public int index;

        public MyPointIndex(Point2D.Double point, int index) {
            x = (double) point.x;
            y = (double) point.y;
            this.index = index;
        }

    }

    // <editor-fold defaultstate="collapsed" desc="INNER COMPONENTS">
    protected void initialise() {
        // The title panel is added after the body, and the outer GridLayout(1, 0) lays them out
        // left to right in one row.
        FlatPanel panelTitle = new FlatPanel();
        panelTitle.add(new FlatTitle(Shared.getMessage("Configuration"), 26));

        panelTitle.setRaisedBorder(0, 1, 0, 0);
        panelTitle.setLayout(new GridLayout(1, 1));

        FlatPanel panelBody = new FlatPanel();

        FlatPanel panelLeft = new FlatPanel();
        // The three numeric fields are keyed by their translated labels, and reload looks them up
        // with the same Shared.getMessage keys.
        tableInput = new FlatTableInput(200);
        tableInput.addNumericTextField(Shared.getMessage("Zoom"), 0.0, 0.0);
        tableInput.addNumericTextField(Shared.getMessage("Thickness"), 0.0, 0.0);
        tableInput.addNumericTextField(Shared.getMessage("Offset"), 0.0, 0.0);
        panelLeft.setRaisedBorder(0, 0, 1, 0);
        panelLeft.setLayout(new BorderLayout());
        panelLeft.add(tableInput.getScrollPane(), BorderLayout.CENTER);

        FlatPanel panelRight = new FlatPanel();
        panelRight.setRaisedBorder(1, 0, 0, 0);
        tablePoints = new FlatTable();
        // The third argument of each column, "index", "x" and "y", must match a field name of
        // MyPointIndex.
        tablePoints.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Index"), "index", 0.33f, false, true, SwingConstants.LEFT));
        tablePoints.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("X"), "x", 0.33f, false, true, SwingConstants.LEFT));
        tablePoints.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Y"), "y", 0.33f, false, true, SwingConstants.LEFT));
        tablePoints.initialise();
        // Default sort uses the translated "Index" header, so rows show in list order whatever
        // order the data array holds.
        tablePoints.tableData.properties.sortNameColumn = Shared.getMessage("Index");
        tablePoints.tableData.properties.sortAscendent = true;
        tablePoints.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        tablePoints.setMinimumSize(new Dimension(0, 0));
        tablePoints.setEditable(false);
        tablePoints.allowEditing(false);
        tablePoints.revalidate();
        tablePoints.repaint();
        panelRight.setLayout(new BorderLayout());
        panelRight.add(new FlatTitle(Shared.getMessage("Points"), 26), BorderLayout.NORTH);
        panelRight.add(tablePoints, BorderLayout.CENTER);

        panelBody.setRaisedBorder(0, 0, 0, 1);
        panelBody.setLayout(new BorderLayout());
        panelBody.add(panelLeft, BorderLayout.NORTH);
        panelBody.add(panelRight, BorderLayout.CENTER);

        setLayout(new GridLayout(1, 0));
        add(panelBody);
        add(panelTitle);

        revalidate();
        repaint();
    }

    // </editor-fold>
}
