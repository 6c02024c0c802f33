/*
 * Editable table for the computer-mode forcings of the controller commands: synchronism,
 * semiactuated, actuated, trolley demands and bus demands. The three combo rows list constants of
 * enums that implement COMBO_ITEM. Each enum maps its stored int to a constant with a fixed
 * fallback for unknown values, and an item listener writes the chosen constant's int back into
 * commands.forcings.computerMode. The two checkbox rows are bound to their boolean fields through
 * setField instead. The panel's preferred height comes from the table.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsComputerModeForcings extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands> {

	/**
	 * Interface para los comboboxes
	 */
	private interface COMBO_ITEM {
		
		/**
		 * Getter
		 * 
		 * @return
		 */
		public int getValue();
		
		/**
		 * Getter
		 * 
		 * @return String
		 */
		@Override
		public String toString();
	}
	
	/**
	 * Valores sincronizados
	 */
	private enum SYNCHRO_VALUES implements COMBO_ITEM {
		/**
		 * Stored values 0 to 3; 0 means unsynchronizable.
		 */
		SYNCHRONISM_NONE(0, "Unsynchronizable"), 
		SYNCHRONISM_1(1, "Synchronism 1"),
		SYNCHRONISM_2(2, "Synchronism 2"),
		SYNCHRONISM_3(3, "Synchronism 3");

		private final int value;
		private final String text;

		SYNCHRO_VALUES(int value, String text) {
			this.value = value;
			this.text = text;
		}

		/**
		 * Getter
		 */
		@Override
		public int getValue() {
			return value;
		}

		/**
		 * Getter
		 */
		@Override
		public String toString() {
			return Shared.getMessage(text);
		}
		
		/**
		 * Getter
		 * 
		 * @param value int - valor de referencia
		 * @return SYNCHRO_VALUES
		 */
		public static SYNCHRO_VALUES getSynchro(int value) {
			// Values are unique, so at most one constant matches; an unknown value such as 7 falls
			// back to SYNCHRONISM_NONE (0).
			return Stream.of(values()).filter(val -> val.getValue() == value).findAny().orElse(SYNCHRONISM_NONE);
		}
	}
	
	/**
	 * Valores trolley
	 */
	private enum TROLLEY_VALUES implements COMBO_ITEM {
		/**
		 * Stored values 0 to 3, one per trolley demand handling.
		 */
		TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION(0, "No demands inhibition"), 
		TROLLEY_DEMANDS_DPS_EMERGENCY_CANCELATION(1, "DPS emergency cancelation"),
		TROLLEY_DEMANDS_EMERGENCY_CANCELATION(2, "Emergency cancelation"),
		TROLLEY_DEMANDS_DEMANDS_NOT_ALLOWED(3, "Demands not allowed");

		private final int value;
		private final String text;

		TROLLEY_VALUES(int value, String text) {
			this.value = value;
			this.text = text;
		}

		/**
		 * Getter
		 */
		@Override
		public int getValue() {
			return value;
		}

		/**
		 * Getter
		 */
		@Override
		public String toString() {
			return Shared.getMessage(text);
		}
		
		/**
		 * Getter
		 * 
		 * @param value int - valor de referencia
		 * @return TROLLEY_VALUES
		 */
		public static TROLLEY_VALUES getTrolley(int value) {
			// Unmatched input, e.g. 9, falls back to TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION (0).
			return Stream.of(values()).filter(val -> val.getValue() == value).findAny().orElse(TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION);
		}
	}
	
	/**
	 * Valores para el bus
	 */
	private enum BUS_VALUES implements COMBO_ITEM {
		/**
		 * Two states: 0 inhibits bus priority, 1 activates it.
		 */
		BUS_PRIORITY_INHIBITION(0, "Bus priority inhibition"),
		BUS_PRIORITY_ACTIVE(1, "Active bus priority");
		
		private final int value;
		private final String text;

		BUS_VALUES(int value, String text) {
			this.value = value;
			this.text = text;
		}

		/**
		 * Getter
		 */
		@Override
		public int getValue() {
			return value;
		}

		/**
		 * Getter
		 */
		@Override
		public String toString() {
			return Shared.getMessage(text);
		}
		
		/**
		 * Getter
		 * 
		 * @param value int - valor de referencia
		 * @return BUS_VALUES
		 */
		public static BUS_VALUES getBus(int value) {
			// Any value other than 0 or 1, e.g. 5, yields BUS_PRIORITY_INHIBITION (0).
			return Stream.of(values()).filter(val -> val.getValue() == value).findAny().orElse(BUS_PRIORITY_INHIBITION);
		}
	}
	
	/**
	 * Inicialización del panel
	 * 
	 * @param device device al que pertenece la ventana
	 * @param commands Commands del controlador 
	 */
	@Override
	public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
		// table
		FlatTableInput table = new FlatTableInput(200);
		// Rows are added under a single title; each row is later addressed by the localised label
		// given here.
		table.addTitle(Shared.getMessage("Operating mode"));
		table.addComboBox(Shared.getMessage("Synchronism"), SYNCHRO_VALUES.values(), 24);
		table.addCheckBox(Shared.getMessage("Semiactuated"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		table.addCheckBox(Shared.getMessage("Actuated"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		table.addComboBox(Shared.getMessage("Trolley demands"), TROLLEY_VALUES.values(), 24);
		table.addComboBox(Shared.getMessage("Bus demands"), BUS_VALUES.values(), 24);
		
		// Combo values are set before any item listener is attached, so seeding the table does not
		// write back into the commands; an unmatched stored int is shown as the fallback but left
		// unchanged until the user picks an item.
		table.setValue(Shared.getMessage("Synchronism"), SYNCHRO_VALUES.getSynchro(commands.forcings.computerMode.synchronism));
		table.setValue(Shared.getMessage("Semiactuated"), commands.forcings.computerMode.semiactuated);
		table.setValue(Shared.getMessage("Actuated"), commands.forcings.computerMode.actuated);
		table.setValue(Shared.getMessage("Trolley demands"), TROLLEY_VALUES.getTrolley(commands.forcings.computerMode.trolleyDemands));
		table.setValue(Shared.getMessage("Bus demands"), BUS_VALUES.getBus(commands.forcings.computerMode.busDemands));
		
		// Only the two checkbox rows are bound by field name; the combos are written by the
		// listeners below.
		table.setField(Shared.getMessage("Semiactuated"), commands.forcings.computerMode, "semiactuated");
		table.setField(Shared.getMessage("Actuated"), commands.forcings.computerMode,  "actuated");
		
		FlatComboBox.class.cast(table.getComponentValue(Shared.getMessage("Synchronism"))).addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A selection change fires a DESELECTED event for the old item and a SELECTED
				// event for the new one; filtering on SELECTED makes only the new item write, e.g.
				// choosing "Synchronism 2" stores 2.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					commands.forcings.computerMode.synchronism = COMBO_ITEM.class.cast(e.getItem()).getValue();
				}
			}
		});
		
		FlatComboBox.class.cast(table.getComponentValue(Shared.getMessage("Trolley demands"))).addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Stores the chosen trolley constant's int, 0 to 3.
					commands.forcings.computerMode.trolleyDemands = COMBO_ITEM.class.cast(e.getItem()).getValue();
				}
			}
		});
	
		FlatComboBox.class.cast(table.getComponentValue(Shared.getMessage("Bus demands"))).addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Stores 0 or 1 from the chosen bus constant.
					commands.forcings.computerMode.busDemands = COMBO_ITEM.class.cast(e.getItem()).getValue();
				}
			}
		});
		
		// Editing is turned on only after values and listeners are in place.
		table.setEditable(true);

		this.setLayout(new BorderLayout());
		this.add(table.getScrollPane(), BorderLayout.CENTER);
		this.revalidate();
		this.repaint();
		// Width 0 leaves the width to the layout, while the height follows the table's own height.
		this.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
	}
}
