package art.library.model.devices.tunnel.enviromental.no.commands;

/**
 * Enables (true) or disables (false) the sensor
 */
public class NoCommandsEnabled
{
    public boolean enable = true;

    public NoCommandsEnabled()
    {
    }
}
