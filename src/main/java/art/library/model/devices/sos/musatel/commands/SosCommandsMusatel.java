package art.library.model.devices.sos.musatel.commands;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Commands of a Musatel SOS post: speaker volume, reset and maintenance test (1 = do it, -1 not set),
 * and the tests of audio, tone and recorded messages, whose sound goes to an audio address
 */
public class SosCommandsMusatel
{
    public int speakerVolume = -1;

    public int maintenanceTest = -1;

    public int reset = -1;

    public SosCommandAudioTest audioTest = null;

    public SosCommandToneTest toneTest = null;

    public SosCommandMessagesTest messagesTest = null;

    public SosCommandsMusatel()
    {
    }

    /**
     * True when no command is set
     */
    @JsonIgnore
    public boolean isEmpty()
    {
        return (speakerVolume < 0) && (maintenanceTest < 0) && (reset < 0) && (audioTest == null) && (toneTest == null) && (messagesTest == null);
    }
}
