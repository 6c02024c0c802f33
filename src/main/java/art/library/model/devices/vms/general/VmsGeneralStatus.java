package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of a variable message sign: the messages it shows
 */
public class VmsGeneralStatus extends DeviceStatus
{
    public List<VmsGeneralCommandsMessage> lmessage = new ArrayList<>();

    public VmsGeneralStatus()
    {
    }

    /**
     * True when the sign shows a message
     */
    @JsonIgnore
    public boolean hasMessages()
    {
        return (lmessage != null) && !lmessage.isEmpty();
    }
}
