package art.library.model.devices.colors.controller.M;

import art.library.model.devices.DeviceInformation;

/**
 * Information of an M controller: model, subcontroller and connection
 */
public class M_ControllerInformation extends DeviceInformation
{
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_ALUVISA = 1;
    public static final int TYPE_M = 2;

    // Controller model (TYPE_...)
    public int type = TYPE_ALUVISA;

    // Subcontroller of the junction, 1 to 4
    public int subcontroller = 1;

    // Serial number of the back plane
    public String backPlaneNumber = null;

    public String address = null;

    public int portM = 0;

    // Milliseconds
    public int timeout = 5000;

    // Polling periods, in seconds (tables in minutes)
    public int polling = 5;

    public int pollingRealtime = 1;

    public int pollingStatus = 5;

    public int pollingTrafficData = 60;

    public int pollingTables = 60;

    public M_ControllerInformation()
    {
    }

    /**
     * Names of the models, by type, to be translated
     */
    public static String[] getMessageTypes()
    {
        return new String[]{"Unknown", "ALUVISA", "M"};
    }
}
