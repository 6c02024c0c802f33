package art.library.model.devices.gost.access.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Why a access detection was discarded, by whom and when
 */
public class AccessEnforcement_Detection_State_Discarded
{
    // Reasons of discarding, by code (0: none)
    private static final String[] REASONS = { "", "Authorised vehicle", "Unreadable plate", "Emergency vehicle", "Device fault", "Other" };

    public short code = 0;

    public String description = null;

    public String user = null;

    public long timestamp = 0;

    public AccessEnforcement_Detection_State_Discarded()
    {
    }

    public AccessEnforcement_Detection_State_Discarded(short code)
    {
        this.code = code;
        this.description = getDescription(code);
    }

    /**
     * Every reason of discarding
     */
    public static List<AccessEnforcement_Detection_State_Discarded> getDiscardings()
    {
        List<AccessEnforcement_Detection_State_Discarded> list = new ArrayList<>();
        for (short code = 1; code < REASONS.length; code++) list.add(new AccessEnforcement_Detection_State_Discarded(code));
        return list;
    }

    /**
     * Name of the reason of the code
     */
    public static String getDescription(int code)
    {
        return (code > 0 && code < REASONS.length) ? REASONS[code] : "";
    }
}
