package art.library.model.devices.cctv.mura.configuration;

/**
 * A window of a video wall's layout: its caption, place and size, and the source it shows
 */
public class MuraConfigurationLayoutWindow
{
    public String caption = null;

    public int x = 0;

    public int y = 0;

    public int width = 0;

    public int height = 0;

    public String source = null;

    public String sourceType = null;

    public MuraConfigurationLayoutWindow()
    {
    }
}
