/*
 * Filter panel for the SAE data tab, holding a single Date row that is added as a checkbox
 * component with a dual calendar picker. The constructor lays out that row first and then calls
 * the inherited reload.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.SAEdata;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyFilterPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class RTZ32_Area_PanelConfigurationTrolleySAEDataFilter<RTZ32_AreaConfiguration_Trolley_Stop> extends RTZ32_Area_AbstractTrolleyFilterPanel {

	public RTZ32_Area_PanelConfigurationTrolleySAEDataFilter(AreaRTZConfigurationManager areaRTZConfigurationManager) {
		super(areaRTZConfigurationManager);
		initialise();
		reload();
	}

	private void initialise() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// BOTH fill and weights of 1 let the single table input take all of the panel's space in
		// both directions.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		add(getTableInput(), c);

		repaint();
		revalidate();
	}

	private ArticFlatPanel getTableInput() {
		//Time
		MyDualCalendarPicker calendarPicker = new MyDualCalendarPicker() {};

		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Date"), calendarPicker, 24);
		// Wraps the table input's scroll pane rather than the input itself, so the row can scroll
		// when space runs short.
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}

}
