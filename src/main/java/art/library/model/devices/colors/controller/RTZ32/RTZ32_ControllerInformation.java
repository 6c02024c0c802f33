package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_ControllerInformation_Connection;

/**
 * Information of an RTZ32 controller: model, operating mode and connection
 */
public class RTZ32_ControllerInformation extends DeviceInformation
{
    public static final int MODE_UNKNOWN = 0;
    public static final int MODE_CENTRALIZED = 1;
    public static final int MODE_CENTRALIZED_TROLLEY = 2;
    public static final int MODE_CENTRALIZED_MASTER = 3;
    public static final int MODE_CENTRALIZED_SLAVE = 4;
    public static final int MODE_CENTRALIZED_MASTER_SLAVE = 5;
    public static final int MODE_CENTRALIZED_SLAVE_MASTER = 6;

    // Controller model: RTZ, RMZ or RMS
    public String type = "RTZ";

    // Operating mode (MODE_...)
    public int mode = MODE_CENTRALIZED;

    // Polling period, in seconds
    public int polling = 5;

    public RTZ32_ControllerInformation_Connection connection = new RTZ32_ControllerInformation_Connection();

    public RTZ32_ControllerInformation()
    {
    }
}
