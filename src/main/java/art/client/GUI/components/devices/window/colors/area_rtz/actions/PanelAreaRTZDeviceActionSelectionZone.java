/*
 * Zones tab of the device picker: it wraps the area's zone configuration panel read-only and hands
 * back its selection as the devices to act on.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.GUI.components.devices.window.colors.area_rtz.configuration.zones.PanelAreaRTZConfigurationZones;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Optional;

public class PanelAreaRTZDeviceActionSelectionZone extends AbstractPanelDeviceSelection {

	private PanelAreaRTZConfigurationZones panelZones;

	public PanelAreaRTZDeviceActionSelectionZone(RTZ32_Area area, List<Device> lSelectedDevice) {
		super(area, lSelectedDevice);
	}

	@Override
	protected void initialise() {
		this.panelZones = new PanelAreaRTZConfigurationZones(area);
		// Editing is disabled on the zone panel right after it is built.
		this.panelZones.edit(false);

		this.setLayout(new BorderLayout());
		this.add(this.panelZones, BorderLayout.CENTER);

		revalidate();
		repaint();
	}

	@Override
	public void reload() {
		this.panelZones.reload();
	}

	@Override
	public Optional<List<Device>> getSelectedDevices() {
		// Returns the zone panel's getSelectedJunctions result as is; an absent result stays
		// absent.
		return this.panelZones.getSelectedJunctions();
	}
}
