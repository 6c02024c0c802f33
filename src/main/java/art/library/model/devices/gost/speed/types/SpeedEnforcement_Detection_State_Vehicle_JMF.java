package art.library.model.devices.gost.speed.types;

/**
 * Vehicle measured by a JMF radar: plate, place and radar, speeds (km/h), direction and distance
 */
public class SpeedEnforcement_Detection_State_Vehicle_JMF
{
    public String plate = null;

    public String location = null;

    public String model = null;

    public String serial = null;

    public int vehicleSpeed = 0;

    public int roadSpeed = 0;

    public String direction = null;

    public int imageNumber = 0;

    // Metres
    public double distance = 0;

    public String operator = null;

    public SpeedEnforcement_Detection_State_Vehicle_JMF()
    {
    }
}
