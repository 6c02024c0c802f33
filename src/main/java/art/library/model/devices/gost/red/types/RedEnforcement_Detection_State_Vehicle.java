package art.library.model.devices.gost.red.types;

import art.library.model.devices.gost.types.atex5.VehicleATEX5;

/**
 * The vehicle of a red light detection, as read by the neural or the Simec camera, and its ATEX5 data
 */
public class RedEnforcement_Detection_State_Vehicle
{
    public RedEnforcement_Detection_State_Vehicle_Neural neural = null;

    public RedEnforcement_Detection_State_Vehicle_Simec simec = null;

    public VehicleATEX5 atex5 = null;

    public RedEnforcement_Detection_State_Vehicle()
    {
    }
}
