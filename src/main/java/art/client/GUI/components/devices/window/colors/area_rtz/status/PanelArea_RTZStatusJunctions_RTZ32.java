package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.ITableRowBean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Forcings_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Information_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Junctions_Bean;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;

/**
 * Status of the RTZ32 junctions of an area: status, information and forcings tables
 */
public class PanelArea_RTZStatusJunctions_RTZ32 extends ArticFlatPanel {

    private RTZ32_Area area = null;
    private List<Device> lDevices = new ArrayList<>();

    private JunctionTable_RTZ32 tableJunctions;
    private JunctionTable_RTZ32 tableInformation;
    private JunctionTable_RTZ32 tableForcings;
    private PanelArea_RTZStatusJunctionsForcings_RTZ32 panelForcings;
    private FlatTabbedPane flatTabbedPane;
    private FlatPanel panelSelected;

    public PanelArea_RTZStatusJunctions_RTZ32(List<Device> lDevices) {
        this.lDevices = lDevices != null ? lDevices : new ArrayList<>();
        initialise();
        reload();
    }

    public PanelArea_RTZStatusJunctions_RTZ32(RTZ32_Area area) {
        this.area = area;
        this.lDevices = getAreaJunctions();
        initialise();
        reload();
    }

    /**
     * Builds a junction table with the columns of the given beans
     */
    public JunctionTable_RTZ32 getCustomTable(List<ITableRowBean> lBeans) {
        JunctionTable_RTZ32 table = new JunctionTable_RTZ32("area.rtz32.junctions");
        lBeans.forEach(bean -> bean.addTableColumn(table));
        table.initialise();
        lBeans.forEach(bean -> bean.getCustomCellRender(table)
                .ifPresent(render -> table.setFlatCellRender(Shared.getMessage(bean.getName()), render)));
        if (!lBeans.isEmpty()) {
            table.tableData.properties.sortNameColumn = Shared.getMessage(lBeans.get(Math.min(1, lBeans.size() - 1)).getName());
            table.tableData.properties.sortAscendent = true;
        }
        table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setMinimumSize(new Dimension(0, 0));
        table.setEditable(false);
        table.allowEditing(false);
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            if (objects != null && objects.length == 1) {
                GuiManager.openDeviceWindowProperties(((AbstractRTZ32_Bean) objects[0]).getController());
            }
        }));
        return table;
    }

    /** Table with the information of the junctions */
    public JunctionTable_RTZ32 getTableInformation() {
        return tableInformation;
    }

    /** Number of junctions shown */
    public int getBeanCount() {
        return getControllers().size();
    }

    public void reload(List<Device> lDevices) {
        this.lDevices = lDevices != null ? lDevices : new ArrayList<>();
        reload();
    }

    @Override
    public void reload() {
        if (area != null) lDevices = getAreaJunctions();
        List<RTZ32_Controller> lControllers = getControllers();
        update(tableJunctions, lControllers, RTZ32_Junctions_Bean::new);
        update(tableInformation, lControllers, RTZ32_Information_Bean::new);
        update(tableForcings, lControllers, RTZ32_Forcings_Bean::new);
    }

    @Override
    public void timer() {
        reload();
        // Values are read live by the beans, repaint shows the last status
        tableJunctions.repaint();
        tableInformation.repaint();
        tableForcings.repaint();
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
    }

    private void initialise() {
        tableJunctions = getCustomTable(RTZ32_Junctions_Bean.BEAN.getBeans());
        tableInformation = getCustomTable(RTZ32_Information_Bean.BEAN.getBeans());
        tableForcings = getCustomTable(RTZ32_Forcings_Bean.BEAN.getBeans());
        panelForcings = new PanelArea_RTZStatusJunctionsForcings_RTZ32(tableForcings);

        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.allowTitleChange(false);
        flatTabbedPane.addTab(Shared.getMessage("Status"), ArticFlatPanel.getPanelWith(tableJunctions));
        flatTabbedPane.addTab(Shared.getMessage("Information"), ArticFlatPanel.getPanelWith(tableInformation));
        flatTabbedPane.addTab(Shared.getMessage("Forcings"), panelForcings);
        flatTabbedPane.addChangeListener(evt -> selection());

        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
    }

    private static void update(JunctionTable_RTZ32 table, List<RTZ32_Controller> lControllers, Function<RTZ32_Controller, AbstractRTZ32_Bean> beanFactory) {
        table.update(lControllers.stream().map(beanFactory).collect(Collectors.toList()));
    }

    private List<RTZ32_Controller> getControllers() {
        return lDevices.stream()
                .filter(RTZ32_Controller.class::isInstance)
                .map(RTZ32_Controller.class::cast)
                .collect(Collectors.toList());
    }

    private List<Device> getAreaJunctions() {
        try {
            return area.getDeviceConfiguration().junctions.stream()
                    .map(junction -> Shared.model.modelDevices.getDevice(junction.identifier))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
