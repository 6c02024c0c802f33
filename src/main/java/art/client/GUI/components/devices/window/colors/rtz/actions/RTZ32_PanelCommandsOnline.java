/*
 * Defines the online action buttons of an RTZ32 controller's command window and how each one edits
 * the shared commands object. The BUTTONS constants tell the base panel which sub-panel, if any,
 * opens with a button, whether loaded commands already hold that button's command, and how a
 * toggle changes commands.online. actionPerformed first makes sure the online block exists, then
 * creates or clears the button's own command, and finally drops the whole online block when no
 * button is selected, so an empty block is not left behind.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Centralized;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsOnline extends AbstractPanelDeviceCommands<RTZ32_Controller, RTZ32_ControllerCommands> {

    // region Constructors
    public RTZ32_PanelCommandsOnline(RTZ32_Controller device) {
        super(device);
    }

    public RTZ32_PanelCommandsOnline(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
        super(device, commands);
    }

    /**
     * All constructors only pass their arguments on to the base panel.
     */
    public RTZ32_PanelCommandsOnline(RTZ32_Controller device, RTZ32_ControllerCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
    }

    // endregion

    // region Enumerations
    enum BUTTONS implements ICommandsButton<RTZ32_Controller, RTZ32_ControllerCommands> {
        /**
         * Seven buttons; the two clear buttons have no sub-panel and map to simple true-or-null
         * flags.
         */
        Control(),
        Colors_mode(),
        Centralized(),
        Operating_mode(),
        Distribution(),
        Clear_alarms(),
        Clear_pendings();


        @Override
        public Optional<PanelButtonCommands> getLinkedPanel() {
            // Returns a new panel instance on every call; Clear_alarms and Clear_pendings fall
            // through to the empty result.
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
                default:
                    return Optional.empty();
            }
        }

        @Override
        public boolean commandsMatch(RTZ32_ControllerCommands loadCommands) {
            // Without an online block no button matches, whichever button this is.
            if (loadCommands.online == null) return false;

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
                case Clear_pendings:
                    return loadCommands.online.clearPendings != null;
                default:
                    // Every constant has a case above, so this is reached only if a constant is
                    // added without one.
                    throw new AssertionError();
            }
        }

        @Override
        public void actionPerformed(RTZ32_ControllerCommands commands, Supplier<RTZ32_ControllerCommands> commandInstanceCreator, Function<ICommandsButton, Boolean> isButtonSelectedFunction, RTZ32_Controller buttonActionDevice) {
            // Created even on a deselection so the field writes below cannot hit a null block; the
            // check at the end removes it again when nothing is selected.
            if (commands.online == null) commands.online = new RTZ32_Commands_Online();

            switch (this) {
                case Operating_mode:
                    // A new empty computer-mode command is made only when none exists, so a
                    // command loaded earlier keeps its values when the button is selected again.
                    if (isButtonSelectedFunction.apply(this) && (commands.online.computerMode == null))
                        commands.online.computerMode = new RTZ32_Commands_Computer();
                    else if (!isButtonSelectedFunction.apply(this) && (commands.online != null))
                        commands.online.computerMode = null;
                    break;
                case Distribution:
                    if (isButtonSelectedFunction.apply(this) && (commands.online.plan == null)) {
                        commands.online.plan = new RTZ32_Commands_Plan();
                        // A freshly selected distribution starts at plan 1; the plan panel then
                        // preselects this number in its combo when it is in its list.
                        commands.online.plan.number = 1;
                    } else if (!isButtonSelectedFunction.apply(this))
                        commands.online.plan = null;
                    break;
                case Centralized:
                    if (isButtonSelectedFunction.apply(this) && (commands.online.centralized == null)) {
                        commands.online.centralized = new RTZ32_Commands_Centralized();
                    } else if (!isButtonSelectedFunction.apply(this)) {
                        commands.online.centralized = null;
                    }
                    break;
                case Clear_alarms:
                    // The flag is either true or null, never false, so deselecting removes it from
                    // the commands.
                    commands.online.clearAlarms = isButtonSelectedFunction.apply(this) ? true : null;
                    break;
                case Clear_pendings:
                    commands.online.clearPendings = isButtonSelectedFunction.apply(this) ? true : null;
                    break;
            }

            // Control and colors-mode commands are never created in this method, only cleared when
            // their button is turned off.
            if (!isButtonSelectedFunction.apply(this)) {
                switch (this) {
                    case Control:
                        commands.online.control = null;
                        break;
                    case Colors_mode:
                        commands.online.colorsMode = null;
                        break;
                }
            }

            // Example: if Clear_pendings was the only selected button and is turned off,
            // clearPendings becomes null and then the whole online block becomes null.
            if (!Stream.of(BUTTONS.values()).anyMatch(isButtonSelectedFunction::apply)) {
                commands.online = null;
            }
        }
    }

    // endregion
}
