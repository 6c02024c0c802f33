package art.library.model.devices.rzeszow.customs.status;

/**
 * Status of an area of a customs; the border area has its input queues
 */
public class CustomsStatusArea
{
    public String name = null;
    public CustomsStatusAreaBorderInput borderInput = null;

    public CustomsStatusArea()
    {
    }
}
