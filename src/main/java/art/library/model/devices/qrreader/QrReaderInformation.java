package art.library.model.devices.qrreader;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a QR code reader
 */
public class QrReaderInformation extends DeviceInformation
{
    public QrReaderInformation()
    {
    }
}
