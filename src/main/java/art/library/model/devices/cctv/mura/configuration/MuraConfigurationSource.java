package art.library.model.devices.cctv.mura.configuration;

/**
 * A source of a video wall: a camera or an input, by its name
 */
public class MuraConfigurationSource
{
    public String name = null;

    // camera, input, sequence
    public String type = null;

    public MuraConfigurationSource()
    {
    }
}
