/*
 * Deferred-command panel for an RTZ32 controller. The inherited command panel lets the user pick
 * online commands through the BUTTONS toggles, and a right-hand tabbed pane chooses whether they
 * run at a specific moment or weekly. sendActions checks that something was picked and hands the
 * device commands to whichever schedule tab is selected, and that tab turns them into a stored
 * scheduled task. The selected tab is tracked in selectedCommandsTab through a change listener,
 * and its index is saved to and restored from the workspace state.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions.deferred;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsCentralizedOnline;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsComputerModeOnline;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsControlOnline;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsModeOnline;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsPlanOnline;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Centralized;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;
import art.library.model.transactions.client.WorkspaceState;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelDeferredCommandsOnline extends AbstractPanelDeviceCommands<RTZ32_Controller, RTZ32_ControllerCommands> {

    /**
     * Holds the tab currently shown in tabbedPaneSchedule; it is set once when the pane is built
     * and again on every tab change.
     */
    AbstractPanelDeferredCommands selectedCommandsTab;
    private FlatTabbedPane tabbedPaneSchedule;

    public RTZ32_PanelDeferredCommandsOnline(RTZ32_Controller device) {
        super(device);
        setRightPanel(getPanelSchedule());
    }

    public RTZ32_PanelDeferredCommandsOnline(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
        super(device, commands);
        setRightPanel(getPanelSchedule());
        // Unlike the single-argument constructor, this one and the next also drop the results tab.
        hideResultsPanel();
    }

    public RTZ32_PanelDeferredCommandsOnline(RTZ32_Controller device, RTZ32_ControllerCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
        setRightPanel(getPanelSchedule());
        hideResultsPanel();
    }

    private void hideResultsPanel() {
        // Hide results panel
        CompletableFuture.runAsync(() -> {
            // Runs on a background thread and blocks there until a second tab exists, then removes
            // the tab at index 1, so the removal waits for the tabs to appear instead of acting on
            // a pane with a single tab.
            ArticSwingUtils.waitTo(() -> flatTabbedPane.getTabCount() > 1);
            flatTabbedPane.removeTabAt(1);
        });
    }

    /**
     * One toggle per online command: getLinkedPanel gives the sub-panel opened for it,
     * commandsMatch tells whether loaded commands contain it, and actionPerformed edits the
     * commands when it is toggled.
     */
    enum BUTTONS implements ICommandsButton<RTZ32_Controller, RTZ32_ControllerCommands> {
        Control, Colors_mode, Centralized, Operating_mode, Distribution, Clear_alarms;

        @Override
        public Optional<PanelButtonCommands> getLinkedPanel() {
            // A new panel instance is created on each call; Clear_alarms carries no parameters and
            // so has no panel.
            switch (this) {
                case Control:
                    return Optional.of(new RTZ32_PanelCommandsControlOnline());
                case Colors_mode:
                    return Optional.of(new RTZ32_PanelCommandsModeOnline());
                case Operating_mode:
                    return Optional.of(new RTZ32_PanelCommandsComputerModeOnline());
                case Distribution:
                    return Optional.of(new RTZ32_PanelCommandsPlanOnline());
                case Centralized:
                    return Optional.of(new RTZ32_PanelCommandsCentralizedOnline());
                case Clear_alarms:
                    return Optional.empty();
            }
            return Optional.empty();
        }

        @Override
        public boolean commandsMatch(RTZ32_ControllerCommands loadCommands) {
            // Commands with no online section match no button.
            if (loadCommands.online == null) {
                return false;
            }

            switch (this) {
                case Control:
                    return loadCommands.online.control != null;
                case Colors_mode:
                    return loadCommands.online.colorsMode != null;
                case Operating_mode:
                    return loadCommands.online.computerMode != null;
                case Distribution:
                    return loadCommands.online.plan != null;
                case Centralized:
                    return loadCommands.online.centralized != null;
                case Clear_alarms:
                    return loadCommands.online.clearAlarms != null;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        public void actionPerformed(RTZ32_ControllerCommands commands, Supplier<RTZ32_ControllerCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, RTZ32_Controller device) {
            // Makes sure an online section exists before any field is set, even on deselection;
            // the check at the end removes it again if nothing is selected.
            if (commands.online == null) {
                commands.online = new RTZ32_Commands_Online();
            }
            switch (this) {
                case Operating_mode:
                    // Selecting creates an empty parameter object only when none exists, so values
                    // already entered survive a repeated selection; deselecting drops the object.
                    if (isButtonSelected.apply(this) && commands.online.computerMode == null) {
                        commands.online.computerMode = new RTZ32_Commands_Computer();
                    } else if (isButtonSelected.apply(this) == false && commands.online != null) {
                        commands.online.computerMode = null;
                    }
                    break;
                case Distribution:
                    if (isButtonSelected.apply(this) && commands.online.plan == null) {
                        commands.online.plan = new RTZ32_Commands_Plan();
                    } else if (isButtonSelected.apply(this) == false) {
                        commands.online.plan = null;
                    }
                    break;
                case Centralized:
                    if (isButtonSelected.apply(this) && commands.online.centralized == null) {
                        commands.online.centralized = new RTZ32_Commands_Centralized();
                    } else if (isButtonSelected.apply(this) == false) {
                        commands.online.centralized = null;
                    }
                    break;
                case Clear_alarms:
                    // Clear alarms is stored as true when selected and as null otherwise, never as
                    // false.
                    commands.online.clearAlarms = isButtonSelected.apply(this) ? true : null;
                    break;
            }
            // Control and colour mode are only cleared here; on selection they are left as they
            // are.
            if (isButtonSelected.apply(this) == false) {
                switch (this) {
                    case Control:
                        commands.online.control = null;
                        break;
                    case Colors_mode:
                        commands.online.colorsMode = null;
                        break;
                }
            }
            // If no button selected, clear online property
            if (Stream.of(BUTTONS.values()).anyMatch(isButtonSelected::apply) == false) {
                commands.online = null;
            }
        }

    }

    @Override
    public void sendActions() {
        try {
            if (getDevice() == null) {
                return;
            }
            
            // Comparing the serialized commands with the device's empty commands means a panel
            // with nothing selected shows a warning instead of scheduling anything.
            if (Serialization.equals(getDeviceCommands(), device.getDeviceCommandsEmpty())) {
                showWarningNoSelectedCommands();
                return;
            }
            
            // With no tab selected, nothing is sent and no message is shown.
            if (selectedCommandsTab != null) {
                if (selectedCommandsTab.sendDeferredCommands(getDeviceCommands())) {
                    FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Deferred commands succesfully sent"), (byte) 0);
                } else {
                    FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Deferred commands not sent"), (byte) 2);
                }
            }
        } catch (Exception ex) {
            // Errors thrown while building the task, such as a past date from the specific tab,
            // are shown as a toast with their message.
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), ex.getMessage(), (byte) 2);
        }
    }

    private ArticFlatPanel getPanelSchedule() {
        ArticFlatPanel panel = new ArticFlatPanel();
        tabbedPaneSchedule = new FlatTabbedPane();
        tabbedPaneSchedule.allowTitleChange(false);
        tabbedPaneSchedule.addTab(Shared.getMessage("Specific"), new RTZ32_TabDeferredCommandsSpecific());
        tabbedPaneSchedule.addTab(Shared.getMessage("Weekly"), new RTZ32_TabDeferredCommandsWeekly());
        // Read once here because the listener below only fires on later changes; the cast holds
        // because both tabs added extend AbstractPanelDeferredCommands.
        selectedCommandsTab = (AbstractPanelDeferredCommands) tabbedPaneSchedule.getSelectedComponent();
        tabbedPaneSchedule.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                selectedCommandsTab = (AbstractPanelDeferredCommands) tabbedPaneSchedule.getSelectedComponent();
            }
        });
        panel.setCenterComponent(tabbedPaneSchedule);
        return panel.withBottomBorder();
    }

    @Override
    public void fillWorkspaceCustomValues(WorkspaceState state) {
        super.fillWorkspaceCustomValues(state);
        // The schedule tab index is saved alongside the inherited state so that the same tab
        // reopens.
        state.saveValue("scheduleTabSelected", tabbedPaneSchedule.getSelectedIndex());
    }

    @Override
    public void loadWorkspaceCustomState(WorkspaceState state) {
        super.loadWorkspaceCustomState(state);
        // If the key is absent, the current tab stays selected.
        state.getIntegerValueOpt("scheduleTabSelected").ifPresent(val -> tabbedPaneSchedule.setSelectedIndex(val));
    }    
}
