package art.client.GUI.components.devices.window.colors.area_rtz.configuration.common;

import art.client.invokes.Invokes;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Class AreaRTZConfigurationManager.
 */
public class AreaRTZConfigurationManager {


	/** The area. */
	private final RTZ32_Area area;
	
	/** The original configuration. */
	private RTZ32_AreaConfiguration originalConfiguration;
	
	/** The working configuration. */
	private RTZ32_AreaConfiguration workingConfiguration;
	
	/** The l subscribers. */
	private final List<IConfigurationManagementSubscriber> lSubscribers = new ArrayList<>(); 
	 
	/** The Constant configurationInstances. */
	private final static HashMap<String, AreaRTZConfigurationManager> configurationInstances = new HashMap<>(); 



	/**
	 * Gets the configuration manager instance.
	 *
	 * @param area the area
	 * @param subscriber the subscriber
	 * @return the configuration manager instance
	 */
	public static AreaRTZConfigurationManager getConfigurationManagerInstance(RTZ32_Area area, IConfigurationManagementSubscriber subscriber) {
		// There is one manager per area identifier, so every panel for the same area edits the
		// same working copy.
		return getConfigurationManagerInstanceNoSuscription(area).subscribe(subscriber);
	}

	/**
	 * Gets the configuration manager instance no suscription.
	 *
	 * @param area the area
	 * @return the configuration manager instance no suscription
	 */
	public static AreaRTZConfigurationManager getConfigurationManagerInstanceNoSuscription(RTZ32_Area area) {
		
		// Keyed by identifier: the area object given on the first call is kept, and later area
		// objects with the same identifier are ignored.
		if (configurationInstances.containsKey(area.getIdentifier()) == false) {
			configurationInstances.put(area.getIdentifier(), new AreaRTZConfigurationManager(area));
		}
		
		return configurationInstances.get(area.getIdentifier());
	}

	/**
	 * Subscribe.
	 *
	 * @param subscriber the subscriber
	 * @return the area RTZ configuration manager
	 */
	private synchronized AreaRTZConfigurationManager subscribe(IConfigurationManagementSubscriber subscriber) {
		
		// Subscribing again is a no-op, so no second property listener is added.
		if (lSubscribers.contains(subscriber) == false) {	
			lSubscribers.add(subscriber);
			
			if (subscriber instanceof Component) {
				Component subscriberContainer = Component.class.cast(subscriber);
				
				subscriberContainer.addPropertyChangeListener(new PropertyChangeListener() {
					
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						
						// "ancestor" changes to null when the component leaves its parent
						// hierarchy. Being added again does not resubscribe it.
						if (evt.getPropertyName().equals("ancestor") && evt.getNewValue() == null) {
							unSubscribe(subscriber);
						}
					}
				});
			}
		}
		
		return this;
	}
	
	/**
	 * Un subscribe.
	 *
	 * @param subscriber the subscriber
	 * @return the area RTZ configuration manager
	 */
	public synchronized AreaRTZConfigurationManager unSubscribe(IConfigurationManagementSubscriber subscriber) {
		
		if (lSubscribers.contains(subscriber)) {	
			lSubscribers.remove(subscriber);
		}
		
		return this;
	}
	
	/**
	 * Gets the clone.
	 *
	 * @param originalConfiguration the original configuration
	 * @return the clone
	 */
	private static RTZ32_AreaConfiguration getClone(RTZ32_AreaConfiguration originalConfiguration) {
		// Edits go to this copy, and hasChanges compares it with the original. Any failure returns
		// null.
		try {
			return (RTZ32_AreaConfiguration)Serialization.clone(originalConfiguration);
		}catch(Exception e) {}
		
		return null;
	}
	
	/**
	 * Instantiates a new area RTZ configuration manager.
	 *
	 * @param area the area
	 */
	private AreaRTZConfigurationManager(RTZ32_Area area) {
		this.area = area;
		this.originalConfiguration = area.getDeviceConfiguration();
		// The working copy starts from the area's configuration as it was when the manager was
		// created.
		this.workingConfiguration = getClone(originalConfiguration);
	}

	/**
	 * Gets the working configuration.
	 *
	 * @return the working configuration
	 */
	public RTZ32_AreaConfiguration getWorkingConfiguration() {
		return workingConfiguration;
	}

	/**
	 * Gets the new clone.
	 *
	 * @return the new clone
	 */
	private RTZ32_AreaConfiguration getNewClone() {
		return getClone(originalConfiguration);
	}

	/**
	 * Gets the area.
	 *
	 * @return the area
	 */
	public RTZ32_Area getArea() {
		return area;
	}
	
	/**
	 * Checks for changes.
	 *
	 * @return true, if successful
	 */
	public boolean hasChanges() {
		try {
			// If the comparison throws, this reports no changes, and saveChanges then returns true
			// without saving.
			return Serialization.equals(originalConfiguration, workingConfiguration) == false;
		}catch(Exception e) {}
		
		return false;
	}
	
	/**
	 * Save changes.
	 *
	 * @return true, if successful
	 */
	public boolean saveChanges() {
		
		// Nothing to save counts as a successful save.
		if(hasChanges() == false) {
			return true;
		}
		
		boolean savedChanges = false;
		
		// A copy of the area carries the working configuration, so the live area changes only
		// after saveDevice succeeds.
		Device cloneDevice = (Device)Serialization.clone(area);
		cloneDevice.configuration = workingConfiguration;
		
		savedChanges = Invokes.saveDevice(cloneDevice);
		
		if(savedChanges) {
			// The saved object becomes the original, and a fresh copy becomes the working one so
			// later edits do not alter it. Subscribers are told last, so they read the new working
			// copy.
			area.configuration = workingConfiguration;
			
			originalConfiguration = workingConfiguration;
			
			workingConfiguration = getNewClone();
			
			lSubscribers.forEach(notifier -> notifier.configurationChanged(this));
		}
		
		return savedChanges;
	}
	
	/**
	 * Undo changes.
	 */
	public void undoChanges() {
		// Subscribers are not notified, so panels show the discarded edits until they reload.
		workingConfiguration = getNewClone();
	}
}
