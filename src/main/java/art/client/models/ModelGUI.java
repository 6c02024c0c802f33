package art.client.models;

import art.library.utils.resources.Resources;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Sizes and icons shared by the client's windows
 */
public class ModelGUI
{
    public int buttonHeight = 24;

    public int TABLE_FIELD_HEIGTH = 24;

    public int TABLE_TITLE_HEIGTH = 26;

    /**
     * Icon of a device by the severity of its alarms (0 is none)
     */
    public static Icon getIconDeviceAlarms(int severity)
    {
        if (severity <= 0) return null;
        String name = severity >= 3 ? "alarm-high" : severity == 2 ? "alarm-medium" : "alarm-low";
        return new ImageIcon(Resources.getResourceURL("data/art.client/icons/16x16/" + name + ".png"));
    }
}
