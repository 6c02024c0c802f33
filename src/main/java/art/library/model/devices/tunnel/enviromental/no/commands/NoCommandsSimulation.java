package art.library.model.devices.tunnel.enviromental.no.commands;

/**
 * Starts simulating the value (simulation true) or returns to the read value (false)
 */
public class NoCommandsSimulation
{
    public boolean simulation = false;

    public double value = 0;

    public NoCommandsSimulation()
    {
    }
}
