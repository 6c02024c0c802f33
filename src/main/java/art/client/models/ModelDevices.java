package art.client.models;

import art.client.configuration.ConfigurationServer;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.application.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The devices that the controllers load from their servers, by identifier
 */
public class ModelDevices
{
    private final Map<String, Device> mdevices = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * Adds the devices, or replaces the ones already known with the same identifier
     */
    public void setDevices(Device[] ldevice)
    {
        for (Device device : ldevice)
            if (device != null && device.getIdentifier() != null) mdevices.put(device.getIdentifier(), device);
    }

    public Device getDevice(String identifier)
    {
        if (identifier == null) return null;
        return mdevices.get(identifier);
    }

    public Map<String, Device> getDevices()
    {
        return mdevices;
    }

    /**
     * The devices of the given class name
     */
    public List<Device> getDevices(String className)
    {
        return getDevicesList().stream()
            .filter(device -> device.getClass().getName().equals(className))
            .collect(Collectors.toList());
    }

    public List<Device> getDevicesList()
    {
        synchronized (mdevices)
        {
            return new ArrayList<>(mdevices.values());
        }
    }

    /**
     * The devices the current session may read
     */
    public List<Device> getDevicesListRead()
    {
        ModelSession session = Shared.model.currentSession;
        return getDevicesList().stream()
            .filter(device -> session == null || session.getPermissionDeviceRead(device.getIdentifier()))
            .collect(Collectors.toList());
    }

    public List<Device> getDevicesListRead(String className)
    {
        return getDevicesListRead().stream()
            .filter(device -> device.getClass().getName().equals(className))
            .collect(Collectors.toList());
    }

    /**
     * The devices the current session may write
     */
    public List<Device> getDevicesListWrite()
    {
        ModelSession session = Shared.model.currentSession;
        return getDevicesList().stream()
            .filter(device -> session == null || session.getPermissionDeviceWrite(device.getIdentifier()))
            .collect(Collectors.toList());
    }

    /**
     * The device of the given class and identifier, when the current session may read it
     */
    public Device getDeviceRead(String className, String identifier)
    {
        return getDevicesListRead(className).stream()
            .filter(device -> device.getIdentifier().equals(identifier))
            .findFirst().orElse(null);
    }

    /**
     * The device of the given class and number, when the current session may read it
     */
    public Device getDeviceRead(String className, int number)
    {
        return getDevicesListRead(className).stream()
            .filter(device -> device.getDeviceInformation().number == number)
            .findFirst().orElse(null);
    }

    /**
     * The application (server) listening at address:port
     */
    public Application getApplication(String address, int port)
    {
        for (Device device : getDevices(Application.class.getName()))
        {
            Application application = (Application) device;
            if (address != null && address.equalsIgnoreCase(application.getDeviceInformation().serverAddress)
                && application.getDeviceInformation().serverPort == port) return application;
        }
        return null;
    }

    /**
     * Marks as unknown every device that the given server serves, once its connection is lost
     */
    public void setDevicesStatusUnknown(ConfigurationServer configuration)
    {
        for (Device device : getDevicesList())
        {
            DeviceInformation information = device.getDeviceInformation();
            if (information == null || device.getDeviceStatus() == null) continue;
            boolean internal = configuration.address != null && configuration.address.equalsIgnoreCase(information.serverAddress)
                && configuration.port == information.serverPort;
            boolean external = configuration.addressExternal != null && configuration.addressExternal.equalsIgnoreCase(information.serverAddressExternal)
                && configuration.portExternal == information.serverPortExternal;
            if (internal || external) device.getDeviceStatus().status = DeviceStatus.STATUS_UNKNOWN;
        }
    }
}
