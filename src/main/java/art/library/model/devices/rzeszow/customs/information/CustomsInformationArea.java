package art.library.model.devices.rzeszow.customs.information;

/**
 * An area of a customs (parking, allowed, transit, border) and the minutes after which its plates are deleted
 */
public class CustomsInformationArea
{
    public String name = null;
    public int deleteMinutesQueue = 0;

    public CustomsInformationArea()
    {
    }
}
