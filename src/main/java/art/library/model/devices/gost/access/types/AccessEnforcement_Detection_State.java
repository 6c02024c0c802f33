package art.library.model.devices.gost.access.types;

import art.library.model.devices.gost.types.Enforcement_Detection_State;

/**
 * A state of an access detection, with the vehicle as seen in it and the data of the steps it holds
 */
public class AccessEnforcement_Detection_State extends Enforcement_Detection_State<AccessEnforcement_Detection_State_Vehicle,
        AccessEnforcement_Detection_State_Discarded, AccessEnforcement_Detection_State_Revision, AccessEnforcement_Detection_State_Validation,
        AccessEnforcement_Detection_State_Violation, AccessEnforcement_Detection_State_Processed, AccessEnforcement_Detection_State_Sent>
{
    public AccessEnforcement_Detection_State()
    {
        vehicle = new AccessEnforcement_Detection_State_Vehicle();
    }

    /**
     * Name of this state
     */
    public String getDescription()
    {
        return getDescription(state);
    }
}
