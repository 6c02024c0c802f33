/*
 * Holds one named set of alarm filter settings: an on/off flag per Filter value, four lists of
 * allowed strings for device types, groups, names and alarm names, and two activation timestamps.
 * The flags are indexed by enum ordinal. Use the named constructor before setFilter or any list
 * method, since the no-argument constructor leaves the array and lists null. The set methods
 * replace a list's contents, while the add methods append one value and refuse duplicates.
 */
package art.client.GUI.components.alarms;

import java.util.ArrayList;
import java.util.List;

public class AlarmsCustomFilter {

	public enum Filter {
		// Validations
		Validated,
		NonValidated,
		// Confirmations
		Confirmed,
		NonConfirmed,
		// Activity
		Active,
		Inactive,			
		Enabled,
		Disabled,
		Nulled,
		NonNulled,
		// Audio
		Sound,
		NoSound,
		// Notifications
		Notifications,
		NoNotifications,
		//Devices and alarms
		DeviceType,
		DeviceGroup,
		DeviceName,
		AlarmName,
		//Timestamp
		timestampActivationInitial,
		timestampActivationEnd
	}
	
	// Filter info
	public String filterName;
	public boolean[] tableFilters;
	public List<String> lDeviceTypesFilter;
	public List<String> lDeviceGroupsFilter;
	public List<String> lDeviceNameFilter;
	public List<String> lAlarmNameFilter;
	/**
	 * Neither constructor assigns these, so they start at 0 until set directly.
	 */
	public long timestampActivationInitial;
	public long timestampActivationEnd;
	
	
	public AlarmsCustomFilter()
	{
		
	}
	
	public AlarmsCustomFilter(String filterName)
	{
		this.filterName=filterName;
		// One slot per enum constant, so reordering the constants changes which slot each filter
		// uses.
		tableFilters = new boolean[Filter.values().length];
		for(int i=0;i<tableFilters.length;i++)
		{
			tableFilters[i]=false;
		}
	
		lDeviceTypesFilter = new ArrayList<String>();
		lDeviceGroupsFilter = new ArrayList<String>();
		lDeviceNameFilter = new ArrayList<String>();
		lAlarmNameFilter = new ArrayList<String>();
	}
	
	public void setFilter(Filter filter, boolean setEnabled)
	{
		// For example, Confirmed has ordinal 2, so this writes tableFilters[2].
		tableFilters[filter.ordinal()] = setEnabled;
	}
	
	public void setAllowedDeviceTypes(String[] filterStrings)
	{
		// Clearing first means an empty array leaves the list empty; a null array throws
		// NullPointerException in the loop.
		lDeviceTypesFilter.clear();
		for(String filterString:filterStrings)
		{
			lDeviceTypesFilter.add(filterString);
		}
	}
	public void setAllowedDeviceGroups(String[] filterStrings)
	{
		lDeviceGroupsFilter.clear();
		for(String filterString:filterStrings)
		{
			lDeviceGroupsFilter.add(filterString);
		}
	}
	public void setAllowedDeviceNames(String[] filterStrings)
	{
		lDeviceNameFilter.clear();
		for(String filterString:filterStrings)
		{
			lDeviceNameFilter.add(filterString);
		}
	}	
	public void setAllowedAlarmNames(String[] filterStrings)
	{
		lAlarmNameFilter.clear();
		for(String filterString:filterStrings)
		{
			lAlarmNameFilter.add(filterString);
		}
	}
	
	public boolean addAllowedDeviceName(String deviceName)
	{
		
		// contains compares with equals, so adding the same name twice returns false the second
		// time and leaves the list unchanged.
		if(lDeviceNameFilter.contains(deviceName))
		{
			return false;
		}
		else
		{
			lDeviceNameFilter.add(deviceName);
			return true;
		}
	}
	public boolean addAllowedDeviceGroup(String deviceName)
	{
		
		if(lDeviceGroupsFilter.contains(deviceName))
		{
			return false;
		}
		else
		{
			lDeviceGroupsFilter.add(deviceName);
			return true;
		}
	}
	public boolean addAllowedDeviceType(String deviceName)
	{
		
		if(lDeviceTypesFilter.contains(deviceName))
		{
			return false;
		}
		else
		{
			lDeviceTypesFilter.add(deviceName);
			return true;
		}
	}
	public boolean addAllowedAlarmName(String alarmName)
	{
		// The return value tells the caller whether the name was newly added.
		if(lAlarmNameFilter.contains(alarmName))
		{
			return false;
		}
		else
		{
			lAlarmNameFilter.add(alarmName);
			return true;
		}
	}

	
}
