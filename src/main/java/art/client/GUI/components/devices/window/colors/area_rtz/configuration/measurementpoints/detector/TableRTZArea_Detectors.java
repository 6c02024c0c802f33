/*
 * Detectors tab of the RTZ area configuration: it stores the configuration manager shared with its
 * sibling tabs and overrides the panel lifecycle hooks, so the enclosing tabbed panel can forward
 * selection, deselection, reload and timer calls to it.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.detector;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;

public class TableRTZArea_Detectors extends ArticFlatPanel {

	private final AreaRTZConfigurationManager configurationManager;

	public TableRTZArea_Detectors(AreaRTZConfigurationManager configurationManager) {
		this.configurationManager = configurationManager;
		this.initialise();
		this.events();
		this.reload();
	}

	@Override
	public void reload() {

	}

	private void initialise() {

	}

	private void events() {

	}

	@Override
	public void timer() {

	}

	@Override
	public void selection() {

	}

	@Override
	public void deselection() {

	}

}
