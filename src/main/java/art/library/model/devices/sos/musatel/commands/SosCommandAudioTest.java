package art.library.model.devices.sos.musatel.commands;

/**
 * Audio test of a Musatel SOS post: 1 starts it, 0 stops it; the post sends the sound to the audio address (this client's address and SOS port)
 */
public class SosCommandAudioTest
{
    public int type = 1;

    public String audioDestinationIp = null;

    public int audioDestinationPort = 0;

    public SosCommandAudioTest()
    {
    }
}
