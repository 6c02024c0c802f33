package art.library.model.devices.colors.controller.RTZ32.commands;

/**
 * Order to read every configuration table of the controller; the read copy is stored with the description
 */
public class RTZ32_Commands_Configuration_Read
{
    public String description = null;

    public RTZ32_Commands_Configuration_Read()
    {
    }
}
