package art.library.model.devices.signalsboard;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Board of digital signals (inputs and outputs)
 */
public class SignalsBoard extends Device
{
    public SignalsBoard()
    {
        information = new SignalsBoardInformation();
        status = new SignalsBoardStatus();
    }

    @Override
    @JsonIgnore
    public SignalsBoardInformation getDeviceInformation()
    {
        return (SignalsBoardInformation) information;
    }

    @Override
    @JsonIgnore
    public SignalsBoardStatus getDeviceStatus()
    {
        return (SignalsBoardStatus) status;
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
