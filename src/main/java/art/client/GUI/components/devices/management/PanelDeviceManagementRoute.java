/*
 * Builds the management panel for Route devices, shown with the route icon. createDeviceTabs
 * creates one information tab around the route, names it via Shared.getMessage and reloads it. It
 * then stores the tab with its edit method name in mMethodNames, which getEditMethods returns.
 */
package art.client.GUI.components.devices.management;

import art.client.GUI.components.devices.window.traveltime.route.information.PanelRouteInformation;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;
import art.library.model.devices.traveltime.route.Route;
import art.library.utils.resources.Resources;

import java.net.URL;
import java.util.HashMap;

import javax.swing.JPanel;

public class PanelDeviceManagementRoute extends AbstractPanelDeviceManagement
{
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static final Class DEVICE_CLASS = Route.class;

	public PanelDeviceManagementRoute(MapTileGeneral mapTile, FlatSplitPane parentSplitPane)
	{
		super(DEVICE_CLASS, mapTile, parentSplitPane);
	}

	@Override
	protected URL getDeviceIcon()
	{
		return Resources.getResourceURL("data/art.client/icons/24x24/route.png");
	}

	@Override
	protected JPanel[] createDeviceTabs(Device olddevice)
	{
		// Throws ClassCastException if the device is not a Route.
		Route device = (Route) olddevice;

		PanelRouteInformation tabInformation = new PanelRouteInformation(device);
		tabInformation.setName(Shared.getMessage(overrideDefaultInformationPanel()));
		// reload takes no information object, unlike the panels reloaded from
		// device.getDeviceInformation().
		tabInformation.reload();

		if (mMethodNames == null)
			mMethodNames = new HashMap<>(); // map<tab, name of edit methods for this tab>
		// Clearing first means the map holds just this tab afterwards.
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
