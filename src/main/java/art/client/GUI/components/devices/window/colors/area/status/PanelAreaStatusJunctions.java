package art.client.GUI.components.devices.window.colors.area.status;

import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.GUI.components.ArticPanel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.area.Area;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerStatusSubcontroller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Status of the junction controllers of an area (or of one of its subareas)
 */
public class PanelAreaStatusJunctions extends ArticPanel {

    private final Area area;
    private final String subareaIdentifier;
    private FlatTableVerticalFilter table;

    public PanelAreaStatusJunctions(Area area) {
        this(area, null);
    }

    public PanelAreaStatusJunctions(Area area, String subareaIdentifier) {
        this.area = area;
        this.subareaIdentifier = subareaIdentifier;
        initialise();
        reload();
    }

    /** Number of junctions shown */
    public int getBeanCount() {
        return table.getData() != null ? table.getData().length : 0;
    }

    @Override
    public void reload() {
        table.tableData.setData(getJunctions().stream().map(MyJunctionBean::new).toArray());
        table.repaint();
    }

    @Override
    public void timer() {
        reload();
    }

    private void initialise() {
        table = new FlatTableVerticalFilter();
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "getNumber", 0.1f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "getName", 0.25f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Status"), "getStatus", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Colors mode"), "getColorsMode", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Plan selection"), "getPlanSelection", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Operation mode"), "getOperationMode", 0.1f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Coordination mode"), "getCoordinationMode", 0.1f, false, true, SwingConstants.LEFT));
        table.initialise();
        table.tableData.properties.sortNameColumn = Shared.getMessage("Number");
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setMinimumSize(new Dimension(0, 0));
        table.setEditable(false);
        table.allowEditing(false);
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            if (objects != null && objects.length == 1)
                GuiManager.openDeviceWindowProperties(((MyJunctionBean) objects[0]).controller);
        }));

        setLayout(new BorderLayout());
        add(table, BorderLayout.CENTER);
    }

    /** Junction controllers of the area, or of the subarea */
    private List<M_Controller> getJunctions() {
        Set<String> identifiers = new LinkedHashSet<>();
        try {
            if (subareaIdentifier == null) identifiers.addAll(area.getDeviceConfiguration().currentConfiguration.ljunction);
            area.getDeviceConfiguration().currentConfiguration.lsubarea.stream()
                    .filter(subarea -> subareaIdentifier == null || subareaIdentifier.equals(subarea.identifier))
                    .forEach(subarea -> identifiers.addAll(subarea.ljunction));
        } catch (Exception e) {
        }
        List<M_Controller> lControllers = new ArrayList<>();
        for (String identifier : identifiers) {
            Device device = Shared.model.modelDevices.getDevice(identifier);
            if (device instanceof M_Controller) lControllers.add((M_Controller) device);
        }
        return lControllers.stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    /** Row of the table: status of the first subcontroller of a controller */
    public static class MyJunctionBean {

        private final M_Controller controller;

        public MyJunctionBean(M_Controller controller) {
            this.controller = controller;
        }

        private M_ControllerStatusSubcontroller getSubcontroller() {
            try {
                return controller.getDeviceStatus().lsubcontroller.get(0);
            } catch (Exception e) {
                return null;
            }
        }

        public String getNumber() {
            return String.valueOf(controller.getDeviceInformation().number);
        }

        public String getName() {
            return controller.getDeviceInformation().getName();
        }

        public String getStatus() {
            return Shared.getMessage(controller.getDeviceStatus().getStatusMessage());
        }

        public String getColorsMode() {
            M_ControllerStatusSubcontroller subcontroller = getSubcontroller();
            return subcontroller != null ? Shared.getMessage(subcontroller.getMessageColorsMode()) : "";
        }

        public String getPlanSelection() {
            M_ControllerStatusSubcontroller subcontroller = getSubcontroller();
            return subcontroller != null ? Shared.getMessage(subcontroller.getMessagePlanSelection()) : "";
        }

        public String getOperationMode() {
            M_ControllerStatusSubcontroller subcontroller = getSubcontroller();
            return subcontroller != null ? Shared.getMessage(subcontroller.getMessageOperationMode()) : "";
        }

        public String getCoordinationMode() {
            M_ControllerStatusSubcontroller subcontroller = getSubcontroller();
            return subcontroller != null ? Shared.getMessage(subcontroller.getMessageCoordinationMode()) : "";
        }
    }
}
