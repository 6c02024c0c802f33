package art.library.model.devices.audio.PA.information;

/**
 * Receiver (UDP) of the live audio sent to a public address system
 */
public class PaInformationAudioReceiver
{
    public String address = null;

    public int port = 0;

    // Milliseconds
    public int timeout = 0;

    public PaInformationAudioReceiver()
    {
    }
}
