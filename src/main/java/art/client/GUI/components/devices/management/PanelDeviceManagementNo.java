/*
 * Creates the management panel for No devices in the same pattern as its siblings.
 * createDeviceTabs casts the device, builds one information tab named through Shared.getMessage
 * and reloads it from the NoInformation. It then registers the tab in mMethodNames, which
 * getEditMethods returns.
 */
package art.client.GUI.components.devices.management;

import art.client.GUI.components.devices.window.No.information.PanelNoInformationGeneral;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoInformation;
import art.library.utils.resources.Resources;

import java.net.URL;
import java.util.HashMap;

import javax.swing.JPanel;

public class PanelDeviceManagementNo extends AbstractPanelDeviceManagement
{
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static final Class DEVICE_CLASS = No.class;

	public PanelDeviceManagementNo(MapTileGeneral mapTile, FlatSplitPane parentSplitPane)
	{
		super(DEVICE_CLASS, mapTile, parentSplitPane);
	}

	@Override
	protected URL getDeviceIcon()
	{
		return Resources.getResourceURL("data/art.client/icons/24x24/sensor_no.png");
	}

	@Override
	protected JPanel[] createDeviceTabs(Device olddevice)
	{
		// Throws ClassCastException if the device is of another type.
		No device = (No) olddevice;

		PanelNoInformationGeneral tabInformation = new PanelNoInformationGeneral(device);
		tabInformation.setName(Shared.getMessage(overrideDefaultInformationPanel()));
		// reload receives the device's information object, which must be a NoInformation.
		tabInformation.reload((NoInformation) device.getDeviceInformation());

		if (mMethodNames == null)
			mMethodNames = new HashMap<>(); // map<tab, name of edit methods for this tab>
		// Old tab entries are dropped first, so mMethodNames describes only the tab returned here.
		mMethodNames.clear();
		mMethodNames.put(tabInformation, new String[] { "edit" });

		return new JPanel[] { tabInformation };
	}

	/**
	 * Returns the map filled by the latest createDeviceTabs call.
	 */
	@Override
	protected HashMap<JPanel, String[]> getEditMethods()
	{
		return mMethodNames;
	}
}
