/*
 * Fills its whole area with an AccessVehiclesTable; reload, selected and deselected do nothing.
 */
package art.client.gost.components.accessprofiles.vehicles;

import art.client.gost.components.accessprofiles.vehicles.tables.AccessVehiclesTable;
import art.client.gost.interfaces.IGostPanel;
import art.library.gui.flat.FlatPanel;

import java.awt.BorderLayout;

public class AccessProfilesVehicles extends FlatPanel implements IGostPanel {

    public AccessProfilesVehicles() {
        // The constructor builds the layout before calling reload.
        this.initialise();
        reload();
    }

    @Override
    public void reload() {

    }

    private void initialise() {
        // The table sits at CENTER of main_panel, which sits at CENTER of this panel; with both
        // BorderLayouts it stretches to every edge.
        FlatPanel main_panel = new FlatPanel();

        AccessVehiclesTable accessVehiclesTable = new AccessVehiclesTable();

        main_panel.setLayout(new BorderLayout());
        main_panel.add(accessVehiclesTable, BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        this.add(main_panel, BorderLayout.CENTER);
    }

    @Override
    public void selected() {

    }

    @Override
    public void deselected() {

    }
}
