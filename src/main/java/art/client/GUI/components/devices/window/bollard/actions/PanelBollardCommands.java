/*
 * A command panel for bollards with two groups of buttons: ButtonsPosition writes a position code
 * into commands.general.position, and ButtonsLock writes a lock code into commands.general.lock.
 * On a press, actionPerformed asks buttonSelected whether the button is now selected; if it is, it
 * creates any missing command objects and sets the code, and otherwise it calls emptyCommands.
 * commandsMatch works the other way round, recognising a loaded command by the same codes. The
 * position buttons also supply the reason panel and refuse validation without a reason and a
 * plate.
 */
package art.client.GUI.components.devices.window.bollard.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.bollard.BollardCommands;
import art.library.model.devices.bollard.commands.BollardCommandsGeneral;
import art.library.model.devices.bollard.commands.BollardCommands_Lock;
import art.library.model.devices.bollard.commands.BollardCommands_Position;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class PanelBollardCommands extends AbstractPanelDeviceCommands {

    public PanelBollardCommands(Bollard device) {
        super(device);
    }

    public PanelBollardCommands(Bollard device, BollardCommands searchDeviceData) {
        super(device, searchDeviceData);
    }

    public PanelBollardCommands(Bollard device, BollardCommands searchDeviceData, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device, searchDeviceData, tableResults, flatTabbedPane);
    }

    //================================================================================================================

    enum ButtonsPosition implements ICommandsButton<Bollard, BollardCommands> {
        /**
         * Position codes are used the same way in commandsSent, actionPerformed and commandsMatch:
         * Register_open_bollard is 0 and Open_bollard is 1.
         */
        Register_open_bollard {
            // After sending, the position object is replaced by a new one that holds only the
            // code, so the plate and reason entered for this command are not carried forward.
            @Override public void commandsSent(BollardCommands commands) {
                commands.general.position = new BollardCommands_Position();
                commands.general.position.position = 0;
            }
        },
        Open_bollard {
            @Override public void commandsSent(BollardCommands commands) {
                commands.general.position = new BollardCommands_Position();
                commands.general.position.position = 1;
            }
        };

        @Override
        public Optional<String> validateCommands(BollardCommands commands) {

            // The reason is checked before the plate, so when both are missing only the reason
            // message is returned; an empty Optional lets the command be sent.
            if(commands.general.position.reason == null || commands.general.position.reason.equals(""))
                return Optional.of(Shared.getMessage("Reason needed to send this command"));

            else if(commands.general.position.plate == null || commands.general.position.plate.equals(""))
                return Optional.of(Shared.getMessage("License plate needed to send this command"));

            else
                return Optional.empty();
        }

        @Override
        public Optional<PanelButtonCommands> getLinkedPanel() {
            // Each call creates a new reason panel, which edits the same position object that
            // validateCommands checks.
            return Optional.of(new PanelBollardActionReason());
        }

        @Override
        public void actionPerformed(BollardCommands commands, Supplier<BollardCommands> emptyCommands, Function<ICommandsButton, Boolean> buttonSelected, Bollard device) {

            // When this button becomes selected the command is filled in; otherwise the
            // emptyCommands supplier is called, and its return value is not used here.
            if (buttonSelected.apply(this)) {

                // SET UP COMMANDS
                {
                    // Only missing objects are created, so an existing position keeps the plate
                    // and reason typed into the reason panel.
                    if (commands.general == null)
                        commands.general = new BollardCommandsGeneral();

                    if (commands.general.position == null)
                        commands.general.position = new BollardCommands_Position();
                }

                // SET UP BUTTON
                switch (this) {
                    case Register_open_bollard: commands.general.position.position = 0; break;
                    case Open_bollard: commands.general.position.position = 1; break;
                }
            } else {
                emptyCommands.get();
            }
        }

        @Override
        public boolean commandsMatch(BollardCommands loadCommands) {
            if (loadCommands.general != null && loadCommands.general.position != null) {
                switch (this) {
                    case Register_open_bollard: return loadCommands.general.position.position == 0;
                    case Open_bollard: return loadCommands.general.position.position == 1;
                }
                // Every constant returns inside the switch; the throw gives the method a final
                // path that Java accepts without a return value.
                throw new AssertionError();
            }
            // A loaded command with no position part matches no position button.
            return false;

        }


        @Override
        public ICommandsButton[] notSelectionableWith() {
            // Listing both groups makes every button exclusive with every other one, across the
            // position and lock groups alike.
            return getCommandInterfaceArray(
                    ButtonsPosition.values(),
                    ButtonsLock.values()
            );
        }

        @Override
        public boolean hasAspect() {
            return true;
        }
    }

    /**
     * Lock codes are used the same way in actionPerformed and commandsMatch: 1 locks up, 2 locks
     * down and 3 unlocks.
     */
    enum ButtonsLock implements ICommandsButton<Bollard, BollardCommands> {
        Lock_up_bollard,
        Lock_down_bollard,
        Unlock_bollard;

        @Override
        public void actionPerformed(BollardCommands commands, Supplier<BollardCommands> emptyCommands, Function<ICommandsButton, Boolean> buttonSelected, Bollard device) {

            if (buttonSelected.apply(this)) {
                // SET UP COMMANDS
                {
                    if (commands.general == null)
                        commands.general = new BollardCommandsGeneral();

                    // An existing lock object is reused, and only its code changes below.
                    if (commands.general.lock == null)
                        commands.general.lock = new BollardCommands_Lock();
                }

                // SET UP BUTTON
                switch (this) {
                    case Lock_up_bollard: commands.general.lock.lock = 1; break;
                    case Lock_down_bollard: commands.general.lock.lock = 2; break;
                    case Unlock_bollard: commands.general.lock.lock = 3; break;
                }
            } else {
                emptyCommands.get();
            }

        }

        @Override
        public boolean commandsMatch(BollardCommands loadCommands) {
            if (loadCommands.general != null && loadCommands.general.lock != null) {
                switch (this) {
                    case Lock_up_bollard: return loadCommands.general.lock.lock == 1;
                    case Lock_down_bollard: return loadCommands.general.lock.lock == 2;
                    case Unlock_bollard: return loadCommands.general.lock.lock == 3;
                }
                // Every constant returns inside the switch; the throw only satisfies Java's need
                // for a final path.
                throw new AssertionError();
            }
            return false;

        }

        @Override
        public ICommandsButton[] notSelectionableWith() {
            return getCommandInterfaceArray(
                    ButtonsPosition.values(),
                    ButtonsLock.values()
            );
        }

        @Override
        public boolean hasAspect() {
            return true;
        }
    }

}
