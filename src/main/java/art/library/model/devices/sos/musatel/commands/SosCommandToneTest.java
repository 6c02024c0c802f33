package art.library.model.devices.sos.musatel.commands;

/**
 * Tone test of a Musatel SOS post: the tone (0x53 call, 0x54 busy), 0 stops it; the post sends the sound to the audio address (this client's address and SOS port)
 */
public class SosCommandToneTest
{
    public int type = 0x53;

    public String audioDestinationIp = null;

    public int audioDestinationPort = 0;

    public SosCommandToneTest()
    {
    }
}
