package art.library.model.devices.audio.PA;

import art.library.model.devices.DeviceCommands;

import java.util.List;

/**
 * Commands of a public address system: broadcast a message to some zones (all when none), or stop the broadcast
 */
public class PaCommands extends DeviceCommands
{
    public String message = null;

    // Times the message is played
    public int repetitions = 0;

    // Names of the zones where the message is played
    public List<String> zones = null;

    // Stops the current broadcast
    public Boolean stop = null;

    public PaCommands()
    {
    }
}
