/*
 * Builds the contracts screen: a filter panel on the left and, on the right, a nested split of the
 * contract summary table (with its pagination bar underneath) beside the selected-contract edition
 * panel. The filter is given the pagination component, and the pagination component is given the
 * table, so filtering drives paging and paging fills the table. The table is handed the edition
 * panel so that row selections load there. Selection and deselection of the screen are passed on
 * to the edition panel, pagination and table.
 */
package art.client.gost.components.accessprofiles.contracts;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.interfaces.IGostPanel;
import art.library.gui.flat.FlatSplitPane;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class AccesProfilesContracts extends ArticFlatPanel implements IGostPanel {

    private AccessProfilesContractSummaryTable table;
    private AccessProfilesContractsPaginationComponent paginationComponent;
    private AccessProfilescontractsPanelEdition panelEdition;

    public AccesProfilesContracts() {

        initialise();
        reload();

    }

    private void initialise() {

        table = new AccessProfilesContractSummaryTable();

        paginationComponent = new AccessProfilesContractsPaginationComponent();
        paginationComponent.setTable(table);

        // Outer split between filters and everything else; splitPane_Table below is the inner
        // split between table and edition panel.
        FlatSplitPane panel_main = new FlatSplitPane();
        ArticFlatPanel filterComponent = new AccessProfilesContractsFilterComponent(paginationComponent);
        FlatSplitPane splitPane_Table = new FlatSplitPane();

        ArticFlatPanel panel_table = new ArticFlatPanel();
        panel_table.setCenterComponent(table.withBottomBorder());
        panel_table.setSouthComponent(paginationComponent.withTopBorder());

        ArticFlatPanel panel_editing = new ArticFlatPanel();
        panelEdition = new AccessProfilescontractsPanelEdition();
        table.setPanelEdition(panelEdition);
        panel_editing.setCenterComponent(panelEdition.getPanelWithTitle(Gost.getMessage("Selected contract")));
        panel_editing.setPreferredSize(new Dimension(300, 0));

        // Zero minimum sizes keep the children from limiting where the dividers can go, including
        // full collapse with the one-touch arrows.
        panel_table.setMinimumSize(new Dimension(0, 0));
        panel_editing.setMinimumSize(new Dimension(0, 0));
        splitPane_Table.setOneTouchExpandable();
        splitPane_Table.setDividerSize(16);
        splitPane_Table.setLeftComponent(panel_table);
        splitPane_Table.setRightComponent(panel_editing);
        splitPane_Table.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                // Keeps the edition panel's preferred width at 40% of the inner split, so a 1000
                // px split asks for 400 px.
                panel_editing.setPreferredSize(new Dimension((int) (splitPane_Table.getWidth() * 0.4f), 0));
            }

        });
        // Proportional location: 65% of the inner split's width goes to the table side.
        splitPane_Table.setDividerLocation(0.65);

        panel_main.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                // Keeps the inner split's preferred width at 70% of the outer split, so a 1200 px
                // window area asks for 840 px.
                splitPane_Table.setPreferredSize(new Dimension((int) (panel_main.getWidth() * 0.7f), 0));
            }

        });
        // Replaces the reference with the titled wrapper, which is what goes into the split; the
        // filter itself keeps its link to the pagination component.
        filterComponent = filterComponent.getPanelWithTitle(Gost.getMessage("Filters"));
        filterComponent.setMinimumSize(new Dimension(0, 0));
        splitPane_Table.setMinimumSize(new Dimension(0, 0));
        panel_main.setOneTouchExpandable();
        panel_main.setDividerSize(16);
        panel_main.setLeftComponent(filterComponent);
        panel_main.setRightComponent(splitPane_Table);
        panel_main.setDividerLocation(0.30);

        setCenterComponent(panel_main);

    }

    @Override
    public void reload() {

    }

    @Override
    public void selected() {
        // Clearing first keeps repeated selection from adding the table's toolbar buttons to the
        // window a second time.
        deselected();
        panelEdition.selected();
        paginationComponent.selected();
        table.selected();
    }

    @Override
    public void deselected() {
        panelEdition.deselected();
        paginationComponent.deselected();
        table.deselected();
    }
}
