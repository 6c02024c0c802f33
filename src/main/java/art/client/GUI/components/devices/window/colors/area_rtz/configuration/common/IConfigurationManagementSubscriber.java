/*
 * Callback through which AreaRTZConfigurationManager tells subscribers that a save succeeded.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.common;

/**
 * The Interface IConfigurationManagementSubscriber.
 */
public interface IConfigurationManagementSubscriber {

	public void configurationChanged(AreaRTZConfigurationManager configurationManager);
	
}
