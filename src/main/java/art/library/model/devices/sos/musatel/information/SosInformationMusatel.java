package art.library.model.devices.sos.musatel.information;

/**
 * Information of a Musatel SOS post: its connection and its audio
 */
public class SosInformationMusatel
{
    public SosInformationMusatelConnection connection = new SosInformationMusatelConnection();

    public SosInformationMusatelAudio audio = new SosInformationMusatelAudio();

    public SosInformationMusatel()
    {
    }
}
