package art.client.GUI.components.devices.window.colors.area;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.window.DeviceWindowFixture;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The M area's window: the status of its junctions, and of each subarea's own
 */
class WindowAreaTest extends DeviceWindowFixture
{
    @Test
    void statusShowsTheJunctionsOfTheAreaAndOfEachSubarea() throws Exception
    {
        window = open("area-1");
        selectTab(window.getContentPane(), "Status");
        selectTab(window.getContentPane(), "Detailed status");
        assertEquals(List.of("201|Junction Castellana - Colon|Online|Colors|Centralized|Fixed time|Master", "202|Junction Serrano - Goya|Online|Colors|Centralized|Fixed time|Slave"), rows());

        selectTab(window.getContentPane(), "Subareas");
        selectTab(window.getContentPane(), "South");
        assertEquals(List.of("202|Junction Serrano - Goya|Online|Colors|Centralized|Fixed time|Slave"), rows());
    }

    // Rows of the table on screen
    private List<String> rows() throws Exception
    {
        JTable table = find(window.getContentPane(), JTable.class, JTable::isShowing);
        return onEdt(() ->
        {
            List<String> rows = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++)
            {
                List<String> cells = new ArrayList<>();
                for (int column = 0; column < table.getColumnCount(); column++) cells.add(String.valueOf(table.getValueAt(row, column)));
                rows.add(String.join("|", cells));
            }
            return rows;
        });
    }
}
