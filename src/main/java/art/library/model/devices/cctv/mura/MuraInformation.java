package art.library.model.devices.cctv.mura;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.awt.Point;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a video wall
 */
public class MuraInformation extends DeviceInformation
{
    // Pixels of the whole wall
    public int resolutionWidth = 0;

    public int resolutionHeight = 0;

    public MuraInformation()
    {
    }

    @JsonIgnore
    public Point getTotalResolution()
    {
        return new Point(resolutionWidth, resolutionHeight);
    }
}
