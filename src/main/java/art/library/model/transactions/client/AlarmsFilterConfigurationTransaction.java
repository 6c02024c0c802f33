package art.library.model.transactions.client;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter of the alarms panel as the workspace keeps it, with the side of the window that shows it
 */
public class AlarmsFilterConfigurationTransaction
{
    public String layoutDistributionOrientation = null;

    public String filterName = null;

    public boolean[] tableFilters = null;

    public List<String> lDeviceTypesFilter = new ArrayList<>();

    public List<String> lDeviceGroupsFilter = new ArrayList<>();

    public List<String> lDeviceNameFilter = new ArrayList<>();

    public List<String> lAlarmNameFilter = new ArrayList<>();

    public long timestampActivationInitial = 0;

    public long timestampActivationEnd = 0;

    public AlarmsFilterConfigurationTransaction()
    {
    }
}
