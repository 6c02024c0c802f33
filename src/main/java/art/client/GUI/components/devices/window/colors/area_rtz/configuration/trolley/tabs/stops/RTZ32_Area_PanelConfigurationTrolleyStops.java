/*
 * Lists the trolley configuration's stops in a read-only, multi-select table on the left of a
 * split pane, with a titled detail panel on the right that appears only when exactly one stop is
 * selected. The add and remove actions edit the live stop list from getListElements and apply the
 * same change to the table data, so both hold the same objects. The selection listener is
 * registered in initialiseTable but uses panelRigt, which initialise creates after the super
 * constructor, so it relies on that panel existing by the time a selection event arrives.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.stops;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyTabPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Stop;

import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class RTZ32_Area_PanelConfigurationTrolleyStops extends RTZ32_Area_AbstractTrolleyTabPanel<RTZ32_AreaConfiguration_Trolley_Stop> {

    /** Panel Rigt */
    private ArticFlatPanel panelRigt;

    /** Panel Left */
    private ArticFlatPanel panelLeft;

    ///////////////////
    /// CONSTRUCTOR ///
    ///////////////////

    public RTZ32_Area_PanelConfigurationTrolleyStops(AreaRTZConfigurationManager configurationManager){
        // The base panel is set up before initialise builds the split pane and the right panel
        // used by the selection listener.
        super(configurationManager);
        initialise();
    }

    ////////////////////
    /// ABSTRACT IPL /// inits
    ////////////////////

    @Override
    protected void initialiseTable() {
        /* table */
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "?", 0.15f, true, true, 2));
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "?", 0.15f, true, true, 2));
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Location"), "?", 0.15f, false, true, 2));
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Longitude"), "?", 0.15f, false, true, 2));
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Stop time"), "?", 0.15f, false, true, 2));
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Annotations"), "?", 0.15f, false, true, 2));
        // The table is initialised once all six columns (number, name, location, longitude, stop
        // time, annotations) have been declared.
        getMainTable().initialise();

        // Sorting is keyed by header text, so this must equal the localized Number message given
        // to the first column; stops then sort ascending by number.
        getMainTable().tableData.properties.sortNameColumn = Shared.getMessage("Number");
        getMainTable().tableData.properties.sortAscendent = true;

        /* Set it as selection mode */
        getMainTable().table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        /* Resize it */
        getMainTable().setMinimumSize(new Dimension(0,0));

        /* Set not editable */
        getMainTable().setEditable(false);
        // Editing is switched off in both ways the table offers, so rows change through the add
        // and remove actions rather than by editing cells.
        getMainTable().allowEditing(false);

        /* add listener */
        getMainTable().addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
            /* set it */
            if (objects == null || objects.length == 0 || objects.length > 1){
                /* set */
                panelRigt.removeAll();

                /* Repaint */
                panelRigt.revalidate();
                // An empty selection or a multi-row selection clears the detail side; revalidate
                // redoes the layout after removeAll and repaint redraws the cleared area.
                panelRigt.repaint();

                /* Leave */
                return;
            }

            /* set it */
            panelRigt.removeAll();
            // With a single selected row, objects[0] is cast to a stop, and its detail panel,
            // titled with the localized Selected stop text, replaces whatever was shown before.
            panelRigt.add(
                    ArticSwingUtils.getPanelWithTitle(getPanelSelected((RTZ32_AreaConfiguration_Trolley_Stop) objects[0]), Shared.getMessage("Selected stop")),
                    BorderLayout.CENTER
            );

            /* Repaint */
            panelRigt.revalidate();
            panelRigt.repaint();
        }));
    }

    //////////////////
    /// GUI WIDGET ///
    //////////////////

    private void initialise(){
        /* Init */
        panelLeft = ArticFlatPanel.getPanelWith(getMainTable());

        /* Init */
        panelRigt = new ArticFlatPanel();
        panelRigt.setLayout(new BorderLayout());

        /* Init */
        FlatSplitPane mainSplit = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelLeft, panelRigt);
        // A proportional 0.5 places the divider at the middle, splitting the width evenly between
        // the table and the details.
        mainSplit.setDividerLocation(.5d);

        /* Add it */
        setLayout(new BorderLayout());
        add(mainSplit, BorderLayout.CENTER);

        /* Refresh */
        revalidate();
        repaint();
    }

    private ArticFlatPanel getPanelSelected(RTZ32_AreaConfiguration_Trolley_Stop selected){
        /* Init */
        ArticFlatPanel panel = new ArticFlatPanel();
        // A new panel is made each time one stop is selected; the caller puts it under the
        // Selected stop title.
        panel.setLayout(new BorderLayout());

        /* set */
        return panel;
    }

    ///////////////
    /// ACTIONS ///
    ///////////////

    @Override protected void addObject(ActionEvent event){
        // The new empty stop is appended to the live list, so the element at size minus one is
        // that stop, and it is then added to the table data.
        getListElements().add(new RTZ32_AreaConfiguration_Trolley_Stop());
        getMainTable().tableData.addData(getListElements().get(getListElements().size() - 1));
        getMainTable().repaint();
    }

    @Override protected void removeObject(ActionEvent event){
        // The stops are removed from the configuration list before the matching rows are removed
        // from the table data; each loop calls getSelectedData again.
        Stream.of(getMainTable().getSelectedData()).forEach((object) -> getListElements().remove(object));
        Stream.of(getMainTable().getSelectedData()).forEach((object) -> getMainTable().tableData.removeData(object));
        getMainTable().repaint();
    }

    /////////////
    /// ABSTRACT ///
    /////////////

    @Override protected String getObjectName() { return "stop"; }

    @Override protected Optional<String> getIconAdd() {
        return Optional.of("data/art.client/icons/24x24/parking_add.png");
    }

    @Override protected Optional<String> getIconRemove() {
        return Optional.of("data/art.client/icons/24x24/parking_remove.png");
    }

    /**
     * Returns the stops field of the trolley configuration itself, so add and remove edit the
     * configuration directly.
     */
    @Override protected List<RTZ32_AreaConfiguration_Trolley_Stop> getListElements() { return getConfigurationTrolley().stops; }

    //////////
    /// IT ///
    //////////

    @Override public String getTabName() { return Shared.getMessage("Stops"); }

}
