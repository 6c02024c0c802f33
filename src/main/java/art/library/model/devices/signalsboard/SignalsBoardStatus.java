package art.library.model.devices.signalsboard;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a board of digital signals (inputs and outputs)
 */
public class SignalsBoardStatus extends DeviceStatus
{
    // Digital inputs and outputs of the board: 0 off, 1 on
    public int input1 = 0;
    public int input2 = 0;
    public int output1 = 0;
    public int output2 = 0;

    public SignalsBoardStatus()
    {
    }
}
