/*
 * Describes one table column that supplies its name, adds itself to a FlatTable and may offer a
 * custom cell renderer, which is empty unless overridden.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;

import java.util.Optional;

public interface ITableRowBean {

    default Optional<FlatCellRender> getCustomCellRender(FlatTable table) {
        return Optional.empty();
    }

    String getName();
    
    void addTableColumn(FlatTable table);
    
}
