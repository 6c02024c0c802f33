package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Fixed plan and startup sequence of the controller (table 5); times in seconds
 */
public class RTZ32_Configuration_Startup
{
    // Plan run when the controller is not centralized
    public int plan = 0;

    public int timeFlashing = 0;

    public int timeYellow = 0;

    public int timeRed = 0;

    public RTZ32_Configuration_Startup()
    {
    }
}
