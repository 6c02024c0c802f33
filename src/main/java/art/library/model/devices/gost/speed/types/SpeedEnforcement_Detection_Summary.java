package art.library.model.devices.gost.speed.types;

import art.library.model.devices.gost.types.Enforcement_Detection_Summary;

/**
 * A speed detection as listed: its number, device, time, state, plate and record
 */
public class SpeedEnforcement_Detection_Summary extends Enforcement_Detection_Summary
{
}
