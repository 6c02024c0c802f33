package art.library.model.devices.gost.access.types;

import art.library.model.devices.gost.types.atex5.VehicleATEX5;

/**
 * The vehicle of an access detection: plate, confidence of the reading and its ATEX5 data
 */
public class AccessEnforcement_Detection_State_Vehicle
{
    public String plate = null;

    public String confidence = null;

    public VehicleATEX5 atex5 = null;

    public AccessEnforcement_Detection_State_Vehicle()
    {
    }
}
