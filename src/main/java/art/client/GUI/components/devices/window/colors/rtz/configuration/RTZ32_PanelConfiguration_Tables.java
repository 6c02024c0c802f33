package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.GUI.components.devices.window.colors.rtz.tables.distributions.Table11_28;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table91;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table92;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table93;
import art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities.Table94;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table1;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table2;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table3;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table4;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table5;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table6;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table7;
import art.client.GUI.components.devices.window.colors.rtz.tables.main.Table95;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table65;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table66;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table67;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table68;
import art.client.GUI.components.devices.window.colors.rtz.tables.microregulation.Table69;
import art.client.GUI.components.devices.window.colors.rtz.tables.others.Table78;
import art.client.GUI.components.devices.window.colors.rtz.tables.others.Table79;
import art.client.GUI.components.devices.window.colors.rtz.tables.saturations.Table81;
import art.client.GUI.components.devices.window.colors.rtz.tables.saturations.Table82_85;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table50;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table51;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table52;
import art.client.GUI.components.devices.window.colors.rtz.tables.scheduler.Table53_60;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table33;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table34;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table35;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table36;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table37;
import art.client.GUI.components.devices.window.colors.rtz.tables.structures.Table38_40;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table31;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table32;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table74;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table75;
import art.client.GUI.components.devices.window.colors.rtz.tables.trolley.Table80;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Tables of an RTZ32 controller configuration: the list of tables on the left and the selected table on the right
 */
public class RTZ32_PanelConfiguration_Tables extends PanelConfigurationGeneric {

    private final RTZ32_Controller controller;
    private RTZ32_ControllerConfiguration configuration;
    private FlatTableVerticalFilter tableList;
    private ArticFlatPanel panelTable;
    private Table selectedTable = null;

    public RTZ32_PanelConfiguration_Tables(RTZ32_Controller controller, RTZ32_ControllerConfiguration configuration) {
        this.controller = controller;
        this.configuration = configuration;
        initialise();
    }

    public RTZ32_Controller getController() {
        return controller;
    }

    /** Shows the tables of another configuration */
    public void reload(RTZ32_ControllerConfiguration configuration) {
        this.configuration = configuration;
        if (selectedTable != null) {
            Object[] selected = tableList.getSelectedData();
            showTable(selected != null && selected.length > 0 ? (MyTableEntry) selected[0] : null);
        }
    }

    @Override
    public void editable(boolean value) {
        super.editable(value);
        if (selectedTable != null) selectedTable.editable(value);
    }

    private void initialise() {
        tableList = new FlatTableVerticalFilter();
        tableList.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group"), "group", 0.4f, false, true, SwingConstants.LEFT));
        tableList.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Table"), "name", 0.6f, false, true, SwingConstants.LEFT));
        tableList.initialise();
        tableList.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableList.setMinimumSize(new Dimension(0, 0));
        tableList.setEditable(false);
        tableList.allowEditing(false);
        tableList.tableData.setData(getTableEntries().toArray());
        tableList.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects ->
                showTable(objects != null && objects.length > 0 ? (MyTableEntry) objects[0] : null)));

        panelTable = new ArticFlatPanel();
        panelTable.setLayout(new BorderLayout());

        FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(tableList, panelTable);
        splitPane.setDividerLocation(0.25);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
    }

    private void showTable(MyTableEntry entry) {
        panelTable.removeAll();
        selectedTable = null;
        if (entry != null && configuration != null) {
            try {
                selectedTable = entry.factory.apply(configuration);
                selectedTable.reload(configuration);
                selectedTable.editable(isEditable());
                panelTable.add(selectedTable, BorderLayout.CENTER);
            } catch (Exception e) {
                selectedTable = null;
            }
        }
        panelTable.revalidate();
        panelTable.repaint();
    }

    /** Tables of the controller, by group */
    private static List<MyTableEntry> getTableEntries() {
        List<MyTableEntry> lEntries = new ArrayList<>();
        String main = Shared.getMessage("Main");
        lEntries.add(new MyTableEntry(main, 1, Table1::new));
        lEntries.add(new MyTableEntry(main, 2, Table2::new));
        lEntries.add(new MyTableEntry(main, 3, Table3::new));
        lEntries.add(new MyTableEntry(main, 4, Table4::new));
        lEntries.add(new MyTableEntry(main, 5, Table5::new));
        lEntries.add(new MyTableEntry(main, 6, Table6::new));
        lEntries.add(new MyTableEntry(main, 7, Table7::new));
        lEntries.add(new MyTableEntry(main, 95, Table95::new));

        String distributions = Shared.getMessage("Distributions");
        for (int number = 11; number <= 28; number++) {
            int tableNumber = number;
            lEntries.add(new MyTableEntry(distributions, number, configuration -> new Table11_28(configuration, tableNumber)));
        }

        String trolley = Shared.getMessage("Trolley");
        lEntries.add(new MyTableEntry(trolley, 31, Table31::new));
        lEntries.add(new MyTableEntry(trolley, 32, Table32::new));
        lEntries.add(new MyTableEntry(trolley, 74, Table74::new));
        lEntries.add(new MyTableEntry(trolley, 75, Table75::new));
        lEntries.add(new MyTableEntry(trolley, 80, Table80::new));

        String structures = Shared.getMessage("Structures");
        lEntries.add(new MyTableEntry(structures, 33, Table33::new));
        lEntries.add(new MyTableEntry(structures, 34, Table34::new));
        lEntries.add(new MyTableEntry(structures, 35, Table35::new));
        lEntries.add(new MyTableEntry(structures, 36, Table36::new));
        lEntries.add(new MyTableEntry(structures, 37, Table37::new));
        lEntries.add(new MyTableEntry(structures, "38-40", Table38_40::new));

        String scheduler = Shared.getMessage("Scheduler");
        lEntries.add(new MyTableEntry(scheduler, 50, Table50::new));
        lEntries.add(new MyTableEntry(scheduler, 51, Table51::new));
        lEntries.add(new MyTableEntry(scheduler, 52, Table52::new));
        lEntries.add(new MyTableEntry(scheduler, "53-60", Table53_60::new));

        String microregulation = Shared.getMessage("Microregulation");
        lEntries.add(new MyTableEntry(microregulation, 65, Table65::new));
        lEntries.add(new MyTableEntry(microregulation, 66, Table66::new));
        lEntries.add(new MyTableEntry(microregulation, 67, Table67::new));
        lEntries.add(new MyTableEntry(microregulation, 68, Table68::new));
        lEntries.add(new MyTableEntry(microregulation, 69, Table69::new));

        String others = Shared.getMessage("Others");
        lEntries.add(new MyTableEntry(others, 78, Table78::new));
        lEntries.add(new MyTableEntry(others, 79, Table79::new));

        String saturations = Shared.getMessage("Saturations");
        lEntries.add(new MyTableEntry(saturations, 81, Table81::new));
        for (int number = 82; number <= 85; number++) {
            int tableNumber = number;
            lEntries.add(new MyTableEntry(saturations, number, configuration -> new Table82_85(configuration, tableNumber)));
        }

        String incompatibilities = Shared.getMessage("Incompatibilities");
        lEntries.add(new MyTableEntry(incompatibilities, 91, Table91::new));
        lEntries.add(new MyTableEntry(incompatibilities, 92, Table92::new));
        lEntries.add(new MyTableEntry(incompatibilities, 93, Table93::new));
        lEntries.add(new MyTableEntry(incompatibilities, 94, Table94::new));
        return lEntries;
    }

    /** One row of the table list */
    public static class MyTableEntry {
        public String group;
        public String name;
        private final Function<RTZ32_ControllerConfiguration, Table> factory;

        MyTableEntry(String group, Object number, Function<RTZ32_ControllerConfiguration, Table> factory) {
            this.group = group;
            this.name = Shared.getMessage("Table") + " " + number;
            this.factory = factory;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
