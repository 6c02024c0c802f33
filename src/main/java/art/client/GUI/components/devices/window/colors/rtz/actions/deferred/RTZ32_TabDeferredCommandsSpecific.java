/*
 * Specific-date schedule tab: it shows a date picker and, when the base class builds a task,
 * writes the picked timestamp into the task's schedule after checking that it lies in the future.
 * The picked value is also saved to and restored from the workspace.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions.deferred;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatDatePicker;
import art.library.model.transactions.client.WorkspaceState;
import art.library.model.transactions.scheduler.ScheduledTaskProcedure;

public class RTZ32_TabDeferredCommandsSpecific extends AbstractPanelDeferredCommands implements IWorkspaceComponent {

    private FlatDatePicker datePicker;

    public RTZ32_TabDeferredCommandsSpecific() {
        super(AbstractPanelDeferredCommands.DEFERRED_COMMAND_TYPE.SPECIFIC);
    }

    @Override
    protected void initialise() {
        // Called from the base constructor, so datePicker is assigned before the subclass
        // constructor body runs.
        datePicker = new FlatDatePicker((byte) 0, 2, true, false);
        setNorthComponent(ArticFlatPanel.getPanelWith(datePicker).withBottomBorder());
        setCenterComponent(new ArticFlatPanel().withTopBorder());
    }

    @Override
    protected void fillSpecificSchedule(ScheduledTaskProcedure scheduledTaskProcedure) throws Exception {
        // Timestamps equal to or earlier than now are rejected; for example, a time one
        // millisecond ago throws, and no task is added.
        if (datePicker.getTimestamp() <= System.currentTimeMillis()) {
            throw new Exception(Shared.getMessage("Defined timestamp cannot be lower than current timestamp"));
        }
        scheduledTaskProcedure.specificTimestamp = datePicker.getTimestamp();
    }

    @Override
    protected void fillWeeklySchedule(ScheduledTaskProcedure scheduledTaskProcedure) throws Exception {
        // The base class calls this only for the weekly type, and this tab is always built with
        // the specific type.
        throw new Exception("Not implemented");
    }

    @Override
    public String getWorkspaceComponentIdentifier() {
        return "RTZ32_TabDeferredCommandsSpecific";
    }

    @Override
    public void fillWorkspaceCustomValues(WorkspaceState state) {
        state.saveValue("timestamp", datePicker.getTimestamp());
    }

    @Override
    public void loadWorkspaceCustomState(WorkspaceState state) {
        // The timestamp is applied only if the key is present; a restored time that has since
        // passed is rejected when sending.
        state.getLongValueOpt("timestamp").ifPresent(datePicker::setTimestamp);
    }
}
