package art.library.model.devices.cctv.camera;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * CCTV camera
 */
public class Camera extends Device
{
    public Camera()
    {
        information = new CameraInformation();
        status = new CameraStatus();
        configuration = new CameraConfiguration();
    }

    @Override
    @JsonIgnore
    public CameraInformation getDeviceInformation()
    {
        return (CameraInformation) information;
    }

    @Override
    @JsonIgnore
    public CameraStatus getDeviceStatus()
    {
        return (CameraStatus) status;
    }

    @Override
    @JsonIgnore
    public CameraConfiguration getDeviceConfiguration()
    {
        return (CameraConfiguration) configuration;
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
