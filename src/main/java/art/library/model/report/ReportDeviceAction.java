package art.library.model.report;

/**
 * A row of the device-actions report: an action an operator sent to a device, and its result
 */
public class ReportDeviceAction
{
    public long timestamp = 0;

    public String deviceIdentifier = null;

    public String username = null;

    public String action = null;

    public String result = null;

    public ReportDeviceAction()
    {
    }
}
