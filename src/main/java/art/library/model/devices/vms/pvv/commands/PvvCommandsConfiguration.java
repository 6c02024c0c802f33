package art.library.model.devices.vms.pvv.commands;

/**
 * Configuration of a variable speed sign: timeout (minutes), brightness (%) in automatic (1) or manual (2)
 * control, blink on/off times and the flashes (seconds, %)
 */
public class PvvCommandsConfiguration
{
    public int timeout = 0;

    public int brightnessControl = 1;

    public int brightness = 0;

    public int blinkOn = 0;

    public int blinkOff = 0;

    public int flashPeriod = 0;

    public int flashesxPeriod = 0;

    public int flashesOnPercentage = 0;

    public int flashStopTime = 0;

    public PvvCommandsConfiguration()
    {
    }
}
