package art.library.model.devices;

/**
 * Result of an action on a device: resultCode 1 when it was done
 */
public class DeviceActionResult
{
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_OK = 1;

    public int resultCode = RESULT_ERROR;

    public String resultMessage = null;

    public DeviceActionResult()
    {
    }
}
