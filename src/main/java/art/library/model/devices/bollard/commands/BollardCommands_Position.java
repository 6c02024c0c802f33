package art.library.model.devices.bollard.commands;

/**
 * Opens the bollard for a vehicle: the plate and the reason are recorded with the order
 */
public class BollardCommands_Position
{
    public static final int POSITION_REGISTER_OPEN = 0;
    public static final int POSITION_OPEN = 1;

    public int position = POSITION_REGISTER_OPEN;

    public String plate = null;

    public String reason = null;

    public BollardCommands_Position()
    {
    }
}
