package art.library.model.devices.sos;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.sos.musatel.information.SosInformationMusatel;

/**
 * Information of an emergency (SOS) post
 */
public class SosInformation extends DeviceInformation
{
    public SosInformationMusatel musatel = new SosInformationMusatel();

    public SosInformation()
    {
    }
}
