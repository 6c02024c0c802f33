package art.client.GUI.components.devices.window.geographicarea.status;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.geographicarea.GeographicArea;
import art.library.model.devices.geographicarea.GeographicAreaInformation;
import art.library.model.devices.vehicle.Vehicle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Status of a geographic area: the vehicles whose position is inside its outline (the excluded vehicles are
 * marked)
 */
public class PanelGeographicAreaStatus extends ArticPanel {

    private final GeographicArea area;
    private FlatTableInput tableSummary;
    private FlatTableVerticalFilter tableVehicles;

    public PanelGeographicAreaStatus(Device device) {
        this.area = (GeographicArea) device;
        initialise();
        reload();
    }

    private void initialise() {
        tableSummary = new FlatTableInput(250);
        tableSummary.addTitle(Shared.getMessage("Vehicles in the area"), 26);
        tableSummary.addTextField(Shared.getMessage("Vehicles"), 24);
        tableSummary.addTextField(Shared.getMessage("Excluded vehicles"), 24);
        tableSummary.setEditable(false);

        tableVehicles = new FlatTableVerticalFilter();
        tableVehicles.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Vehicle"), "getName", 0.5f, false, true, SwingConstants.LEFT));
        tableVehicles.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Identifier"), "getIdentifier", 0.3f, false, true, SwingConstants.LEFT));
        tableVehicles.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Excluded"), "getExcluded", 0.2f, false, true, SwingConstants.LEFT));
        tableVehicles.initialise();
        tableVehicles.tableData.properties.sortNameColumn = Shared.getMessage("Vehicle");
        tableVehicles.tableData.properties.sortAscendent = true;
        tableVehicles.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableVehicles.setMinimumSize(new Dimension(0, 0));
        tableVehicles.setEditable(false);
        tableVehicles.allowEditing(false);
        tableVehicles.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            if (objects != null && objects.length == 1) GuiManager.openDeviceWindowProperties(((MyVehicleBean) objects[0]).vehicle);
        }));

        setLayout(new BorderLayout());
        add(ArticSwingUtils.getPanelWithBorders(tableSummary.getScrollPane(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        add(tableVehicles, BorderLayout.CENTER);
        tableSummary.setPreferredSize(new Dimension(0, tableSummary.getDimensionHeight()));
    }

    @Override
    public void reload() {
        List<MyVehicleBean> lVehicles = new ArrayList<>();
        try {
            GeographicAreaInformation information = area.getDeviceInformation();
            Path2D.Double outline = getOutline(information.lpoints);
            if (outline != null) {
                for (Device device : Shared.model.modelDevices.getDevices(Vehicle.class.getName())) {
                    DeviceInformation vehicleInformation = device.getDeviceInformation();
                    if (vehicleInformation != null && outline.contains(vehicleInformation.longitude, vehicleInformation.latitude)) {
                        lVehicles.add(new MyVehicleBean(device, information.lvehicleExclusion != null && information.lvehicleExclusion.contains(device.getIdentifier())));
                    }
                }
            }
        } catch (Exception e) {
        }
        tableVehicles.tableData.setData(lVehicles.toArray());
        tableVehicles.repaint();
        tableSummary.setValue(Shared.getMessage("Vehicles"), lVehicles.size());
        tableSummary.setValue(Shared.getMessage("Excluded vehicles"), lVehicles.stream().filter(bean -> bean.excluded).count());
    }

    /** Polygon of the outline (x longitude, y latitude), null with less than three points */
    private static Path2D.Double getOutline(List<Point2D.Double> lPoints) {
        if (lPoints == null || lPoints.size() < 3) return null;
        Path2D.Double path = new Path2D.Double();
        path.moveTo(lPoints.get(0).x, lPoints.get(0).y);
        for (int i = 1; i < lPoints.size(); i++) path.lineTo(lPoints.get(i).x, lPoints.get(i).y);
        path.closePath();
        return path;
    }

    @Override
    public void timer() {
        reload();
    }

    /** Row of the vehicles table */
    public static class MyVehicleBean {
        private final Device vehicle;
        private final boolean excluded;

        public MyVehicleBean(Device vehicle, boolean excluded) {
            this.vehicle = vehicle;
            this.excluded = excluded;
        }

        public String getName() {
            return vehicle.toString();
        }

        public String getIdentifier() {
            return vehicle.getIdentifier();
        }

        public String getExcluded() {
            return excluded ? Shared.getMessage("Yes") : Shared.getMessage("No");
        }
    }
}
