package art.client.GUI.components.devices.window.colors.rtz;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.gui.flat.table.FlatTableVerticalFilter;

import java.awt.Container;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The RTZ32 window's configuration tables: each shows the stand-in's values and its tooltip
 */
class WindowRTZ32TablesTest extends DeviceWindowFixture
{
    private static final String RTZ32 = "rtz32-1";

    @Test
    void eachTableShowsItsValuesAndItsTooltip() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Configuration");
        selectTab(window.getContentPane(), "Tables");
        // The panel is built again when the controller changes: each table is looked for on screen
        List<String> names = onEdt(() ->
        {
            FlatTableVerticalFilter list = find(window.getContentPane(), FlatTableVerticalFilter.class, FlatTableVerticalFilter::isShowing);
            List<String> lname = new java.util.ArrayList<>();
            for (int row = 0; row < list.table.getRowCount(); row++) lname.add(String.valueOf(list.table.getValueAt(row, 1)));
            return lname;
        });
        assertTrue(names.size() > 30, "tables listed: " + names);
        for (String name : names)
        {
            Table[] shown = new Table[1];
            waitUntil(name + " shown", () ->
            {
                FlatTableVerticalFilter list = find(window.getContentPane(), FlatTableVerticalFilter.class, FlatTableVerticalFilter::isShowing);
                edt(() ->
                {
                    for (int row = 0; row < list.table.getRowCount(); row++)
                        if (name.equals(String.valueOf(list.table.getValueAt(row, 1)))) list.table.setRowSelectionInterval(row, row);
                });
                List<Table> tables = findAll(window.getContentPane(), Table.class, Table::isShowing);
                shown[0] = tables.size() == 1 ? tables.get(0) : null;
                return shown[0] != null;
            });
            String tooltip = onEdt(() -> find(shown[0], JEditorPane.class, p -> true).getText());
            assertTrue(tooltip.contains("Table"), name + ": " + tooltip);
            if (name.equals("Table 1")) assertEquals("4", cell(shown[0], 2, 1));
        }
    }

    // ---------------------------------------------------------------------------------------------










    private static String cell(Container table, int row, int column) throws Exception
    {
        JTable jtable = find(table, JTable.class, t -> true);
        return onEdt(() -> String.valueOf(jtable.getValueAt(row, column)));
    }
}
