package art.library.model.devices.gost.red.types;

/**
 * Vehicle read by the Simec camera: plate, country and the yellow and red times, milliseconds
 */
public class RedEnforcement_Detection_State_Vehicle_Simec
{
    public String plate = null;

    public String country = null;

    public long yellowTime = 0;

    public long redTime = 0;

    public RedEnforcement_Detection_State_Vehicle_Simec()
    {
    }
}
