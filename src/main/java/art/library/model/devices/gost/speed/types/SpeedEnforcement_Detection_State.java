package art.library.model.devices.gost.speed.types;

import art.library.model.devices.gost.types.Enforcement_Detection_State;

/**
 * A state of a speed detection, with the vehicle as seen in it and the data of the steps it holds
 */
public class SpeedEnforcement_Detection_State extends Enforcement_Detection_State<SpeedEnforcement_Detection_State_Vehicle,
        SpeedEnforcement_Detection_State_Discarded, SpeedEnforcement_Detection_State_Revision, SpeedEnforcement_Detection_State_Validation,
        SpeedEnforcement_Detection_State_Violation, SpeedEnforcement_Detection_State_Processed, SpeedEnforcement_Detection_State_Sent>
{
    public SpeedEnforcement_Detection_State()
    {
        vehicle = new SpeedEnforcement_Detection_State_Vehicle();
    }
}
