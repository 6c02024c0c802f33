package art.library.model.devices.tunnel.enviromental.opacimeter.commands;

/**
 * Starts simulating the value (simulation true) or returns to the read value (false)
 */
public class OpacimeterCommandsSimulation
{
    public boolean simulation = false;

    public double value = 0;

    public OpacimeterCommandsSimulation()
    {
    }
}
