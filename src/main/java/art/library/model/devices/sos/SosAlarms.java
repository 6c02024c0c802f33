package art.library.model.devices.sos;

import art.library.model.devices.DeviceAlarms;

/**
 * Alarms of an SOS post; each holds the timestamp since when it is active, 0 when it is not
 */
public class SosAlarms extends DeviceAlarms
{
    public long alarm_offline = 0;

    public long alarm_pending_call = 0;

    public long alarm_maintenance_pending_call = 0;

    public SosAlarms()
    {
    }
}
