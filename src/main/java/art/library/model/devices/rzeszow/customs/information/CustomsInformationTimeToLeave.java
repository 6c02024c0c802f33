package art.library.model.devices.rzeszow.customs.information;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs showing the time to leave: identifiers of the border and of the parking signs
 */
public class CustomsInformationTimeToLeave
{
    public List<String> lvmsBorder = new ArrayList<>();
    public List<String> lvmsParking = new ArrayList<>();

    public CustomsInformationTimeToLeave()
    {
    }
}
