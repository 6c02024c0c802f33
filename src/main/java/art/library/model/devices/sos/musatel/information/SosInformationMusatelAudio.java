package art.library.model.devices.sos.musatel.information;

/**
 * Range of the speaker volume of a Musatel SOS post
 */
public class SosInformationMusatelAudio
{
    public int minimumSpeakerVolume = 0;

    public int maximumSpeakerVolume = 10;

    public SosInformationMusatelAudio()
    {
    }
}
