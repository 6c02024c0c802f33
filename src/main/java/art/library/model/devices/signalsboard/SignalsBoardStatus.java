package art.library.model.devices.signalsboard;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a board of digital signals (inputs and outputs)
 */
public class SignalsBoardStatus extends DeviceStatus
{
    public SignalsBoardStatus()
    {
    }
}
