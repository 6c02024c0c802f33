package art.library.model.devices.signalsboard;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a board of digital signals (inputs and outputs)
 */
public class SignalsBoardInformation extends DeviceInformation
{
    public SignalsBoardInformation()
    {
    }
}
