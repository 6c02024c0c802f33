/*
 * Shows the trolley configuration's itineraries in a read-only, multi-select table on the left of
 * a split pane, with a titled detail panel on the right for a single selected row. The add and
 * remove actions change the live itinerary list from getListElements and copy each change into the
 * table data, so the table and the configuration stay in step. The selection listener set up in
 * initialiseTable reads panelRigt only when it fires, so it depends on initialise having created
 * that panel first.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.speeds.itineraries;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyTabPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Itinerary;

import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class RTZ32_Area_PanelConfigurationTrolleyItineraries extends RTZ32_Area_AbstractTrolleyTabPanel<RTZ32_AreaConfiguration_Trolley_Itinerary> {

    /** Panel Rigt */
    private ArticFlatPanel panelRigt;

    /** Panel Left */
    private ArticFlatPanel panelLeft;

    ///////////////////
    /// CONSTRUCTOR ///
    ///////////////////

    public RTZ32_Area_PanelConfigurationTrolleyItineraries(AreaRTZConfigurationManager configurationManager){
        // The base class is built first, and only after it returns does initialise add the split
        // layout and create the right panel that the selection listener fills.
        super(configurationManager);
        initialise();
    }

    ////////////////////
    /// ABSTRACT IPL /// inits
    ////////////////////

    @Override
    protected void initialiseTable() {
        /* table */
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Line"), "?", 0.15f, true, true, 2));
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "?", 0.15f, true, true, 2));
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "?", 0.15f, true, true, 2));
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Start controller"), "?", 0.15f, false, true, 2));
        getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("End controller"), "?", 0.15f, false, true, 2));
        // The table is initialised only after all five columns (line, number, name, start
        // controller, end controller) are declared, so it is built with the full set.
        getMainTable().initialise();

        // The sort column is found by its header text, so this must be the same localized Number
        // message used for that column; rows then sort ascending by number.
        getMainTable().tableData.properties.sortNameColumn = Shared.getMessage("Number");
        getMainTable().tableData.properties.sortAscendent = true;

        /* Set it as selection mode */
        getMainTable().table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        /* Resize it */
        getMainTable().setMinimumSize(new Dimension(0,0));

        /* Set not editable */
        getMainTable().setEditable(false);
        getMainTable().allowEditing(false);

        /* add listener */
        getMainTable().addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
            /* set it */
            if (objects == null || objects.length == 0 || objects.length > 1){
                /* set */
                panelRigt.removeAll();

                /* Repaint */
                panelRigt.revalidate();
                // With no row or several rows selected, the right side is emptied; revalidate lays
                // out the emptied panel again and repaint redraws it, so the old detail view does
                // not linger.
                panelRigt.repaint();

                /* Leave */
                return;
            }

            /* set it */
            panelRigt.removeAll();
            // Exactly one row is selected here, so objects[0] is that itinerary; the old content
            // is removed first and the titled detail panel then fills the centre.
            panelRigt.add(
                    ArticSwingUtils.getPanelWithTitle(getPanelSelected((RTZ32_AreaConfiguration_Trolley_Itinerary) objects[0]), Shared.getMessage("Selected itinerary")),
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
        // The 0.5 is a proportion, so the divider starts halfway and gives the table and the
        // detail panel equal width.
        mainSplit.setDividerLocation(.5d);

        /* Add it */
        setLayout(new BorderLayout());
        add(mainSplit, BorderLayout.CENTER);

        /* Refresh */
        revalidate();
        repaint();
    }

    private ArticFlatPanel getPanelSelected(RTZ32_AreaConfiguration_Trolley_Itinerary selected){
        /* Init */
        ArticFlatPanel panel = new ArticFlatPanel();
        // A fresh panel is built on each single-row selection, and the listener wraps it under the
        // Selected itinerary title.
        panel.setLayout(new BorderLayout());

        /* set */
        return panel;
    }

    ///////////////
    /// ACTIONS ///
    ///////////////

    @Override protected void addObject(ActionEvent event){
        // The new empty itinerary is appended to the same list that getListElements returns, so
        // that list's last element is the object just added and is what goes into the table data.
        getConfigurationTrolley().itineraries.add(new RTZ32_AreaConfiguration_Trolley_Itinerary());
        getMainTable().tableData.addData(getListElements().get(getListElements().size() - 1));
        getMainTable().repaint();
    }

    @Override protected void removeObject(ActionEvent event){
        // Selected objects are taken out of the configuration list first and then out of the table
        // data, with getSelectedData read again for each pass.
        Stream.of(getMainTable().getSelectedData()).forEach((object) -> getListElements().remove(object));
        Stream.of(getMainTable().getSelectedData()).forEach((object) -> getMainTable().tableData.removeData(object));
        getMainTable().repaint();
    }

    /////////////
    /// ABSTRACT ///
    /////////////

    @Override protected String getObjectName() { return "itinerary"; }

    @Override protected Optional<String> getIconAdd() {
        return Optional.of("data/art.client/icons/24x24/itinerary_add.png");
    }

    @Override protected Optional<String> getIconRemove() {
        return Optional.of("data/art.client/icons/24x24/itinerary_remove.png");
    }

    /**
     * Returns the trolley configuration's own itinerary field, so adding and removing here change
     * the configuration itself.
     */
    @Override protected List<RTZ32_AreaConfiguration_Trolley_Itinerary> getListElements() { return getConfigurationTrolley().itineraries; }

    //////////
    /// IT ///
    //////////

    @Override public String getTabName() { return Shared.getMessage("Itineraries"); }

}
