/*
 * Defines the forcing command panel for an RTZ32 controller as ten buttons: five forcings
 * (Control, Colors_mode, Centralized, Operating_mode, Distribution) and a matching Liberate button
 * for each. Each forcing lists its Liberate partner in notSelectionableWith and the partner lists
 * it back. Forcing buttons open linked editor panels; Liberate buttons have no panel but carry a
 * name. When a button is toggled, actionPerformed edits commands.forcings. commandsMatch decides
 * from loaded commands which buttons the stored command corresponds to.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Centralized;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsForcings extends AbstractPanelDeviceCommands<RTZ32_Controller, RTZ32_ControllerCommands> {

    public RTZ32_PanelCommandsForcings(RTZ32_Controller device) {
        super(device);
        // Every constructor ends with withNoActionsTitle, whichever superclass constructor it
        // used.
        withNoActionsTitle();
    }

    public RTZ32_PanelCommandsForcings(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
        super(device, commands);
        withNoActionsTitle();
    }

    public RTZ32_PanelCommandsForcings(RTZ32_Controller device, RTZ32_ControllerCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
        withNoActionsTitle();
    }

    @Override
    public String getWorkspaceComponentIdentifier() {
        // Appends "(Forcings)" to the inherited identifier, giving this panel a workspace key
        // distinct from the base one.
        return super.getWorkspaceComponentIdentifier() + "(Forcings)";
    }

    enum BUTTONS implements ICommandsButton<RTZ32_Controller, RTZ32_ControllerCommands> {
        /**
         * Control and Liberate_Control are the only constants that override hasTitle, with
         * "Forcings" and "Liberate forcings" respectively.
         */
        Control {
            @Override
            public Optional<String> hasTitle() {
                return Optional.of(Shared.getMessage("Forcings"));
            }

            @Override
            public ICommandsButton[] notSelectionableWith() {
                // The pairing is symmetric: Liberate_Control lists Control in return, and the same
                // holds for the other four pairs.
                return new ICommandsButton[]{Liberate_Control};
            }
        },
        Colors_mode {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Liberate_Colors};
            }
        },
        Centralized {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Liberate_Centralized};
            }
        },
        Operating_mode {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Liberate_Operating_Mode};
            }
        },
        Distribution {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Liberate_Force_Distribution};
            }
        },
        Liberate_Control {
            @Override
            public Optional<String> hasTitle() {
                return Optional.of(Shared.getMessage("Liberate forcings"));
            }

            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Control};
            }
        },
        Liberate_Colors {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Colors_mode};
            }
        },
        Liberate_Centralized {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Centralized};
            }
        },
        Liberate_Operating_Mode {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Operating_mode};
            }
        },
        Liberate_Force_Distribution {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Distribution};
            }
        };

        @Override
        public String getButtonName() {
            // Only the five Liberate buttons get a translated name, with a trailing space; the
            // five forcing buttons return null here.
            switch (this) {
                case Liberate_Centralized:
                    return Shared.getMessage("Centralized") + " ";
                case Liberate_Colors:
                    return Shared.getMessage("Colors") + " ";
                case Liberate_Control:
                    return Shared.getMessage("Control") + " ";
                case Liberate_Force_Distribution:
                    return Shared.getMessage("Distribution") + " ";
                case Liberate_Operating_Mode:
                    return Shared.getMessage("Operation mode") + " ";
                default:
                    return null;
            }
        }

        @Override
        public Optional<PanelButtonCommands> getLinkedPanel() {
            // Only forcing buttons have editor panels, and a new panel is built on every call;
            // Liberate buttons fall through to Optional.empty().
            switch (this) {
                case Control:
                    return Optional.of(new RTZ32_PanelCommandsControlForcings());
                case Colors_mode:
                    return Optional.of(new RTZ32_PanelCommandsModeForcings());
                case Operating_mode:
                    return Optional.of(new RTZ32_PanelCommandsComputerModeForcings());
                case Distribution:
                    return Optional.of(new RTZ32_PanelCommandsPlanForcings());
                case Centralized:
                    return Optional.of(new RTZ32_PanelCommandsCentralizedForcings());
            }
            return Optional.empty();
        }

        @Override
        public boolean commandsMatch(RTZ32_ControllerCommands loadCommands) {
            // Without a forcings block no button matches.
            if (loadCommands.forcings == null) {
                return false;
            }
            // A button matches when its own field is non-null; for example, a loaded command with
            // only liberate_plan set matches Liberate_Force_Distribution. Note the field names
            // differ from the button names: Distribution uses plan and Operating_mode uses
            // computerMode.
            switch (this) {
                case Liberate_Centralized:
                    return loadCommands.forcings.liberate_centralized != null;
                case Liberate_Colors:
                    return loadCommands.forcings.liberate_colors != null;
                case Liberate_Control:
                    return loadCommands.forcings.liberate_control != null;
                case Liberate_Force_Distribution:
                    return loadCommands.forcings.liberate_plan != null;
                case Liberate_Operating_Mode:
                    return loadCommands.forcings.liberate_computer_mode != null;
                case Control:
                    return loadCommands.forcings.control != null;
                case Colors_mode:
                    return loadCommands.forcings.colorsMode != null;
                case Operating_mode:
                    return loadCommands.forcings.computerMode != null;
                case Distribution:
                    return loadCommands.forcings.plan != null;
                case Centralized:
                    return loadCommands.forcings.centralized != null;
                default:
                    // Every constant has a case, so this is reached only if a constant is added
                    // without one.
                    throw new AssertionError();
            }
        }

        @Override
        public void actionPerformed(RTZ32_ControllerCommands commands, Supplier<RTZ32_ControllerCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, RTZ32_Controller device) {
            // The forcings block is created up front so both switches below can write into it.
            if (commands.forcings == null) {
                commands.forcings = new RTZ32_Commands_Forcings();
            }
            //ADD BUTTONS TO COMMAND
            switch (this) {
                // Liberate flags are set to true unconditionally here; the second switch clears
                // them again if the button is not selected, so the net result is true when
                // selected and null otherwise.
                case Liberate_Centralized:
                    commands.forcings.liberate_centralized = true;
                    break;
                case Liberate_Colors:
                    commands.forcings.liberate_colors = true;
                    break;
                case Liberate_Control:
                    commands.forcings.liberate_control = true;
                    break;
                case Liberate_Force_Distribution:
                    commands.forcings.liberate_plan = true;
                    break;
                case Liberate_Operating_Mode:
                    commands.forcings.liberate_computer_mode = true;
                    break;
                // A sub-command is created only when the button is selected and none exists, so
                // values already edited in the linked panel survive repeated calls; deselecting
                // drops it. Control and Colors_mode have no case here; their panels write to
                // "forcings.control" and "forcings.colorsMode".
                case Operating_mode:
                    if (isButtonSelected.apply(this) && commands.forcings.computerMode == null) {
                        commands.forcings.computerMode = new RTZ32_Commands_Computer();
                    } else if (!isButtonSelected.apply(this)) {
                        commands.forcings.computerMode = null;
                    }
                    break;
                case Distribution:
                    if (isButtonSelected.apply(this) && commands.forcings.plan == null) {
                        commands.forcings.plan = new RTZ32_Commands_Plan();
                        // A newly created plan starts at number 1.
                        commands.forcings.plan.number = 1;
                    } else if (!isButtonSelected.apply(this)) {
                        commands.forcings.plan = null;
                    }
                    break;
                case Centralized:
                    if (isButtonSelected.apply(this) && commands.forcings.centralized == null) {
                        commands.forcings.centralized = new RTZ32_Commands_Centralized();
                    } else if (!isButtonSelected.apply(this)) {
                        commands.forcings.centralized = null;
                    }
                    break;
            }
            //REMOVE BUTTONS TO COMMAND
            if (!isButtonSelected.apply(this)) {
                switch (this) {
                    case Liberate_Centralized:
                        commands.forcings.liberate_centralized = null;
                        break;
                    case Liberate_Colors:
                        commands.forcings.liberate_colors = null;
                        break;
                    case Liberate_Control:
                        commands.forcings.liberate_control = null;
                        break;
                    case Liberate_Force_Distribution:
                        commands.forcings.liberate_plan = null;
                        break;
                    case Liberate_Operating_Mode:
                        commands.forcings.liberate_computer_mode = null;
                        break;
                    case Control:
                        commands.forcings.control = null;
                        break;
                    case Colors_mode:
                        commands.forcings.colorsMode = null;
                        break;
                }
            }
            // If none of the ten buttons remains selected, the whole forcings block is dropped
            // rather than sent empty.
            if (!Stream.of(values()).anyMatch(isButtonSelected::apply)) {
                commands.forcings = null;
            }
        }
    }
}
