package art.client.GUI.components.devices.window.colors.rtz.actions.deferred;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.model.transactions.scheduler.ScheduledTaskProcedure;

import java.awt.FlowLayout;
import java.util.Calendar;

/**
 * Deferred commands sent every week: on the days checked, at the time of the day of the picker
 */
public class RTZ32_TabDeferredCommandsWeekly extends AbstractPanelDeferredCommands {

    private static final String[] DAYS = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

    private FlatDatePicker datePicker;
    private FlatCheckBox[] checkDays;

    public RTZ32_TabDeferredCommandsWeekly() {
        super(AbstractPanelDeferredCommands.DEFERRED_COMMAND_TYPE.WEEKLY);
    }

    @Override
    protected void initialise() {
        datePicker = new FlatDatePicker((byte) 0, Calendar.MONDAY, true, false);
        ArticFlatPanel panelDays = new ArticFlatPanel();
        panelDays.setLayout(new FlowLayout(FlowLayout.LEFT));
        checkDays = new FlatCheckBox[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            checkDays[i] = new FlatCheckBox(Shared.getMessage(DAYS[i]));
            panelDays.add(checkDays[i]);
        }
        setNorthComponent(ArticFlatPanel.getPanelWith(datePicker).withBottomBorder());
        setCenterComponent(panelDays.withTopBorder());
    }

    @Override
    protected void fillSpecificSchedule(ScheduledTaskProcedure scheduledTaskProcedure) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    protected void fillWeeklySchedule(ScheduledTaskProcedure scheduledTaskProcedure) throws Exception {
        boolean[] weekDays = new boolean[DAYS.length];
        boolean any = false;
        for (int i = 0; i < DAYS.length; i++) {
            weekDays[i] = checkDays[i].isSelected();
            any |= weekDays[i];
        }
        if (!any) {
            throw new Exception(Shared.getMessage("Select at least one day of the week"));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(datePicker.getTimestamp());
        scheduledTaskProcedure.weekDays = weekDays;
        scheduledTaskProcedure.weeklyTime = ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L) * 1000L;
    }
}
