package art.library.model.devices.gost.speed.types;

/**
 * Vehicle measured by a PNE radar: plate, installation and radar, speeds and thresholds (km/h),
 * direction (0 unknown, 1 approaching, 2 away) and category (0 unknown, 1 light, 2 heavy)
 */
public class SpeedEnforcement_Detection_State_Vehicle_PNE
{
    public String plate = null;

    public String installationIdentitication = null;

    public String violationLocation = null;

    public String model = null;

    public String serial = null;

    public int vehicleSpeed = 0;

    public int roadSpeed = 0;

    public int direction = 0;

    public int vehicleCategory = 0;

    public int thresholdSpeedLight = 0;

    public int thresholdSpeedHeavy = 0;

    public int numberImages = 0;

    public SpeedEnforcement_Detection_State_Vehicle_PNE()
    {
    }
}
