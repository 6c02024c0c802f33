package art.library.model.devices.sos.musatel.commands;

/**
 * Recorded message test of a Musatel SOS post: the message (0x55 out of service, 0x56 call waiting), 0 stops it; the post sends the sound to the audio address (this client's address and SOS port)
 */
public class SosCommandMessagesTest
{
    public int type = 0x55;

    public String audioDestinationIp = null;

    public int audioDestinationPort = 0;

    public SosCommandMessagesTest()
    {
    }
}
