/*
 * Turns a list of device commands into a stored deferred job. sendDeferredCommands keeps the list
 * in a field, then getScheduledTask builds a task whose procedure comes from getProcedure, which
 * wraps the macro from getMacro. The macro and the procedure are each added through
 * InvokesTransactions as they are built, and only after that is the finished task added.
 * Subclasses build their UI in initialise and write the timing into the task through the fill
 * method that matches the type given to the constructor.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions.deferred;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.scheduler.ScheduledTaskProcedure;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public abstract class AbstractPanelDeferredCommands extends ArticFlatPanel {

    public enum DEFERRED_COMMAND_TYPE {
        SPECIFIC, WEEKLY
    }

    private final DEFERRED_COMMAND_TYPE type;
    /**
     * Set by sendDeferredCommands before any builder runs; getMacro, getProcedure and
     * getScheduledTask all read it instead of taking a parameter.
     */
    private List<DeviceCommands> lCommands;

    public AbstractPanelDeferredCommands(DEFERRED_COMMAND_TYPE type) {
        this.type = type;
        // Runs while the base constructor is still executing, before subclass field initialisers
        // have run, so subclasses must create their components inside initialise.
        initialise();
    }

    protected abstract void initialise();

    private DeviceMacro getMacro() throws Exception {
        DeviceMacro macro = new DeviceMacro();
        macro.lcommand = lCommands;
        macro.description = Shared.getMessage("Automatically generated macro");
        // The name is the current date string, a dash, and the device names joined by commas; for
        // example, two devices A and B give "<date> - A,B". On an empty command list, reduce
        // returns an empty Optional and get throws NoSuchElementException.
        macro.name = ArticSwingUtils.DataMapping.getDateString(System.currentTimeMillis()) + " - " + lCommands.stream()
                .map(cm -> cm.deviceIdentifier)
                .map(Shared.model.modelDevices::getDevice)
                .map(Device::toString)
                .reduce((acc, nxt) -> acc + "," + nxt)
                .get();
        macro.folder = Shared.getMessage("Deferred commands");
        macro.modificationDate = System.currentTimeMillis();
        InvokesTransactions.addMacro(macro);
        return macro;
    }

    private Procedure getProcedure() throws Exception {
        DeviceMacro macro = getMacro();
        Procedure p = new Procedure();
        ProcedureElementInformationAction action = new ProcedureElementInformationAction("action", 190.0, 150.0);
        action.mode = 0;
        action.macroFolder = macro.folder;
        action.macroName = macro.name;
        action.macro = macro;
        action.name = Shared.getMessage("Automatically generated action");
        p.description = Shared.getMessage("Automatically generated procedure");
        p.folder = Shared.getMessage("Deferred commands");
        p.name = ArticSwingUtils.DataMapping.getDateString(System.currentTimeMillis()) + " - " + lCommands.stream()
                .map(cm -> cm.deviceIdentifier)
                .map(Shared.model.modelDevices::getDevice)
                .map(Device::toString)
                .reduce((acc, nxt) -> acc + "," + nxt)
                .get();
        p.lelement.add(action);
        InvokesTransactions.addProcedure(p);
        return p;
    }

    private ScheduledTask getScheduledTask() throws Exception{
        ScheduledTask task = new ScheduledTask();
        task.folder = Shared.getMessage("Deferred commands");
        task.name = ArticSwingUtils.DataMapping.getDateString(System.currentTimeMillis()) + " - " + lCommands.stream()
                .map(cm -> cm.deviceIdentifier)
                .map(Shared.model.modelDevices::getDevice)
                .map(Device::toString)
                .reduce((acc, nxt) -> acc + "," + nxt)
                .get();
        task.scheduledTask = new ScheduledTaskProcedure();
        task.scheduledTask.enabled = true;
        // The macro and procedure are built and stored before the schedule is filled, so an
        // exception from a fill method arrives after both are already added, while no task is
        // added.
        task.scheduledTask.procedure = getProcedure();
        
        // A null type matches neither branch and leaves the schedule unfilled.
        if (DEFERRED_COMMAND_TYPE.SPECIFIC.equals(type)) {
            fillSpecificSchedule(task.scheduledTask);
        } else if (DEFERRED_COMMAND_TYPE.WEEKLY.equals(type)) {
            fillWeeklySchedule(task.scheduledTask);
        }
        return task;
    }

    public boolean sendDeferredCommands(DeviceCommands commands) throws Exception {
        return sendDeferredCommands(Arrays.asList(commands));
    }

    /**
     * Returns whatever addScheduledTask reports; exceptions from building or storing any of the
     * three objects propagate to the caller.
     */
    public boolean sendDeferredCommands(List<DeviceCommands> lCommands) throws Exception {
        Objects.requireNonNull(lCommands);

        this.lCommands = lCommands;
        ScheduledTask task = getScheduledTask();
        return InvokesTransactions.addScheduledTask(task);
    }

    protected abstract void fillSpecificSchedule(ScheduledTaskProcedure scheduledTaskProcedure) throws Exception;

    protected abstract void fillWeeklySchedule(ScheduledTaskProcedure scheduledTaskProcedure) throws Exception;

}
