/*
 * Builds the management panel for RTZ32 controllers. createDeviceTabs creates a single information
 * tab and registers it in mMethodNames for getEditMethods. The class also overrides
 * overrideDeviceClassName with the "junction" message.
 */
package art.client.GUI.components.devices.management;

import art.client.GUI.components.devices.window.colors.rtz.information.RTZ32_PanelInformation;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.utils.resources.Resources;

import java.net.URL;
import java.util.HashMap;
import java.util.Optional;

import javax.swing.JPanel;

public class PanelDeviceManagementRTZ32 extends AbstractPanelDeviceManagement
{
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static final Class DEVICE_CLASS = RTZ32_Controller.class;

	public PanelDeviceManagementRTZ32(MapTileGeneral mapTile, FlatSplitPane parentSplitPane)
	{
		super(DEVICE_CLASS, mapTile, parentSplitPane);
	}

	/**
	 * Uses the same semaphore icon as the M_Controller panel.
	 */
	@Override
	protected URL getDeviceIcon()
	{
		return Resources.getResourceURL("data/art.client/icons/24x24/semaphore.png");
	}

	@Override
	protected JPanel[] createDeviceTabs(Device olddevice)
	{
		// Throws ClassCastException if the device is not an RTZ32_Controller.
		RTZ32_Controller device = (RTZ32_Controller) olddevice;

		RTZ32_PanelInformation tabInformation = new RTZ32_PanelInformation(device);
		// The tab name uses the fixed key "Detailed information", not
		// overrideDefaultInformationPanel().
		tabInformation.setName(Shared.getMessage("Detailed information"));
		tabInformation.reload((RTZ32_ControllerInformation) device.getDeviceInformation());

		if (mMethodNames == null)
			mMethodNames = new HashMap<>(); // map<tab, name of edit methods for this tab>
		// Clearing leaves only this tab registered, with its single "edit" method.
		mMethodNames.clear();
		mMethodNames.put(tabInformation, new String[] { "edit" });

		return new JPanel[] { tabInformation };
	}

	@Override
	protected HashMap<JPanel, String[]> getEditMethods()
	{
		return mMethodNames;
	}

	/**
	 * Always returns a present Optional, holding the "junction" message from Shared.getMessage.
	 */
	@Override
	protected Optional<String> overrideDeviceClassName()
	{
		return Optional.of(Shared.getMessage("junction"));
	}
}
