package art.client.GUI.components.devices.window.colors.rtz.actions.deferred;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.stub.StandInTools;

import java.util.Calendar;
import java.util.List;

import javax.swing.JToggleButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Deferred commands of the RTZ32 window: a macro, a procedure running it and a task scheduling the procedure
 * reach the transactions stand-in, for a date to come or weekly on the days checked
 */
class DeferredCommandsTest extends DeviceWindowFixture
{
    @BeforeEach
    void openDeferred() throws Exception
    {
        window = open("rtz32-1");
        selectTab(window.getContentPane(), "Deferred commands");
        JToggleButton button = find(window, JToggleButton.class, b -> "Clear_alarms".equals(b.getName()) && b.isShowing());
        edt(button::doClick);
    }

    @Test
    void commandsForADateAreScheduledAsAProcedureRunningAMacro() throws Exception
    {
        int before = tasks().size();
        JToggleButton distribution = find(window, JToggleButton.class, b -> "Distribution".equals(b.getName()) && b.isShowing());
        edt(distribution::doClick);
        long timestamp = System.currentTimeMillis() + 3600000L;
        FlatDatePicker picker = find(window.getContentPane(), FlatDatePicker.class, FlatDatePicker::isShowing);
        edt(() -> picker.setTimestamp(timestamp));
        send(window);
        waitUntil("the success", () -> toasts().contains("Deferred commands succesfully sent"));

        assertEquals(before + 1, tasks().size());
        ScheduledTask task = last(tasks());
        assertEquals(timestamp, task.scheduledTask.specificTimestamp);
        assertTrue(task.scheduledTask.enabled);
        ProcedureElementInformationAction action = (ProcedureElementInformationAction) task.scheduledTask.procedure.lelement.get(0);
        RTZ32_ControllerCommands commands = (RTZ32_ControllerCommands) action.macro.lcommand.get(0);
        assertTrue(commands.online.clearAlarms);
        // The plan left as first shown, with its number and offset
        assertEquals(1, commands.online.plan.number);
        assertEquals(10, commands.online.plan.offset);
        StandInTools kept = server.getPart(StandInTools.class);
        assertEquals(action.macroName, last(kept.getMacros()).name);
        assertEquals(task.scheduledTask.procedure.name, last(kept.getProcedures()).name);
    }

    @Test
    void aDateGoneByIsRefused() throws Exception
    {
        int before = tasks().size();
        FlatDatePicker picker = find(window.getContentPane(), FlatDatePicker.class, FlatDatePicker::isShowing);
        edt(() -> picker.setTimestamp(System.currentTimeMillis() - 60000L));
        send(window);
        waitUntil("the refusal", () -> toasts().contains("Defined timestamp cannot be lower than current timestamp"));
        assertEquals(before, tasks().size());
    }

    @Test
    void weeklyNeedsADayAndRunsOnTheDaysCheckedAtTheTimeOfTheDay() throws Exception
    {
        int before = tasks().size();
        selectTab(window.getContentPane(), "Weekly");
        send(window);
        waitUntil("the refusal", () -> toasts().contains("Select at least one day of the week"));
        assertEquals(before, tasks().size());

        Calendar calendar = Calendar.getInstance();
        calendar.set(2027, Calendar.MARCH, 3, 7, 30, 0);
        FlatDatePicker picker = find(window.getContentPane(), FlatDatePicker.class, FlatDatePicker::isShowing);
        edt(() -> picker.setTimestamp(calendar.getTimeInMillis()));
        for (String day : new String[] { "Monday", "Friday" })
        {
            FlatCheckBox check = find(window.getContentPane(), FlatCheckBox.class, c -> day.equals(c.getText()) && c.isShowing());
            edt(check::doClick);
        }
        send(window);
        waitUntil("the weekly task", () -> tasks().size() == before + 1);
        ScheduledTask task = last(tasks());
        assertArrayEquals(new boolean[] { true, false, false, false, true, false, false }, task.scheduledTask.weekDays);
        assertEquals((7 * 60 + 30) * 60000L, task.scheduledTask.weeklyTime);
    }

    private static <T> T last(List<T> list)
    {
        return list.get(list.size() - 1);
    }

    private static List<ScheduledTask> tasks()
    {
        return server.getPart(StandInTools.class).getScheduledTasks();
    }
}
