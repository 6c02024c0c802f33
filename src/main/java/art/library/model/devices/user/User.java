package art.library.model.devices.user;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * An operator of the system; the transactions server answers a login with the user and its permissions
 */
public class User extends Device
{
    public User()
    {
        configuration = new UserConfiguration();
    }

    @Override
    @JsonIgnore
    public UserConfiguration getDeviceConfiguration()
    {
        return (UserConfiguration) configuration;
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
