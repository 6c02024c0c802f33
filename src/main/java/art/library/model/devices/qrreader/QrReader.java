package art.library.model.devices.qrreader;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * QR code reader
 */
public class QrReader extends Device
{
    public QrReader()
    {
        information = new QrReaderInformation();
        status = new QrReaderStatus();
    }

    @Override
    @JsonIgnore
    public QrReaderInformation getDeviceInformation()
    {
        return (QrReaderInformation) information;
    }

    @Override
    @JsonIgnore
    public QrReaderStatus getDeviceStatus()
    {
        return (QrReaderStatus) status;
    }

    @Override
    public void accept(Visitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Visitor visitor, DeviceCommands commands)
    {
        visitor.visit(this, commands);
    }
}
