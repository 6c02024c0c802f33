package art.client.GUI.components.devices.window.application;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.application.traces.controllers.ControllerTraces;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.Trace;

import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/**
 * The window of a server application: status with its alarms and process, live traces, traces between two
 * dates; and the rules of the traces' query (dates included, pages of 100)
 */
class ApplicationWindowTest extends DeviceWindowFixture
{
    @Test
    void statusAlarmsProcessAndTraces() throws Exception
    {
        window = open("transactions");
        selectTab(window.getContentPane(), "Status");
        // More threads than the warning threshold of the stand-in's data
        waitUntil("the threads alarm", () -> texts(window.getContentPane()).contains("alarm_threads"));
        selectTab(window.getContentPane(), "Process");
        selectTab(window.getContentPane(), "Thread");
        waitUntil("the thread count", () -> Double.parseDouble(value(window.getContentPane(), "threadCount").toString()) > 0);

        selectTab(window.getContentPane(), "Realtime traces");
        edt(find(window, AbstractButton.class, b -> "Enable realtime".equals(b.getText()))::doClick);
        FlatTableVerticalFilter realtime = find(window.getContentPane(), FlatTableVerticalFilter.class, t -> t.isShowing());
        waitUntil("a status trace", () -> rows(realtime).stream().anyMatch(trace -> "status".equals(trace.action)));
        int before = rows(realtime).size();
        waitUntil("a new trace", () -> rows(realtime).size() > before);

        selectTab(window.getContentPane(), "Traces");
        edt(find(window, AbstractButton.class, b -> "Search".equals(b.getText()))::doClick);
        FlatTableVerticalFilter traces = find(window.getContentPane(), FlatTableVerticalFilter.class, t -> t.isShowing());
        waitUntil("the first page", () -> rows(traces).size() == 100);
        edt(find(window, AbstractButton.class, b -> ">".equals(b.getText()))::doClick);
        waitUntil("the second page", () -> rows(traces).size() > 0 && rows(traces).size() < 100);
    }

    @Test
    void tracesBetweenDatesInPagesOfHundred() throws Exception
    {
        Device application = Shared.model.modelDevices.getDevice("transactions");
        long now = System.currentTimeMillis();
        ControllerTraces all = new ControllerTraces(application, now - 3600000L, now);
        assertEquals(1, all.getTotalPages());
        List<Trace> first = all.getTraces(0);
        List<Trace> second = all.getTraces(1);
        assertEquals(100, first.size());
        assertTrue(second.size() > 50 && second.size() < 100);
        assertTrue(all.getTraces(2).isEmpty());

        // Both dates are included
        long from = first.get(90).timestamp;
        long to = first.get(10).timestamp;
        ControllerTraces range = new ControllerTraces(application, from, to);
        List<Trace> inside = range.getTraces(0);
        assertEquals(81, inside.size());
        assertEquals(to, inside.get(0).timestamp);
        assertEquals(from, inside.get(80).timestamp);
        assertEquals(0, range.getTotalPages());
    }

    private static List<Trace> rows(FlatTableVerticalFilter table) throws Exception
    {
        return onEdt(() -> java.util.Arrays.stream(table.getData()).map(Trace.class::cast).toList());
    }
}
