/*
 * Action panel that edits the centralized flag of the online part of the controller commands; it
 * mirrors the forcings variant but reads and binds commands.online.centralized. initialise adds a
 * single Yes/No checkbox row to a FlatTableInput and seeds it from the current flag. It ties the
 * row to the "centralized" field, enables editing, and places the table's scroll pane in an inner
 * panel that fills this one. The OPTIONS enum describes one option that can be turned into a
 * RTZ32_MultiCheckBoxComponent checkbox option.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;

public class RTZ32_PanelCommandsCentralizedOnline extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands> {

	/**
	 * Opciones que se permiten forcings
	 */
	enum OPTIONS {
		/**
		 * Option labelled "Colors": selecting sets colorsMode to 2, deselecting sets it to null.
		 */
		CENTRALIZED("Colors", 2, null, "colorsMode");

		private final String name;
		private final Object value;
		private final Object deselectionValue;
		private final String field;

		OPTIONS(String name, Object value, Object deselectionValue, String field) {
			this.name = name;
			this.value = value;
			this.deselectionValue = deselectionValue;
			this.field = field;
		}

		/**
		 * Obtencion de las checkbox options
		 * 
		 * @return
		 */
		public RTZ32_MultiCheckBoxComponent.CheckBoxOption getCheckBoxOption() {
			// Returns a fresh CheckBoxOption each time, carrying name, value, deselection value
			// and field.
			return new RTZ32_MultiCheckBoxComponent.CheckBoxOption(name, value, deselectionValue, field);
		}
	}

	/**
	 * Inicializacion del panel
	 * 
	 * @param device device al que pertenece la ventana
	 * @param commands Commands del controlador 
	 */
	@Override
	public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands) {

		FlatPanel panel = new FlatPanel();

		FlatTableInput tableInput = new FlatTableInput(200);
		tableInput.addCheckBox(Shared.getMessage("Centralized"), Shared.getMessage("Yes"), Shared.getMessage("No"));

		// Lookup uses the localised "Centralized" label, which must match the key given to
		// addCheckBox above.
		tableInput.setValue(Shared.getMessage("Centralized"), commands.online.centralized.centralized);
		tableInput.setField(Shared.getMessage("Centralized"), commands.online.centralized, "centralized");

		tableInput.revalidate();
		tableInput.repaint();

		// Set last, once the row already shows the current value and is bound to its field.
		tableInput.setEditable(true);

		// Panel
		panel.setLayout(new BorderLayout());
		panel.add(tableInput.getScrollPane(), BorderLayout.CENTER);

		// Changes
		this.setLayout(new BorderLayout());
		this.add(panel, BorderLayout.CENTER);
		this.revalidate();
		this.repaint();
	}
}
