package art.library.model.devices.signalsboard;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a board of digital signals (inputs and outputs)
 */
public class SignalsBoardInformation extends DeviceInformation
{
    // Period of the polling of the board (seconds)
    public double polling = 0;

    public SignalsBoardInformation()
    {
    }
}
