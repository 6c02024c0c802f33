package art.library.model.devices.colors.controller.RTZ32.commands;

/**
 * Distribution (program) to run and its offset, in seconds
 */
public class RTZ32_Commands_Plan
{
    public int number = 0;

    public int offset = 0;

    public RTZ32_Commands_Plan()
    {
    }
}
