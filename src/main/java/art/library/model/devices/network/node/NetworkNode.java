package art.library.model.devices.network.node;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Node of the communications network
 */
public class NetworkNode extends Device
{
    public NetworkNode()
    {
        information = new NetworkNodeInformation();
        status = new NetworkNodeStatus();
    }

    @Override
    @JsonIgnore
    public NetworkNodeInformation getDeviceInformation()
    {
        return (NetworkNodeInformation) information;
    }

    @Override
    @JsonIgnore
    public NetworkNodeStatus getDeviceStatus()
    {
        return (NetworkNodeStatus) status;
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
