/*
 * Builds the management panel for geographic areas. createDeviceTabs creates an information tab
 * tied to the enclosing window and wires its change callback to the parent map's timer. It then
 * fills the tab with the area and records its edit method in mMethodNames for getEditMethods.
 */
package art.client.GUI.components.devices.management;

import art.client.GUI.components.devices.management.geographicarea.PanelGeographicAreaDatosInformacion;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;
import art.library.model.devices.geographicarea.GeographicArea;
import art.library.utils.resources.Resources;

import java.net.URL;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PanelDeviceManagementGeographicArea extends AbstractPanelDeviceManagement
{
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static final Class DEVICE_CLASS = GeographicArea.class;

	public PanelDeviceManagementGeographicArea(MapTileGeneral mapTile, FlatSplitPane parentSplitPane)
	{
		super(DEVICE_CLASS, mapTile, parentSplitPane);
	}

	@Override
	protected URL getDeviceIcon()
	{
		return Resources.getResourceURL("data/art.client/icons/24x24/mappoint.png");
	}

	@Override
	protected JPanel[] createDeviceTabs(Device olddevice)
	{
		// SwingUtilities.getWindowAncestor returns null while this panel is not inside a window,
		// and a window of another type makes the cast throw ClassCastException.
		PanelGeographicAreaDatosInformacion tabInformation = new PanelGeographicAreaDatosInformacion(
				(ArticWindow) SwingUtilities.getWindowAncestor(this))
		{
			@Override
			protected void geoGraphicAreaChanged()
			{
				// The qualified this is needed because this call runs inside the anonymous
				// subclass, whose own this is the tab.
				PanelDeviceManagementGeographicArea.this.parentMap.timer();
			}
		};

		// Unlike most sibling panels, the name is not passed through Shared.getMessage.
		tabInformation.setName(overrideDefaultInformationPanel());
		tabInformation.reload((GeographicArea) olddevice);

		if (mMethodNames == null)
			mMethodNames = new HashMap<>(); // map<tab, name of edit methods for this tab>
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
