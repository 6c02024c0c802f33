package art.library.model.devices.sos;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.sos.musatel.commands.SosCommandsMusatel;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Commands of an SOS post, by the maker of the post
 */
public class SosCommands extends DeviceCommands
{
    public SosCommandsMusatel musatel = null;

    public SosCommands()
    {
    }

    /**
     * True when no command is set
     */
    @JsonIgnore
    public boolean isEmpty()
    {
        return (musatel == null) || musatel.isEmpty();
    }
}
