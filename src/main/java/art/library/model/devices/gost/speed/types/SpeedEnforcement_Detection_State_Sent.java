package art.library.model.devices.gost.speed.types;

/**
 * When and by whom the violation of a speed detection was sent
 */
public class SpeedEnforcement_Detection_State_Sent
{
    public String user = null;

    public long timestamp = 0;

    public SpeedEnforcement_Detection_State_Sent()
    {
    }
}
