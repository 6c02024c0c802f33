package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.rzeszow.customs.information.CustomsInformationArea;
import art.library.model.devices.rzeszow.customs.information.CustomsInformationTimeToLeave;

import java.util.ArrayList;
import java.util.List;

/**
 * Information of a customs border crossing
 */
public class CustomsInformation extends DeviceInformation
{
    public List<CustomsInformationArea> larea = new ArrayList<>();
    public CustomsInformationTimeToLeave ttl = new CustomsInformationTimeToLeave();

    public CustomsInformation()
    {
    }
}
