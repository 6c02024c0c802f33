package art.library.model.devices.lpr.neural;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Neural licence plate camera
 */
public class NeuralCamera extends Device
{
    public NeuralCamera()
    {
        information = new NeuralCameraInformation();
        status = new NeuralCameraStatus();
    }

    @Override
    @JsonIgnore
    public NeuralCameraInformation getDeviceInformation()
    {
        return (NeuralCameraInformation) information;
    }

    @Override
    @JsonIgnore
    public NeuralCameraStatus getDeviceStatus()
    {
        return (NeuralCameraStatus) status;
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
