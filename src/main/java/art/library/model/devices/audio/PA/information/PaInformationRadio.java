package art.library.model.devices.audio.PA.information;

/**
 * Radio of a public address system
 */
public class PaInformationRadio
{
    public String address = null;

    public int port = 0;

    // Seconds
    public int timeout = 0;

    // Milliseconds
    public int channelSelectionTime = 0;

    public PaInformationRadio()
    {
    }
}
