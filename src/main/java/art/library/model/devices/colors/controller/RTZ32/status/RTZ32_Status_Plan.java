package art.library.model.devices.colors.controller.RTZ32.status;

/**
 * Distribution running in a controller
 */
public class RTZ32_Status_Plan
{
    public int number = 0;

    public int offset = 0;

    public int cycle = 0;

    public RTZ32_Status_Plan()
    {
    }
}
