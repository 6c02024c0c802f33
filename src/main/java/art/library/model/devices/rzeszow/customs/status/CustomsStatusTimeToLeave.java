package art.library.model.devices.rzeszow.customs.status;

/**
 * Time to leave shown on the border and parking signs (minutes), computed and forced, priority and not
 */
public class CustomsStatusTimeToLeave
{
    public boolean enabledBorder = false;
    public boolean enabledParking = false;
    public double timeToLeaveBorderPriority = 0;
    public double timeToLeaveBorderNoPriority = 0;
    public double timeToLeaveParkingPriority = 0;
    public double timeToLeaveParkingNoPriority = 0;
    public double forcedTimeToLeaveBorderPriority = 0;
    public double forcedTimeToLeaveBorderNoPriority = 0;
    public double forcedTimeToLeaveParkingPriority = 0;
    public double forcedTimeToLeaveParkingNoPriority = 0;

    public CustomsStatusTimeToLeave()
    {
    }
}
