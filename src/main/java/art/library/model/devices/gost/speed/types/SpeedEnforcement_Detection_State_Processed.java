package art.library.model.devices.gost.speed.types;

/**
 * When the violation of a speed detection was processed
 */
public class SpeedEnforcement_Detection_State_Processed
{
    public long timestamp = 0;

    public SpeedEnforcement_Detection_State_Processed()
    {
    }
}
