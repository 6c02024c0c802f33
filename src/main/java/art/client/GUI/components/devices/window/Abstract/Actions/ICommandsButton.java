package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.models.Shared;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A command button of an AbstractPanelDeviceCommands. The panel finds its buttons in the enums nested
 * in its class that implement this interface: one toggle button per enum constant, in declaration order.
 *
 * @param <D> device type
 * @param <C> commands type of the device
 */
public interface ICommandsButton<D extends Device, C extends DeviceCommands>
{
    /**
     * Name of the enum constant (enums implement it)
     */
    String name();
    
    /**
     * Text of the button; null to use the constant name with spaces instead of underscores
     */
    default String getButtonName()
    {
        return null;
    }
    
    /**
     * Translated text shown on the button
     */
    default String getButtonText()
    {
        String text = getButtonName();
        if (text == null)
            text = Shared.getMessage(name().replace('_', ' '));
        return text;
    }
    
    /**
     * Title shown above the button, to start a group of buttons
     */
    default Optional<String> hasTitle()
    {
        return Optional.empty();
    }
    
    /**
     * Panel shown while the button is selected, to fill the parameters of its command
     */
    default Optional<PanelButtonCommands> getLinkedPanel()
    {
        return Optional.empty();
    }
    
    /**
     * The button was pressed (selected or deselected): fill or clear its part of the commands.
     *
     * @param commands       current commands of the panel
     * @param emptyCommands  resets the commands of the panel to empty ones and returns them
     * @param buttonSelected tells whether a button of the panel is selected
     * @param device         device of the panel
     */
    void actionPerformed(C commands, Supplier<C> emptyCommands, Function<ICommandsButton, Boolean> buttonSelected, D device);
    
    /**
     * True when the loaded commands contain the command of this button (the button gets selected)
     */
    boolean commandsMatch(C loadCommands);
    
    /**
     * Checks the commands before they are sent; a message when they cannot be sent
     */
    default Optional<String> validateCommands(C commands)
    {
        return Optional.empty();
    }
    
    /**
     * The commands were sent while this button was selected
     */
    default void commandsSent(C commands)
    {
    }
    
    /**
     * Buttons that get deselected when this one is selected
     */
    default ICommandsButton[] notSelectionableWith()
    {
        return new ICommandsButton[0];
    }
    
    /**
     * True when the command changes how the device looks (the preview of the device is refreshed)
     */
    default boolean hasAspect()
    {
        return false;
    }
    
    /**
     * Joins arrays of buttons in one
     */
    default ICommandsButton[] getCommandInterfaceArray(ICommandsButton[]... arrays)
    {
        List<ICommandsButton> lbutton = new ArrayList<>();
        for (ICommandsButton[] array : arrays)
            for (ICommandsButton button : array)
                lbutton.add(button);
        return lbutton.toArray(new ICommandsButton[0]);
    }
}
