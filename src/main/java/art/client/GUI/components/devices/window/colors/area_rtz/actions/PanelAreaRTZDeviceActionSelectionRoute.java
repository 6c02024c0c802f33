/*
 * Routes tab of the device picker: it embeds the area's route configuration panel with editing off
 * and passes on whatever that panel reports as selected.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes.PanelAreaRTZConfigurationRoutes;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Optional;

public class PanelAreaRTZDeviceActionSelectionRoute extends AbstractPanelDeviceSelection {

	private PanelAreaRTZConfigurationRoutes panelRoutes;

	public PanelAreaRTZDeviceActionSelectionRoute(RTZ32_Area area, List<Device> lSelectedDevice) {
		super(area, lSelectedDevice);
	}

	@Override
	protected void initialise() {
		this.panelRoutes = new PanelAreaRTZConfigurationRoutes(area);
		// The embedded route panel is made non-editable immediately after construction.
		this.panelRoutes.edit(false);

		this.setLayout(new BorderLayout());
		this.add(this.panelRoutes, BorderLayout.CENTER);

		revalidate();
		repaint();
	}

	@Override
	public void reload() {
		this.panelRoutes.reload();
	}

	@Override
	public Optional<List<Device>> getSelectedDevices() {
		// Delegates to the route panel's getSelectedJunctions and returns the result unchanged,
		// including when it is absent.
		return this.panelRoutes.getSelectedJunctions();
	}
}
