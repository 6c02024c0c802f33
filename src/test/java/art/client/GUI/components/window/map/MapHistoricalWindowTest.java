package art.client.GUI.components.window.map;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;

import java.util.stream.IntStream;
import java.util.stream.LongStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * History: the states of the day played back on the map with the time control, listed in the events table
 */
class MapHistoricalWindowTest extends DeviceWindowFixture
{
    private MapHistoricalWindow history;

    @AfterEach
    void closeHistory() throws Exception
    {
        close(history);
    }

    @Test
    void statesBetweenTwoDatesArePlayedBackAndListed() throws Exception
    {
        history = onEdt(MapHistoricalWindow::new);
        waitUntil("the events table built", () -> !findAll(history.getContentPane(), FlatTableVerticalFilter.class, t -> true).isEmpty());
        long now = System.currentTimeMillis();
        edt(() -> history.load(now - 24 * 3600 * 1000L, now));

        // the events table lists the three states of the stand-in's history
        FlatTableVerticalFilter table = find(history.getContentPane(), FlatTableVerticalFilter.class, t -> true);
        waitUntil("the states listed", () -> onEdt(table.table::getRowCount) == 3);
        long[] ltimestamp = onEdt(() -> LongStream.range(0, 3).map(row -> ((Number) table.tableData.getValueAt((int) row, 2)).longValue()).sorted().toArray());

        // the slider at each state shows the bollard with that state on the map
        MapTileGeneral map = history.maps.get(0).maps.get(0);
        int[] lstatus = { 1, 2, 1 };
        for (int i = 0; i < 3; i++)
        {
            long timestamp = ltimestamp[i];
            edt(() -> history.panelTimeControl.setCurrentTimestamp((int) (timestamp / 1000) + 1));
            Device shown = onEdt(() -> map.getVisibleDevices().get(0));
            assertEquals("bollard-1", shown.getIdentifier());
            assertEquals(lstatus[i], shown.getStatus(), "state " + i);
        }

        // the bollard's window opened from its second state keeps that state, while the server's device is another
        edt(() -> table.listFlatTableListener.forEach(l -> l.doubleClick(new Object[] { IntStream.range(0, 3)
            .filter(row -> ((Number) table.tableData.getValueAt(row, 2)).longValue() == ltimestamp[1]).mapToObj(table.tableData::getData).findFirst().get() })));
        window = waitForWindow(DeviceWindow.class, w -> "bollard-1".equals(w.getDevice().getIdentifier()));
        assertTrue(window.isHistorical());
        assertFalse(onEdt(window::refreshDevice));
        assertEquals(2, window.getDevice().getStatus());
        assertEquals(ltimestamp[1], window.getDevice().getLastTimestampUpdate());
    }

    @Test
    void aDeviceWindowsHistoryTabListsTheStatesItsServerRecorded() throws Exception
    {
        window = open("bollard-1");
        selectTab(window.getContentPane(), "History");
        FlatTableVerticalFilter table = find(window.getContentPane(), FlatTableVerticalFilter.class, FlatTableVerticalFilter::isShowing);
        waitUntil("the three recorded states listed", () -> onEdt(table.table::getRowCount) == 3);
    }
}
