package art.library.model.devices.lighting.lightstuds.commands;

/**
 * Brightness of one circuit (1..5, 0 switches it off)
 */
public class LightStudsCommands_BUSVAO_Circuit
{
    // Circuit number, from 1
    public int number = 0;

    public int brightnessLevel = 0;

    public LightStudsCommands_BUSVAO_Circuit()
    {
    }
}
