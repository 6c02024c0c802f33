/*
 * Filter panel for the speeds tab, laid out as three side-by-side columns, each a scrolling form
 * table whose filters sit behind check boxes. The left column holds a date range and a from/to
 * controller choice, the centre one itinerary and line combos, the right one a direction combo.
 * Combo contents are not set directly but registered with addRunnable, so they are filled whenever
 * the base class runs those callbacks. The constructor builds the layout before calling reload.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.speeds;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyFilterPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.wrappers.RTZ32_AreaConfiguration_Trolley_ItineraryWrapper;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.wrappers.RTZ32_AreaConfiguration_Trolley_LineWrapper;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.function.Function;

public class RTZ32_Area_PanelConfigurationTrolleySpeedsFilter<RTZ32_AreaConfiguration_Trolley_Stop>
		extends RTZ32_Area_AbstractTrolleyFilterPanel {

	public RTZ32_Area_PanelConfigurationTrolleySpeedsFilter(AreaRTZConfigurationManager areaRTZConfigurationManager) {
		super(areaRTZConfigurationManager);
		initialise();
		reload();
	}

	private void initialise() {
		setLayout(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();

//		EXPLODED VIEW:
//		___________________________________________________________________________
//		|							|							|					|
//		|	TABLE INPUT (LEFT)		|	TABLE INPUT (CENTER)	|	TABLE INPUT		|
//		|							|							|	(RIGHT)			|
//		|							|							|					|
//		|							|							|					|
//		___________________________________________________________________________
		c.fill = GridBagConstraints.BOTH;

		// GridBag weights share only the extra horizontal space: with 1.2, 0.7 and 0.7 the left
		// column gets about 46 percent of it and each other column about 27 percent. gridx is left
		// at its default here, so this first component goes into column 0.
		c.weightx = 1.2;
		// A vertical weight with fill BOTH lets every column stretch to the panel's full height.
		c.weighty = 1.0;
		add(getTableInputLeft().withRightBorder(), c);
		c.weightx = 0.7f;
		c.gridx = 1;
		add(getTableInputCenter().withLeftAndRightBorders(), c);
		c.weightx = 0.7f;
		c.gridx = 2;
		add(getTableInputRight().withLeftBorder(), c);
		repaint();
		revalidate();
	}

	/**
	 * Left column: date range picker and from/to controller selector.
	 */
	private ArticFlatPanel getTableInputLeft() {
		MyDualCalendarPicker calendarPicker = new MyDualCalendarPicker();
		MyFromToComponent fromToComponent = new MyFromToComponent() {
			@Override
			protected Function getFromFilter(Object selectedItem) {
				return null;
			}

			@Override
			protected Function getToFilter(Object selectedItem) {
				return null;
			}
		};
		// The controller list is read once, when the panel is built, and both runnables capture
		// that same list, copying it to a fresh array each time they run.
		List<Device> lController = Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName());
		addRunnable(() -> fromToComponent.setComboFromItems(lController.toArray()));
		addRunnable(() -> fromToComponent.setComboToItems(lController.toArray()));
		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Date"), calendarPicker, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Controller"), fromToComponent, 24);
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}

	/**
	 * Centre column: itinerary and line combos whose items come from wrappers built from the
	 * configuration manager.
	 */
	private ArticFlatPanel getTableInputCenter() {
		MyComboFilterFunction comboItinerary = new MyComboFilterFunction() {
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		MyComboFilterFunction comboLines = new MyComboFilterFunction() {
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		// The wrappers are rebuilt from the manager on each run, so the combos reflect the
		// configuration as it is at that moment.
		addRunnable(() -> comboItinerary.setItems(RTZ32_AreaConfiguration_Trolley_ItineraryWrapper.getWrappedItineraries(configurationManager).toArray()));
		addRunnable(() -> comboLines.setItems(RTZ32_AreaConfiguration_Trolley_LineWrapper.getWrappedLines(configurationManager).toArray()));
		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Itinerary"), comboItinerary, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Line"), comboLines, 24);
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}

	/**
	 * Right column: direction combo.
	 */
	private ArticFlatPanel getTableInputRight() {
		MyComboFilterFunction comboDirection = new MyComboFilterFunction() {
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		// The direction combo receives a single entry made of one space.
		addRunnable(() -> comboDirection.setItems(new String[]{ " " }));
		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Direction"), comboDirection, 24);
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}
}
