/*
 * Wraps one Alarm as a table row and turns its alarm information and its device into display
 * strings. Each device-based getter goes through getDeviceOpt, so a device that cannot be found
 * yields an empty string instead of an error.
 */
package art.client.GUI.components.alarms.table;

import art.client.models.Shared;
import art.library.model.devices.Device;
import art.library.model.transactions.alarms.Alarm;

import java.util.Optional;

public class AlarmWrapper {
	
	public final Alarm alarm;
	
	public AlarmWrapper(Alarm alarm) {
		this.alarm = alarm;
	}
	
	/**
	 * With no user configuration on the alarm, both this and isNotificationEnabled report false.
	 */
	public boolean isSoundEnabled() {
		return alarm.alarmUserConfiguration != null ? alarm.alarmUserConfiguration.sound : false;
	}
	
	public boolean isNotificationEnabled() {
		return alarm.alarmUserConfiguration != null ? alarm.alarmUserConfiguration.notification : false;
    }
	
    /**
     * Type, group and device text pass through Shared.getMessage. Road and kilometre are returned
     * as the device information holds them.
     */
    public String getType() {
    	return getDeviceOpt().map(d -> Shared.getMessage(d.getClassName())).orElse("");
    }
    
    public String getGroup() {
        return getDeviceOpt().map(d -> Shared.getMessage(d.getGroup())).orElse("");
    }
    
    public String getDevice() {
    	return getDeviceOpt().map(d -> Shared.getMessage(d.toString())).orElse("");
    }
    
    public String getRoad() {
    	return getDeviceOpt().map(d -> d.getDeviceInformation().getRoad()).orElse("");
    }
    
    public String getKilometer() {
    	return getDeviceOpt().map(d -> d.getDeviceInformation().kilometricPoint).orElse("");
    }
    
    public String getAlarmName() {
    	return Shared.getMessage(alarm.alarmInformation.alarmName);
    }
    
    /**
     * Any exception from the device lookup is swallowed and gives an empty Optional. If getDevice
     * returns null, Optional.of throws a NullPointerException, and the catch also turns that into
     * empty.
     */
    public Optional<Device> getDeviceOpt() {
    	Optional<Device> output = Optional.empty();
    	
    	try {
    		output = Optional.of(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier));
    	} catch (Exception e) {}
    	
    	return output;
    }

}
