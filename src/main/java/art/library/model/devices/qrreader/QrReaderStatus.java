package art.library.model.devices.qrreader;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a QR code reader
 */
public class QrReaderStatus extends DeviceStatus
{
    public QrReaderStatus()
    {
    }
}
