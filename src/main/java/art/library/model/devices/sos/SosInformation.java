package art.library.model.devices.sos;

import art.library.model.devices.DeviceInformation;

/**
 * Information of an emergency (SOS) post
 */
public class SosInformation extends DeviceInformation
{
    public SosInformation()
    {
    }
}
