/*
 * Junctions tab of the device picker: it shows the area's junction configuration panel with
 * editing switched off and reports that panel's selected junctions as the chosen devices.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.GUI.components.devices.window.colors.area_rtz.configuration.junctions.PanelAreaRTZConfigurationJunctions;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Optional;

public class PanelAreaRTZDeviceActionSelectionJunction extends AbstractPanelDeviceSelection {

	private PanelAreaRTZConfigurationJunctions panelJunctions;

	public PanelAreaRTZDeviceActionSelectionJunction(RTZ32_Area area, List<Device> lSelectedDevice) {
		super(area, lSelectedDevice);

	}

	@Override
	protected void initialise() {
		this.panelJunctions = new PanelAreaRTZConfigurationJunctions(area);
		// Editing is switched off on the embedded panel as soon as it is created.
		this.panelJunctions.edit(false);

		this.setLayout(new BorderLayout());
		this.add(this.panelJunctions, BorderLayout.CENTER);

		revalidate();
		repaint();
	}

	@Override
	public void reload() {
		// Relies on initialise having run, because panelJunctions is created only there.
		this.panelJunctions.reload();
	}

	@Override
	public Optional<List<Device>> getSelectedDevices() {
		return this.panelJunctions.getSelectedJunctions();
	}

}
