package art.library.model.devices.audio.PA.information;

/**
 * Barix audio encoder of a public address system
 */
public class PaInformationBarix
{
    public String address = null;

    public int port = 0;

    // Seconds
    public int timeout = 0;

    public int publicChannel = 0;

    public int privateChannel = 0;

    public int transmissionSleep = 0;

    public PaInformationBarix()
    {
    }
}
