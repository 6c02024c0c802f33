package art.library.model.devices.gost.red.types;

/**
 * Vehicle read by the neural camera: plate, confidence, country and the traffic light when it crossed
 */
public class RedEnforcement_Detection_State_Vehicle_Neural
{
    // Traffic light colours
    public static final byte NONE = 0;
    public static final byte GREEN = 1;
    public static final byte YELLOW = 2;
    public static final byte RED = 3;

    public String plate = null;

    public String plateConfidence = null;

    public String country = null;

    public byte trafficLightColor = NONE;

    // Time the light had shown its colour, milliseconds
    public long trafficLightTime = 0;

    public RedEnforcement_Detection_State_Vehicle_Neural()
    {
    }
}
