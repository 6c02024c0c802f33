package art.library.model.devices.gost.speed.types;

/**
 * Revision of a speed detection: who revised it and when
 */
public class SpeedEnforcement_Detection_State_Revision
{
    public String user = null;

    public long timestamp = 0;

    public SpeedEnforcement_Detection_State_Revision()
    {
    }
}
