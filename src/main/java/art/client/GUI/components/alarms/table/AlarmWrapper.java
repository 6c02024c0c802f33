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
	
	public boolean isSoundEnabled() {
		return alarm.alarmUserConfiguration != null ? alarm.alarmUserConfiguration.sound : false;
	}
	
	public boolean isNotificationEnabled() {
		return alarm.alarmUserConfiguration != null ? alarm.alarmUserConfiguration.notification : false;
    }
	
    public String getType() {
    	return Shared.getMessage(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier).getClassName());
    }
    
    public String getGroup() {
        return Shared.getMessage(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier).getGroup());
    }
    
    public String getDevice() {
    	return Shared.getMessage(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier).toString());
    }
    
    public String getRoad() {
    	return Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier).getDeviceInformation().getRoad();
    }
    
    public String getKilometer() {
    	return Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier).getDeviceInformation().kilometricPoint;
    }
    
    public String getAlarmName() {
    	return Shared.getMessage(alarm.alarmInformation.alarmName);
    }
    
    public Optional<Device> getDeviceOpt() {
    	Optional<Device> output = Optional.empty();
    	
    	try {
    		output = Optional.of(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier));
    	} catch (Exception e) {}
    	
    	return output;
    }

}
