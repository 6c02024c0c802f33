package art.library.model.devices;

import java.awt.Color;

/**
 * Colours of the device states (by DeviceStatus code) and of the alarm severities (0 none .. 3 high)
 */
public class DeviceGraphics
{
    public static final Color[] COLOR_STATUS = new Color[]
    {
        new Color(160, 160, 160),   // unknown
        new Color(0, 176, 80),      // online
        new Color(40, 40, 40),      // offline
        new Color(230, 40, 40)      // alarm
    };

    public static final Color[] COLOR_ALARM = new Color[]
    {
        new Color(0, 176, 80),      // none
        new Color(255, 220, 0),     // low
        new Color(255, 140, 0),     // medium
        new Color(230, 40, 40)      // high
    };
}
