package art.library.model.devices.gost.red.types;

import art.library.model.devices.gost.types.Enforcement_Detection_Summary;

/**
 * A red light detection as listed: its number, device, time, state, plate and record
 */
public class RedEnforcement_Detection_Summary extends Enforcement_Detection_Summary
{
}
