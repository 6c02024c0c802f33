package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.rzeszow.customs.status.CustomsStatusArea;
import art.library.model.devices.rzeszow.customs.status.CustomsStatusTimeToLeave;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of a customs border crossing
 */
public class CustomsStatus extends DeviceStatus
{
    // Algorithm running, plates checked when tickets are made
    public boolean enabled = false;
    public boolean checkPlatesTicketGeneration = false;
    public CustomsStatusTimeToLeave ttl = new CustomsStatusTimeToLeave();
    public List<CustomsStatusArea> larea = new ArrayList<>();

    public CustomsStatus()
    {
    }
}
