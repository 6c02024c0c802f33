package art.library.model.devices.gost.red.types;

import art.library.model.devices.gost.types.Enforcement_Detection_State;

/**
 * A state of a red light detection, with the vehicle as seen in it and the data of the steps it holds
 */
public class RedEnforcement_Detection_State extends Enforcement_Detection_State<RedEnforcement_Detection_State_Vehicle,
        RedEnforcement_Detection_State_Discarded, RedEnforcement_Detection_State_Revision, RedEnforcement_Detection_State_Validation,
        RedEnforcement_Detection_State_Violation, RedEnforcement_Detection_State_Processed, RedEnforcement_Detection_State_Sent>
{
    public RedEnforcement_Detection_State()
    {
        vehicle = new RedEnforcement_Detection_State_Vehicle();
    }
}
