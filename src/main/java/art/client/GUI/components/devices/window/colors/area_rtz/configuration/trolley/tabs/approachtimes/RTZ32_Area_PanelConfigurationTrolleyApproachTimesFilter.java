/*
 * Filter panel for the approach-times tab, laid out as three side-by-side columns: date and
 * controller range on the left, day type and hour type in the centre, and trolley line on the
 * right. Each row is a checkbox component added to its own FlatTableInput. The controller and line
 * lists are filled through the inherited addRunnable instead of at construction. The centre column
 * ties the hour-type row to the day-type combo, so hour type can only be chosen once a specific
 * day type is selected. The constructor builds the layout, then calls the inherited reload.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.approachtimes;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyFilterPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.wrappers.RTZ32_AreaConfiguration_Trolley_LineWrapper;
import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.List;
import java.util.function.Function;

public class RTZ32_Area_PanelConfigurationTrolleyApproachTimesFilter<RTZ32_AreaConfiguration_Trolley_Stop> extends RTZ32_Area_AbstractTrolleyFilterPanel {

	public RTZ32_Area_PanelConfigurationTrolleyApproachTimesFilter(AreaRTZConfigurationManager areaRTZConfigurationManager) {
		super(areaRTZConfigurationManager);
		initialise();
		reload();
	}

	private void initialise() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		// Extra width is shared by weight in the ratio 1.2 : 0.7 : 0.7. Of 260 spare pixels, the
		// left column gets 120 and the other two get 70 each.
		c.weightx = 1.2;
		c.weighty = 1;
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

	private ArticFlatPanel getTableInputLeft() {
		//Time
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
		// The controller list is read once, when the column is built. Each deferred runnable takes
		// its own toArray snapshot of that same list when it runs.
		List<Device> lController = Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName());
		addRunnable(() -> fromToComponent.setComboFromItems(lController.toArray()));
		addRunnable(() -> fromToComponent.setComboToItems(lController.toArray()));

		//Table

		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Date"), calendarPicker, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Controller number"), fromToComponent, 24);
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}

	private ArticFlatPanel getTableInputCenter() {

		MyComboFilterFunction comboDayType = new MyComboFilterFunction() {
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		MyComboFilterFunction comboHourType = new MyComboFilterFunction() {
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		// The combos show each enum constant's translated text, taken from its toString.
		comboDayType.setItems(DAY_TYPE.values());
		comboHourType.setItems(HOUR_TYPE.values());
		//Table
		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Day type"), comboDayType, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Hour type"), comboHourType, 24);
		// The hour-type row starts disabled. It is enabled only when a day type other than ALL is
		// chosen or when the day-type combo becomes enabled.
		tableInput.getComponentName(Shared.getMessage("Hour type")).setEnabled(false);
		// Watches the day-type combo's enabled property. Turning it off disables and unchecks the
		// hour-type checkbox and disables comboHourType. Turning it on re-enables only the
		// checkbox and leaves comboHourType untouched.
		comboDayType.addPropertyChangeListener(property -> {
			if (property.getPropertyName().equals("enabled") && !(Boolean) property.getNewValue()) {
				tableInput.getComponentName(Shared.getMessage("Hour type")).setEnabled(false);
				((FlatCheckBox) FlatCheckBox.class.cast(tableInput.getComponentName(Shared.getMessage("Hour type")))).setSelected(false);
				comboHourType.setEnabled(false);
			} else if (property.getPropertyName().equals("enabled")) {
				tableInput.getComponentName(Shared.getMessage("Hour type")).setEnabled(true);
			}
		});
		// Only SELECTED events count, so the deselect half of a change is ignored. E.g. choosing
		// SATURDAY enables the hour-type checkbox, while choosing ALL disables and unchecks it and
		// also disables comboHourType.
		comboDayType.addItemListener(itemEvent -> {
			if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
				boolean enableHourCombo = !comboDayType.getSelectedItem().equals(DAY_TYPE.ALL);
				if (enableHourCombo) {
					tableInput.getComponentName(Shared.getMessage("Hour type")).setEnabled(enableHourCombo);
				} else {
					tableInput.getComponentName(Shared.getMessage("Hour type")).setEnabled(enableHourCombo);
					((FlatCheckBox) FlatCheckBox.class.cast(tableInput.getComponentName(Shared.getMessage("Hour type")))).setSelected(enableHourCombo);
					comboHourType.setEnabled(enableHourCombo);
				}
			}
		});
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}

	private ArticFlatPanel getTableInputRight() {
		MyComboFilterFunction comboLines = new MyComboFilterFunction() {
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		// Lines are read from the area's device configuration when the runnable runs, not when the
		// column is built. They are then wrapped by RTZ32_AreaConfiguration_Trolley_LineWrapper
		// before being set as combo items.
		addRunnable(() -> comboLines.setItems(RTZ32_AreaConfiguration_Trolley_LineWrapper.getWrappedLines(configurationManager.getArea().getDeviceConfiguration().trolley.lines).toArray()));
		//Table
		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Line"), comboLines, 24);
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}

	/**
	 * Day-type choices; ALL is the one value that keeps the hour-type row switched off.
	 */
	private enum DAY_TYPE {
		ALL("All"),
		HOLIDAYS("Holidays"),
		LABOUR_DAYS("Labour days"),
		SATURDAY("Saturday");

		private final String _text;

		DAY_TYPE(String _text) {
			this._text = _text;
		}

		@Override
		public String toString() {
			// Translated on every call, so the combo shows the current message for _text.
			return Shared.getMessage(_text);
		}
	}

	/**
	 * Hour-type choices, offered only while a specific day type is selected.
	 */
	private enum HOUR_TYPE {
		ALL("All"),
		RUSH_HOUR("Rush hour"),
		NIGHT_HOURS("Night hours"),
		DAY_HOURS("Day hours");

		private final String _text;

		HOUR_TYPE(String _text) {
			this._text = _text;
		}

		@Override
		public String toString() {
			return Shared.getMessage(_text);
		}
	}


}
