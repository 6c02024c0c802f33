package art.library.model.devices.gost.speed.types;

import art.library.model.devices.gost.types.atex5.VehicleATEX5;

/**
 * The vehicle of a speed detection, as measured by the JMF or the PNE radar, and its ATEX5 data
 */
public class SpeedEnforcement_Detection_State_Vehicle
{
    public SpeedEnforcement_Detection_State_Vehicle_JMF jmf = null;

    public SpeedEnforcement_Detection_State_Vehicle_PNE pne = null;

    public VehicleATEX5 atex5 = null;

    public SpeedEnforcement_Detection_State_Vehicle()
    {
    }
}
