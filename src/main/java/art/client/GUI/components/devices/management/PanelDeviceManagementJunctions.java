/*
 * Provides the management panel for M_Controller devices, shown with the semaphore icon.
 * createDeviceTabs wraps the device in a single junction information tab and reloads it without an
 * information object. It then registers the tab's edit method in mMethodNames, which
 * getEditMethods returns.
 */
package art.client.GUI.components.devices.management;

import art.client.GUI.components.devices.window.colors.junction.information.PanelJunctionInformation;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.utils.resources.Resources;

import java.net.URL;
import java.util.HashMap;

import javax.swing.JPanel;

public class PanelDeviceManagementJunctions extends AbstractPanelDeviceManagement
{
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static final Class DEVICE_CLASS = M_Controller.class;

	public PanelDeviceManagementJunctions(MapTileGeneral mapTile, FlatSplitPane parentSplitPane)
	{
		super(DEVICE_CLASS, mapTile, parentSplitPane);
	}

	@Override
	protected URL getDeviceIcon()
	{
		return Resources.getResourceURL("data/art.client/icons/24x24/semaphore.png");
	}

	@Override
	protected JPanel[] createDeviceTabs(Device olddevice)
	{
		// Fails with ClassCastException for any device that is not an M_Controller.
		M_Controller device = (M_Controller) olddevice;

		PanelJunctionInformation tabInformation = new PanelJunctionInformation(device);
		tabInformation.setName(Shared.getMessage(overrideDefaultInformationPanel()));
		// reload takes no argument here, unlike the panels that are handed
		// device.getDeviceInformation().
		tabInformation.reload();

		if (mMethodNames == null)
			mMethodNames = new HashMap<>(); // map<tab, name of edit methods for this tab>
		// After clearing, only the tab built by this call stays in the map.
		mMethodNames.clear();
		mMethodNames.put(tabInformation, new String[] { "edit" });

		return new JPanel[] { tabInformation };
	}

	@Override
	protected HashMap<JPanel, String[]> getEditMethods()
	{
		return mMethodNames;
	}
}
