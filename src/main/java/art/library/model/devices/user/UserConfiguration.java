package art.library.model.devices.user;

import art.library.model.devices.DeviceConfiguration;

public class UserConfiguration extends DeviceConfiguration
{
    public UserPermissions permissions = new UserPermissions();
}
