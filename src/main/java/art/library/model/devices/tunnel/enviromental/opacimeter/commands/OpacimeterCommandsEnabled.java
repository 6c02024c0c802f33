package art.library.model.devices.tunnel.enviromental.opacimeter.commands;

/**
 * Enables (true) or disables (false) the sensor
 */
public class OpacimeterCommandsEnabled
{
    public boolean enable = true;

    public OpacimeterCommandsEnabled()
    {
    }
}
