package art.library.model.devices.sos.musatel.information;

/**
 * Address of a Musatel SOS post, which the audio program calls
 */
public class SosInformationMusatelConnection
{
    public String address = null;

    public int port = 0;

    public SosInformationMusatelConnection()
    {
    }
}
