package art.library.model.devices;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

/**
 * A device of the system, as its server publishes it. Each device type narrows information, status,
 * configuration, realtime and alarms with covariant getters, and calls its Visitor method in accept.
 */
public abstract class Device
{
    // Timeout of invoke when the caller gives none (milliseconds)
    public static final int DEFAULT_TIMEOUT = 10000;

    public DeviceInformation information = null;

    public DeviceStatus status = null;

    public DeviceConfiguration configuration = null;

    public DeviceRealtime realtime = null;

    public DeviceAlarms alarms = null;

    // When the server last changed each part of the device
    public long lastTimestampUpdate = 0;

    public long lastTimestampInformationUpdate = 0;

    public long lastTimestampStatusUpdate = 0;

    public long lastTimestampConfigurationUpdate = 0;

    public long lastTimestampAlarmsUpdate = 0;

    public Device()
    {
    }

    @JsonIgnore
    public String getIdentifier()
    {
        return information != null ? information.identifier : null;
    }

    @JsonIgnore
    public String getClassName()
    {
        return getClass().getName();
    }

    @JsonIgnore
    public String getGroup()
    {
        return information != null ? information.group : null;
    }

    /**
     * Status code (DeviceStatus.STATUS_...)
     */
    @JsonIgnore
    public int getStatus()
    {
        return status != null ? status.status : DeviceStatus.STATUS_UNKNOWN;
    }

    @JsonIgnore
    public DeviceInformation getDeviceInformation()
    {
        return information;
    }

    @JsonIgnore
    public DeviceStatus getDeviceStatus()
    {
        return status;
    }

    @JsonIgnore
    public DeviceConfiguration getDeviceConfiguration()
    {
        return configuration;
    }

    @JsonIgnore
    public DeviceRealtime getDeviceRealtime()
    {
        return realtime;
    }

    @JsonIgnore
    public DeviceAlarms getDeviceAlarms()
    {
        if (alarms == null) alarms = new DeviceAlarms();
        return alarms;
    }

    /**
     * Timestamp since when the alarm is active, 0 when it is not
     */
    public long getAlarm(String name)
    {
        return alarms != null ? alarms.getAlarm(name) : -1;
    }

    /**
     * Highest severity of the active alarms, 0 when there is none
     */
    @JsonIgnore
    public int getServerityAlarm()
    {
        return alarms != null ? alarms.getServerityAlarm() : DeviceAlarms.SEVERITY_NONE;
    }

    /**
     * Commands of this device type with nothing set, to be filled and sent
     */
    @JsonIgnore
    public DeviceCommands getDeviceCommandsEmpty()
    {
        return new DeviceCommands();
    }

    /**
     * Latest change of any part of the device
     */
    @JsonIgnore
    public long getLastTimestampUpdate()
    {
        long timestamp = lastTimestampUpdate;
        timestamp = Math.max(timestamp, lastTimestampInformationUpdate);
        timestamp = Math.max(timestamp, lastTimestampStatusUpdate);
        timestamp = Math.max(timestamp, lastTimestampConfigurationUpdate);
        timestamp = Math.max(timestamp, lastTimestampAlarmsUpdate);
        return timestamp;
    }

    @JsonIgnore
    public long getLastTimestampInformationUpdate()
    {
        return lastTimestampInformationUpdate;
    }

    @JsonIgnore
    public long getLastTimestampStatusUpdate()
    {
        return lastTimestampStatusUpdate;
    }

    @JsonIgnore
    public long getLastTimestampConfigurationUpdate()
    {
        return lastTimestampConfigurationUpdate;
    }

    @JsonIgnore
    public long getLastTimestampAlarmsUpdate()
    {
        return lastTimestampAlarmsUpdate;
    }

    /**
     * Timestamp as text, for traces
     */
    public static String getDate(long timestamp)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(timestamp));
    }

    /**
     * Invokes the method on the server of the device
     */
    @SuppressWarnings("unchecked")
    public <T> InteropResponse<T> invoke(String method, InteropParameters parameters) throws SerializationException
    {
        return invoke(method, parameters, DEFAULT_TIMEOUT, false);
    }

    public InteropResponse invoke(String method, InteropParameters parameters, int timeout) throws SerializationException
    {
        return invoke(method, parameters, timeout, false);
    }

    /**
     * Invokes the method on the server of the device, through its external address when asked
     */
    public InteropResponse invoke(String method, InteropParameters parameters, int timeout, boolean external) throws SerializationException
    {
        DeviceInformation information = getDeviceInformation();
        String address = external ? information.serverAddressExternal : information.serverAddress;
        int port = external ? information.serverPortExternal : information.serverPort;
        try
        {
            return (InteropResponse) Serialization.invoke(method, parameters, address, port, timeout);
        }
        catch (IOException e)
        {
            throw new SerializationException(toString() + " (" + address + ":" + port + "): " + e.getMessage(), e);
        }
    }

    /**
     * Invokes the method on the server of the device without waiting for its answer
     */
    public void invokeAsync(String method, InteropParameters parameters, int timeout, boolean external)
    {
        CompletableFuture.runAsync(() -> {
            try
            {
                invoke(method, parameters, timeout, external);
            }
            catch (Exception e)
            {
                // Nobody waits for the answer
            }
        });
    }

    public abstract void accept(Visitor visitor);

    public abstract void accept(Visitor visitor, DeviceCommands commands);

    @Override
    public String toString()
    {
        if (information == null) return getClass().getSimpleName();
        return information.name != null ? information.name : information.identifier;
    }
}
