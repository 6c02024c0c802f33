/*
 * Shows a route's general information: a split pane has the shared device-information panel on the
 * left and, on the right, a read-only table of period and threshold values above a table of
 * service levels. Building the tables registers callbacks: one per table in
 * listReloadTableInformationConsumer, plus one editTableConsumer. reload stores the new
 * information and pushes it through the general panel and every reload callback. edit switches the
 * general panel and the detailed table between editing and viewing, then reloads to refresh the
 * shown values. Both depend on initialise having run, which the constructor does before its first
 * reload.
 */
package art.client.GUI.components.devices.window.traveltime.route.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.traveltime.route.Route;
import art.library.model.devices.traveltime.route.RouteInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PanelRouteInformationGeneral extends FlatPanel {

    private PanelDeviceInformationGeneral panelDeviceInformationGeneral = null;
    private RouteInformation information;
    private int tableHeight;
    /**
     * Callbacks that each refill one table from a RouteInformation. They are added while building
     * the tables and called in order by reload.
     */
    private final List<Consumer<RouteInformation>> listReloadTableInformationConsumer = new ArrayList<>();
    /**
     * Switches the detailed table between editable and read-only; it is set once in
     * addTableInformationFields.
     */
    private Consumer<Boolean> editTableConsumer;

    public PanelRouteInformationGeneral(Route route) {
        // information is stored before initialise because getPanelGeneral hands it to the shared
        // general panel.
        information = route.getDeviceInformation();
        initialise();
        reload(route.getDeviceInformation());
    }

    // <editor-fold defaultstate="collapsed" desc="SPECIFIC FUNCTIONS">
    // Switches editing mode on or off
    public void edit(boolean option) {
        // Needs panelDeviceInformationGeneral and editTableConsumer, which initialise creates.
        panelDeviceInformationGeneral.edit(option);
        editTableConsumer.accept(option);
        // Reloading after the switch rewrites every field from the stored information and rebinds
        // it.
        reload(information);
    }

    public void reload(RouteInformation routeInformation) {
        //Use an empty information when none is given
        information = routeInformation == null ? new RouteInformation() : routeInformation;
        panelDeviceInformationGeneral.reload(information);
        // Each table gets the same object, so all of them show and bind one consistent
        // RouteInformation.
        listReloadTableInformationConsumer.forEach(consumer -> consumer.accept(information));
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="INNER COMPONENTS">
    private void initialise() {
        FlatSplitPane flatSplitPane1 = new FlatSplitPane();

        //LEFT CONTAINER - GENERAL
        FlatPanel panel_left = getPanelGeneral();

        //RIGHT CONTAINER - DETAILED INFORMATION AND SERVICE LEVELS
        FlatTabbedPane panel_right = new FlatTabbedPane();
        FlatPanel panel_right_top = getPanelTopDetailed();
        panel_right_top.add(getPanelTableInformation(), BorderLayout.CENTER);
        panel_right.allowTitleChange(false);
        panel_right.addTab(Shared.getMessage("General"), panel_right_top);
        // During construction the panel has not yet been laid out, so getWidth() returns 0 here
        // and this preferred width is 0; the split comes from the divider location instead.
        panel_right.setPreferredSize(new Dimension(getWidth() / 2, 0));

        //Split pane
        flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane1.setOneTouchExpandable();
        flatSplitPane1.changeDividerSize(16);
        flatSplitPane1.setLeftComponent(panel_left);
        flatSplitPane1.setRightComponent(panel_right);
        flatSplitPane1.setDividerLocation(0.5);
        // The divider is set back to the middle on every resize, so the two halves stay equal
        // however the window is sized.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (flatSplitPane1 != null) {
                    flatSplitPane1.setDividerLocation(0.5);
                }
            }
        });

        //Add components
        setLayout(new BorderLayout());
        add(flatSplitPane1, BorderLayout.CENTER);
    }

    private FlatPanel getPanelTableInformation() {
        FlatPanel panelTable = new FlatPanel();
        FlatTitle panelTitle = new FlatTitle(Shared.getMessage("Service levels"), 26);
        FlatTable tableServiceLevels = new FlatTable();

        // Each column's property name ("level", "levelName", "percentage", "color") must match a
        // field of the objects in information.levels.
        tableServiceLevels.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Level"), "level", 0.13f, false, true, SwingConstants.LEFT));
        tableServiceLevels.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Level name"), "levelName", 0.13f, false, true, SwingConstants.LEFT));
        tableServiceLevels.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Percentage"), "percentage", 0.13f, false, true, SwingConstants.LEFT));
        tableServiceLevels.tableData.addTableColumn(TableDataColumn.newTableDataColumnButtonColor(Shared.getMessage("Color"), "color", 0.13f, false, true, SwingConstants.LEFT));
        tableServiceLevels.initialise();
        tableServiceLevels.tableData.properties.sortNameColumn = Shared.getMessage("Level");
        tableServiceLevels.tableData.properties.sortAscendent = true;
        tableServiceLevels.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableServiceLevels.setMinimumSize(new Dimension(0, 0));
        tableServiceLevels.setEditable(false);
        tableServiceLevels.allowEditing(false);
        //Add consumer called each time the device is reloaded
        listReloadTableInformationConsumer.add(getTableServiceLevelsConsumer(tableServiceLevels));

        //Build table panel
        panelTable.setLayout(new BorderLayout());
        // The raised top border separates the service levels from the detailed table placed above
        // it.
        panelTable.setRaisedBorder(1, 0, 0, 0);
        panelTable.add(panelTitle, BorderLayout.NORTH);
        panelTable.add(tableServiceLevels, BorderLayout.CENTER);
        return panelTable;
    }

    private FlatPanel getPanelTopDetailed() {
        FlatPanel panelTop = new FlatPanel();
        FlatPanel panelTop_1 = new FlatPanel();
        FlatTableInput tableDetailed = new FlatTableInput(300);

        addTableInformationFields(tableDetailed);
        tableDetailed.setEditable(false);
        tableDetailed.revalidate();
        // The height is read after the fields are added and the table revalidated, so it covers
        // every row and title.
        tableHeight = tableDetailed.getDimensionHeight();

        panelTop_1.setLayout(new BorderLayout());
        panelTop_1.setRaisedBorder(0, 0, 1, 0);
        panelTop_1.add(tableDetailed.getScrollPane(), BorderLayout.CENTER);

        panelTop.setLayout(new BorderLayout());
        panelTop.setRaisedBorder(0, 0, 1, 0);
        panelTop.add(panelTop_1, BorderLayout.NORTH);
        // One pixel is added to the measured table height, so the top panel is sized just to the
        // detailed table and the service levels panel gets the rest.
        panelTop.setPreferredSize(new Dimension(0, tableHeight + 1));
        return panelTop;
    }

    private FlatPanel getPanelGeneral() {
        FlatPanel panelGeneral = new FlatPanel();

        //GENERAL INFORMATION
        panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, Route.class.getName());
        panelGeneral.setLayout(new BorderLayout());
        panelGeneral.add(panelDeviceInformationGeneral, BorderLayout.CENTER);
        panelGeneral.setRaisedBorder(0, 0, 0, 1);
        panelGeneral.setPreferredSize(new Dimension((int) (getWidth() / 2), 0));
        return panelGeneral;
    }

    private void addTableInformationFields(FlatTableInput tableDetailed) {

        //Detailed information and thresholds
        tableDetailed.addTitle(Shared.getMessage("Detailed information"), 26);
        // These labels are the keys that setMeasurementUnits and the reload callback use to find
        // each field, so a renamed label must change in all three places.
        tableDetailed.addNumericTextField(Shared.getMessage("Period"), 0.0, 0.0, 24);
        tableDetailed.addNumericTextField(Shared.getMessage("Segments threshold alarm"), 0.0, 0.0, 24);
        tableDetailed.addTitle(Shared.getMessage("Thresholds"), 26);
        tableDetailed.addNumericTextField(Shared.getMessage("Warning threshold (activation)"), 0.0, 0.0, 24);
        tableDetailed.addNumericTextField(Shared.getMessage("Warning threshold (deactivation)"), 0.0, 0.0, 24);
        tableDetailed.addNumericTextField(Shared.getMessage("Alarm threshold (activation)"), 0.0, 0.0, 24);
        tableDetailed.addNumericTextField(Shared.getMessage("Alarm threshold (deactivation)"), 0.0, 0.0, 24);

        //Measurement unit
        tableDetailed.setMeasurementUnits(Shared.getMessage("Period"), Shared.getMessage("minutes"), 100, 0);
        tableDetailed.setMeasurementUnits(Shared.getMessage("Segments threshold alarm"), Shared.getMessage("%"), 100, 0);
        tableDetailed.setMeasurementUnits(Shared.getMessage("Warning threshold (activation)"), Shared.getMessage("%"), 100, 0);
        tableDetailed.setMeasurementUnits(Shared.getMessage("Warning threshold (deactivation)"), Shared.getMessage("%"), 100, 0);
        tableDetailed.setMeasurementUnits(Shared.getMessage("Alarm threshold (activation)"), Shared.getMessage("%"), 100, 0);
        tableDetailed.setMeasurementUnits(Shared.getMessage("Alarm threshold (deactivation)"), Shared.getMessage("%"), 100, 0);

        //Add consumers
        editTableConsumer = getEditTableConsumer(tableDetailed);
        listReloadTableInformationConsumer.add(getTableRouteInformationConsumer(tableDetailed));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="CONSUMERS">
    private Consumer<RouteInformation> getTableServiceLevelsConsumer(FlatTable tableServiceLevels) {
        return (information) -> {
            // With a null levels list the table keeps its previous rows instead of being cleared.
            if (information.levels != null) {
                tableServiceLevels.tableData.setData(information.levels.toArray());
            }
        };
    }

    private Consumer<RouteInformation> getTableRouteInformationConsumer(FlatTableInput tableDetailed) {
        return (information) -> {
            tableDetailed.setValue(Shared.getMessage("Period"), information.period);
            tableDetailed.setValue(Shared.getMessage("Segments threshold alarm"), information.segmentsThresholdAlarm);
            tableDetailed.setValue(Shared.getMessage("Warning threshold (activation)"), information.percentageWarningThresholdActivation);
            tableDetailed.setValue(Shared.getMessage("Warning threshold (deactivation)"), information.percentageWarningThresholdDeactivation);
            tableDetailed.setValue(Shared.getMessage("Alarm threshold (activation)"), information.percentageAlarmThresholdActivation);
            tableDetailed.setValue(Shared.getMessage("Alarm threshold (deactivation)"), information.percentageAlarmThresholdDeactivation);
            // Each field is also given the information object and the name of its field. This runs
            // on every reload, so the fields follow a replaced information object rather than the
            // one from an earlier reload.
            tableDetailed.setField(Shared.getMessage("Period"), information, "period");
            tableDetailed.setField(Shared.getMessage("Segments threshold alarm"), information, "segmentsThresholdAlarm");
            tableDetailed.setField(Shared.getMessage("Warning threshold (activation)"), information, "percentageWarningThresholdActivation");
            tableDetailed.setField(Shared.getMessage("Warning threshold (deactivation)"), information, "percentageWarningThresholdDeactivation");
            tableDetailed.setField(Shared.getMessage("Alarm threshold (activation)"), information, "percentageAlarmThresholdActivation");
            tableDetailed.setField(Shared.getMessage("Alarm threshold (deactivation)"), information, "percentageAlarmThresholdDeactivation");
        };
    }

    private Consumer<Boolean> getEditTableConsumer(FlatTableInput tableDetailed) {
        return (Boolean option) -> {
            // Only the detailed input table changes; the service levels table was made read-only
            // when it was built and stays that way.
            tableDetailed.setEditable(option);
        };
    }
    // </editor-fold>
}
