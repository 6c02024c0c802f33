/*
 * Builds the management panel for customs devices in the same way as its siblings, except that the
 * information tab gets no name here and is reloaded without an information object.
 * createDeviceTabs stores the tab's edit method name in mMethodNames, which getEditMethods reads
 * back.
 */
package art.client.GUI.components.devices.management;

import art.client.GUI.components.devices.window.customs.information.PanelCustomsInformation;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.utils.resources.Resources;

import java.net.URL;
import java.util.HashMap;

import javax.swing.JPanel;

public class PanelDeviceManagementCustoms extends AbstractPanelDeviceManagement
{
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static final Class DEVICE_CLASS = Customs.class;

	public PanelDeviceManagementCustoms(MapTileGeneral mapTile, FlatSplitPane parentSplitPane)
	{
		super(DEVICE_CLASS, mapTile, parentSplitPane);
	}

	@Override
	protected JPanel[] createDeviceTabs(Device olddevice)
	{
		// Any device that is not a Customs throws ClassCastException here.
		Customs device = (Customs) olddevice;

		PanelCustomsInformation tabInformation = new PanelCustomsInformation(device);
		tabInformation.reload();

		if (mMethodNames == null)
			mMethodNames = new HashMap<>(); // map<tab, name of edit methods for this tab>
		// Clearing keeps only the tab created by this call. The key is the panel instance itself,
		// since JPanel keeps Object identity equality.
		mMethodNames.clear();
		mMethodNames.put(tabInformation, new String[] { "edit" });

		return new JPanel[] { tabInformation };
	}

	@Override
	protected URL getDeviceIcon()
	{
		return Resources.getResourceURL("data/art.client/icons/24x24/customs.png");
	}

	@Override
	protected HashMap<JPanel, String[]> getEditMethods()
	{
		return mMethodNames;
	}
}
