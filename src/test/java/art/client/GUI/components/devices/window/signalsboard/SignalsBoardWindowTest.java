package art.client.GUI.components.devices.window.signalsboard;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.combobox.FlatComboBox;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The signals board's information, live maps and historical playback; the steps of the playback: back to
 * the state at the time one interval before, forward to the first state one interval after
 */
class SignalsBoardWindowTest extends DeviceWindowFixture
{
    private static final long SECOND = 1000, MINUTE = 60 * SECOND;

    @Test
    void informationMapsAndPlaybackSteps() throws Exception
    {
        window = open("signalsboard-1");
        assertEquals("1.00", value(window.getContentPane(), "Polling"));
        selectTab(window.getContentPane(), "Maps");
        waitUntil("the live maps", () -> !findAll(window.getContentPane(), PanelScaleVectorGraphics.class, map -> map.isShowing() && !map.isEmpty()).isEmpty());

        selectTab(window.getContentPane(), "Historical");
        // The tabs are built again when the window reloads: wait for the ones that stay
        waitUntil("the historical maps", () ->
        {
            List<FlatSyncButton> shown = findAll(window.getContentPane(), FlatSyncButton.class, b -> b.isShowing());
            Thread.sleep(1500);
            return shown.size() == 3 && shown.get(0).isShowing();
        });
        List<FlatSyncButton> buttons = findAll(window.getContentPane(), FlatSyncButton.class, b -> b.isShowing());
        FlatDatePicker picker = find(window.getContentPane(), FlatDatePicker.class, p -> p.isShowing());
        FlatComboBox interval = find(window.getContentPane(), FlatComboBox.class, c -> c.isShowing());
        PanelScaleVectorGraphics map = find(window.getContentPane(), PanelScaleVectorGraphics.class, m -> m.isShowing());
        // The live state is the last of the history, a minute before the stand-in started
        long live = server.getDevice("signalsboard-1").lastTimestampStatusUpdate;

        // States 60, 120, 600, 1800 and 3600 s before the start
        assertEquals(live - MINUTE, step(interval, 1, buttons.get(1), picker));
        assertFalse(map.isEmpty());
        assertEquals(live - 9 * MINUTE, step(interval, 1, buttons.get(1), picker));
        assertEquals(live - 29 * MINUTE, step(interval, 3, buttons.get(1), picker));
        assertEquals(live - 9 * MINUTE, step(interval, 0, buttons.get(2), picker));
        assertEquals(live - 9 * MINUTE, step(interval, 5, buttons.get(2), picker));
    }

    // Chooses the interval, presses the step button and gives the time shown
    private static long step(FlatComboBox interval, int index, FlatSyncButton button, FlatDatePicker picker) throws Exception
    {
        edt(() -> interval.setSelectedIndex(index));
        edt(button::doClick);
        // The button steps out of the event thread, disabled meanwhile
        Thread.sleep(300);
        waitUntil("the step done", button::isEnabled);
        return onEdt(picker::getTimestamp);
    }
}
