package art.library.model.devices.rzeszow.customs.status;

/**
 * Queues at the border input of a customs area (meters)
 */
public class CustomsStatusAreaBorderInput
{
    public double priorityQueueLength = 0;
    public double noPriorityQueueLength = 0;

    public CustomsStatusAreaBorderInput()
    {
    }
}
