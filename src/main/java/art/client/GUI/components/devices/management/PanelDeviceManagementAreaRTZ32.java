/*
 * Builds the management panel for RTZ32_Area devices. The constructor hands the device class, map
 * tile and split pane to the superclass. createDeviceTabs then produces one information tab and
 * records it in mMethodNames with its edit method name, and getEditMethods returns that same map.
 */
package art.client.GUI.components.devices.management;

import art.client.GUI.components.devices.window.colors.area_rtz.information.PanelArea_RTZInformation;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaInformation;
import art.library.utils.resources.Resources;

import java.net.URL;
import java.util.HashMap;

import javax.swing.JPanel;

public class PanelDeviceManagementAreaRTZ32 extends AbstractPanelDeviceManagement
{
	/**
	 * Held as a raw Class, hence the suppressed rawtypes and unchecked warnings when it is passed
	 * to the superclass constructor.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static final Class DEVICE_CLASS = RTZ32_Area.class;

	public PanelDeviceManagementAreaRTZ32(MapTileGeneral mapTile, FlatSplitPane parentSplitPane)
	{
		super(DEVICE_CLASS, mapTile, parentSplitPane);
	}

	@Override
	protected URL getDeviceIcon()
	{
		return Resources.getResourceURL("data/art.client/icons/24x24/rtz32_zone.png");
	}

	@Override
	protected JPanel[] createDeviceTabs(Device olddevice)
	{
		// Throws ClassCastException if the device is not an RTZ32_Area.
		RTZ32_Area device = (RTZ32_Area) olddevice;

		PanelArea_RTZInformation tabInformation = new PanelArea_RTZInformation(device);
		// The tab name uses the fixed key "Detailed information" rather than
		// overrideDefaultInformationPanel().
		tabInformation.setName(Shared.getMessage("Detailed information"));
		tabInformation.reload((RTZ32_AreaInformation) device.getDeviceInformation());

		if (mMethodNames == null)
			mMethodNames = new HashMap<>(); // map<tab, name of edit methods for this tab>
		// Clearing drops entries for tabs from earlier calls, so afterwards only the tab built
		// here is registered.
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
