package art.library.model.devices.gost.speed.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Why a speed detection was discarded, by whom and when
 */
public class SpeedEnforcement_Detection_State_Discarded
{
    // Reasons of discarding, by code (0: none)
    private static final String[] REASONS = { "", "Authorised vehicle", "Unreadable plate", "Emergency vehicle", "Device fault", "Other" };

    public short code = 0;

    public String description = null;

    public String user = null;

    public long timestamp = 0;

    public SpeedEnforcement_Detection_State_Discarded()
    {
    }

    public SpeedEnforcement_Detection_State_Discarded(short code)
    {
        this.code = code;
        this.description = getDescription(code);
    }

    /**
     * Every reason of discarding
     */
    public static List<SpeedEnforcement_Detection_State_Discarded> getDiscardings()
    {
        List<SpeedEnforcement_Detection_State_Discarded> list = new ArrayList<>();
        for (short code = 1; code < REASONS.length; code++) list.add(new SpeedEnforcement_Detection_State_Discarded(code));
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
