package art.client.GUI.components.devices.window;

import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.general.VmsGeneral;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * One row of the results table of the commands: the commands sent to a device and the answer of its server.
 *
 * The answer value of "sendCommands" is read as the results of the commands sent: either
 * [code, message] (code 1 when the commands were done), or one result per command, each an
 * integer code or an object with "result" (code) and "message".
 */
public class DeviceActionBean
{
    // Answer code of commands done
    public static final int RESULT_OK = 1;
    
    // Answer code when there is no answer (the commands could not be sent)
    public static final int RESULT_NOT_SENT = -1;
    
    private final DeviceCommands commands;
    private final long timestamp;
    private int resultCode = RESULT_NOT_SENT;
    private String resultMessage = null;
    
    /**
     * Bean of the answer of the server to the commands
     */
    public DeviceActionBean(DeviceCommands commands, Object[] value)
    {
        this.commands = commands;
        this.timestamp = System.currentTimeMillis();
        readAnswer(value);
    }
    
    /**
     * Bean of commands that could not be sent
     */
    public DeviceActionBean(DeviceCommands commands, String errorMessage)
    {
        this.commands = commands;
        this.timestamp = System.currentTimeMillis();
        this.resultCode = RESULT_NOT_SENT;
        this.resultMessage = errorMessage;
    }
    
    /**
     * Sends the commands to the server of the device ("set" / "sendCommands") and returns the bean of the answer
     */
    public static DeviceActionBean sendCommands(Device device, DeviceCommands commands)
    {
        DeviceCommands sent = commands;
        try
        {
            // Commands go to the device of the window
            if (commands.deviceIdentifier == null)
                commands.deviceIdentifier = device.getIdentifier();
            sent = (DeviceCommands)Serialization.clone(commands);
            InteropParameters parameters = Invokes.getParametersWithBodyContent("unknown", "sendCommands", commands);
            InteropResponse response = device.invoke("set", parameters, 1000 * (device instanceof VmsGeneral ? 45 : 15), Shared.isConnectionExternal);
            if (response == null)
                return new DeviceActionBean(sent, Shared.getMessage("No answer"));
            if (response.isError())
                return new DeviceActionBean(sent, response.getError());
            return new DeviceActionBean(sent, response.getValue());
        }
        catch (Exception e)
        {
            return new DeviceActionBean(sent, e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }
    
    // Read the code and message of the answer
    private void readAnswer(Object[] value)
    {
        if ((value == null) || (value.length == 0))
        {
            this.resultCode = RESULT_NOT_SENT;
            this.resultMessage = Shared.getMessage("No answer");
            return;
        }
        
        // [code, message]
        if ((value[0] instanceof Number) && (value.length <= 2) && ((value.length == 1) || (value[1] == null) || (value[1] instanceof String)))
        {
            this.resultCode = ((Number)value[0]).intValue();
            this.resultMessage = (value.length > 1) ? (String)value[1] : null;
            return;
        }
        
        // One result per command: done when all of them are done
        this.resultCode = RESULT_OK;
        StringBuilder messages = new StringBuilder();
        for (Object result : value)
        {
            int code = getCode(result);
            String message = getMessage(result);
            if (code != RESULT_OK)
                this.resultCode = code;
            if ((message != null) && (message.length() > 0))
            {
                if (messages.length() > 0)
                    messages.append(", ");
                messages.append(message);
            }
        }
        this.resultMessage = (messages.length() > 0) ? messages.toString() : null;
    }
    
    // Code of one result
    private static int getCode(Object result)
    {
        if (result instanceof Number)
            return ((Number)result).intValue();
        if (result instanceof Boolean)
            return ((Boolean)result) ? RESULT_OK : 0;
        Object code = getProperty(result, "result", "resultCode", "code");
        if (code instanceof Number)
            return ((Number)code).intValue();
        if (code instanceof Boolean)
            return ((Boolean)code) ? RESULT_OK : 0;
        return RESULT_NOT_SENT;
    }
    
    // Message of one result
    private static String getMessage(Object result)
    {
        if (result instanceof String)
            return (String)result;
        Object message = getProperty(result, "message", "resultMessage", "description");
        return (message != null) ? message.toString() : null;
    }
    
    // First property found in a map or in the public fields of an object
    private static Object getProperty(Object object, String... names)
    {
        if (object == null)
            return null;
        for (String name : names)
        {
            if (object instanceof Map)
            {
                if (((Map<?, ?>)object).containsKey(name))
                    return ((Map<?, ?>)object).get(name);
            }
            else
            {
                try
                {
                    Field field = object.getClass().getField(name);
                    return field.get(object);
                }
                catch (Exception e) {}
            }
        }
        return null;
    }
    
    // ------------------------------------------------------------------------
    //  Getters (columns of the results table)
    // ------------------------------------------------------------------------
    
    public DeviceCommands getCommands()
    {
        return this.commands;
    }
    
    public long getTimestamp()
    {
        return this.timestamp;
    }
    
    public String getDeviceIdentifier()
    {
        return (this.commands != null) ? this.commands.deviceIdentifier : null;
    }
    
    // Name of the device the commands were sent to
    public String getDeviceName()
    {
        String identifier = getDeviceIdentifier();
        try
        {
            Device device = Shared.model.modelDevices.getDevice(identifier);
            if (device != null)
                return device.toString();
        }
        catch (Exception e) {}
        return identifier;
    }
    
    // Commands as text
    public String getCommandsText()
    {
        try
        {
            return Serialization.toString(this.commands);
        }
        catch (Exception e)
        {
            return String.valueOf(this.commands);
        }
    }
    
    public int getResultCode()
    {
        return this.resultCode;
    }
    
    public String getResultMessage()
    {
        return this.resultMessage;
    }
    
    // Result as text
    public String getResult()
    {
        if (this.resultCode == RESULT_OK)
            return Shared.getMessage("Done");
        if (this.resultCode == RESULT_NOT_SENT)
            return Shared.getMessage("Not sent");
        return Shared.getMessage("Error");
    }
    
    public boolean isDone()
    {
        return this.resultCode == RESULT_OK;
    }
}
