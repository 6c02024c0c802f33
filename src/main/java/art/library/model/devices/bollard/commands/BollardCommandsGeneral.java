package art.library.model.devices.bollard.commands;

/**
 * Position and lock commands of a bollard; each is sent only when it is not null
 */
public class BollardCommandsGeneral
{
    public BollardCommands_Position position = null;

    public BollardCommands_Lock lock = null;

    public BollardCommandsGeneral()
    {
    }
}
