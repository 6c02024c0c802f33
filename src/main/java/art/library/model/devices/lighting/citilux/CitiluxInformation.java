package art.library.model.devices.lighting.citilux;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.lighting.citilux.information.CitiluxInformationConnection;

/**
 * Information of a Citilux lighting controller: how often it is read and how it is reached
 */
public class CitiluxInformation extends DeviceInformation
{
    // Seconds
    public int period = 0;

    public CitiluxInformationConnection connection = null;

    public CitiluxInformation()
    {
    }
}
