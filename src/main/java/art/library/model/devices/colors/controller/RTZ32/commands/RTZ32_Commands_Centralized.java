package art.library.model.devices.colors.controller.RTZ32.commands;

/**
 * Centralized order: the controller follows the central system
 */
public class RTZ32_Commands_Centralized
{
    public boolean centralized = false;

    public RTZ32_Commands_Centralized()
    {
    }
}
