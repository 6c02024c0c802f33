package art.library.model.devices.gost.access.types;

import art.library.model.devices.gost.types.Enforcement_Detection_Summary;

/**
 * An access detection as listed: its number, device, time, state, plate and record
 */
public class AccessEnforcement_Detection_Summary extends Enforcement_Detection_Summary
{
}
