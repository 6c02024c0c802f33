/*
 * Edits one or more user alarm configurations at once. It shows a merged view of the selection and
 * writes each change to every selected configuration. setSelectedUserAlarmConfiguration replaces
 * the selection, and reload then refreshes every field. Flags show as checked only when all
 * configurations have them set, colours show only when all agree, and delays show the smallest
 * value. The alarm name and description panel appears only when all entries share one alarm name.
 * Table fields are bound by method name to the setField methods, and the colour buttons call
 * onColorSelected; both assign the edited value to every configuration in the list.
 * reflectionDisabled is raised during reload so the bound setters ignore the values reload itself
 * pushes into the table.
 */
package art.client.GUI.components.window.permissions.management.alarms;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatColorPicker;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class TableUserAlarmConfigurationEdition extends ArticFlatPanel {

	// main data
	private final List<UserAlarmConfiguration> lUserAlarmConfiguration = new ArrayList<>();
	// util
	private boolean isEditing = false;
	// main visual component
	private FlatTableInput tableConfiguration;

	/**
	 * While this is true, every bound setter returns at once. Only reload sets it.
	 */
	private boolean reflectionDisabled = false;

	/**
	 * Rebuilds the panel layout. Passing true adds the alarm name and description table above the
	 * configuration table.
	 */
	private Consumer<Boolean> showAlarmInformation;
	// alarm data
	private FlatTableInput tableAlarmData;

	/**
	 * Writes the chosen foreground colour to every selected configuration.
	 */
	private MyColorButtonSelection colorForegroundSelection;

	private MyColorButtonSelection colorBackgroundSelection;

	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// CONSTRUCTORS ////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////

	public TableUserAlarmConfigurationEdition() {

		// initialise builds the tables and buttons that reload then fills.
		initialise();

		reload();
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// EDIT //////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public void edit(boolean value) {

		// Stored so that reload can apply it again after refreshing the fields.
		this.isEditing = value;

		tableConfiguration.setEditable(isEditing);
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// SETTERS ///////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	public void setSelectedUserAlarmConfiguration(List<UserAlarmConfiguration> userAlarms) {

		// These are the caller's configuration objects, so edits here change them in place. A null
		// or empty list leaves an empty selection.
		this.lUserAlarmConfiguration.clear();

		if (userAlarms != null && userAlarms.size() > 0) {

			this.lUserAlarmConfiguration.addAll(userAlarms);
		}

		reload();
	}

	////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////// INITIALISE /////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	private void initialise() {

		// The value given to this constructor is what the remove button writes back.
		colorForegroundSelection = new MyColorButtonSelection(0) {
			@Override
			public void onColorSelected(int colorSelected) {

				// With no selection this changes nothing.
				lUserAlarmConfiguration.forEach(configuration -> configuration.foreground = colorSelected);
			}
		};

		// The background selector has its own factory value, which its remove button restores.
		colorBackgroundSelection = new MyColorButtonSelection(16777216) {
			@Override
			public void onColorSelected(int colorSelected) {

				lUserAlarmConfiguration.forEach(configuration -> configuration.background = colorSelected);
			}
		};
		
		// user alarm information
		tableAlarmData = new FlatTableInput(200);
		// This table is read-only and shows the name and description of the single alarm being
		// edited.
		tableAlarmData.addTitle(Shared.getMessage("Selected alarm"), 26);
		tableAlarmData.addTextField(Shared.getMessage("Alarm name"), 24);
		tableAlarmData.addTextField(Shared.getMessage("Alarm description"), 24);
		tableAlarmData.setEditable(false);
		tableAlarmData.revalidate();

		// user configuration information
		tableConfiguration = new FlatTableInput(200);
		tableConfiguration.addTitle(Shared.getMessage("User alarm configuration"), 26);

		// Each row label is a translated message, and the same translated text is the key later
		// used by setField and setValue, so the label must match in all three places.
		tableConfiguration.addCheckBox(Shared.getMessage("Validation"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		tableConfiguration.addCheckBox(Shared.getMessage("Confirmation"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);

		tableConfiguration.addComponent(Shared.getMessage("Foreground"), colorForegroundSelection, 24);
		tableConfiguration.addComponent(Shared.getMessage("Background"), colorBackgroundSelection, 24);

		tableConfiguration.addCheckBox(Shared.getMessage("Sound"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		tableConfiguration.addCheckBox(Shared.getMessage("Notification"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		tableConfiguration.addCheckBox(Shared.getMessage("Email notification"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		tableConfiguration.addCheckBox(Shared.getMessage("Disable"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);

		// Delays are edited as numbers in seconds and stored in int fields.
		tableConfiguration.addNumericTextField(Shared.getMessage("Sound delay"), 0.0, 0.0, 24);
		tableConfiguration.setMeasurementUnits(Shared.getMessage("Sound delay"), Shared.getMessage("Seconds"), 100, 0);
		tableConfiguration.addNumericTextField(Shared.getMessage("Notification delay"), 0.0, 0.0, 24);
		tableConfiguration.setMeasurementUnits(Shared.getMessage("Notification delay"), Shared.getMessage("Seconds"), 100, 0);
		tableConfiguration.addNumericTextField(Shared.getMessage("Delay disable"), 0.0, 0.0, 24);
		tableConfiguration.setMeasurementUnits(Shared.getMessage("Delay disable"), Shared.getMessage("Seconds"), 100, 0);

		// other configuration settings
		tableConfiguration.setEnabled(false);
		// The table starts read-only. edit and reload decide later whether it can be edited.
		tableConfiguration.setEditable(false);
		tableConfiguration.revalidate();

		// set fields attached to this object to support notifications of changes
		tableConfiguration.setField(Shared.getMessage("Validation"), this, "setFieldValidation");
		// Method names are passed as strings and looked up on this object, so each one must match
		// its setField method exactly.
		tableConfiguration.setField(Shared.getMessage("Confirmation"), this, "setFieldConfirmation");

		tableConfiguration.setField(Shared.getMessage("Sound"), this, "setFieldSound");
		tableConfiguration.setField(Shared.getMessage("Notification"), this, "setFieldNotification");
		tableConfiguration.setField(Shared.getMessage("Email notification"), this, "setFieldEmail");
		tableConfiguration.setField(Shared.getMessage("Disable"), this, "setFieldDisable");

		tableConfiguration.setField(Shared.getMessage("Sound delay"), this, "setFieldSoundDelay");
		tableConfiguration.setField(Shared.getMessage("Notification delay"), this, "setFieldNotificationDelay");
		tableConfiguration.setField(Shared.getMessage("Delay disable"), this, "setFieldDisableDelay");

		// define consumer if the alarm information should be shown
		showAlarmInformation = (value) -> {

			// Everything is removed first so that repeated calls do not stack duplicate panels.
			this.removeAll();

			if (value) {
				this.add(ArticFlatPanel.getPanelWith(tableAlarmData.getScrollPane()).withBottomBorder(), BorderLayout.NORTH);
			}

			// The configuration table is always present. Only the alarm data panel comes and goes.
			this.add(ArticFlatPanel.getPanelWith(tableConfiguration.getScrollPane()).withTopBorder(), BorderLayout.CENTER);
			this.revalidate();
			this.repaint();
		};

		// current panel settings
		this.setLayout(new BorderLayout());
		// The panel starts with the alarm data shown. The constructor's reload hides it again
		// while the selection is empty.
		this.showAlarmInformation.accept(true);
		this.revalidate();
		this.repaint();
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// METHODS ///////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	private boolean distinctAlarms() {

		// Returns true when the selection spans more than one alarm name. For example, names A, A,
		// B give two distinct names and so true. An empty list gives false.
		return lUserAlarmConfiguration.stream().map(userAlarm -> userAlarm.alarmName).distinct().count() > 1;
	}

	////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////// UPDATE //////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	private void updateAlarmName() {

		// The name is shown only for a non-empty selection that shares one alarm name. Otherwise
		// the panel is hidden and its previous text is left in place.
		boolean showAlarmFields = lUserAlarmConfiguration.size() > 0 && !distinctAlarms();

		if (showAlarmFields) {

			// Any entry would do, since all share the name. The stored name is a message key and
			// is translated here.
			tableAlarmData.setValue(Shared.getMessage("Alarm name"), Shared.getMessage(this.lUserAlarmConfiguration.get(0).alarmName));
		}

		showAlarmInformation.accept(showAlarmFields);
		this.revalidate();
	}

	private void updateAlarmDescription() {

		boolean showAlarmFields = lUserAlarmConfiguration.size() > 0 && !distinctAlarms();

		if (showAlarmFields) {

			tableAlarmData.setValue(Shared.getMessage("Alarm description"), Shared.getMessage(this.lUserAlarmConfiguration.get(0).alarmDescription));
		}

		// Both this method and updateAlarmName rebuild the layout, so each reload does so twice
		// with the same result.
		showAlarmInformation.accept(showAlarmFields);
		this.revalidate();
	}

	private void updateValidation() {

		// Checked only when the list is non-empty and no entry has validation off. For example,
		// true,true shows checked, while true,false shows unchecked, so a mixed selection looks
		// unchecked and ticking the box sets all entries to true.
		boolean value = !lUserAlarmConfiguration.isEmpty() && lUserAlarmConfiguration.stream().anyMatch(configuration -> !(boolean) configuration.validation) == false;

		tableConfiguration.setValue(Shared.getMessage("Validation"), value);
	}

	private void updateConfirmation() {

		// Uses the same all-set rule as validation.
		boolean value = !lUserAlarmConfiguration.isEmpty() && lUserAlarmConfiguration.stream().anyMatch(configuration -> !(boolean) configuration.confirmation) == false;

		tableConfiguration.setValue(Shared.getMessage("Confirmation"), value);
	}

	private void updateForeground() {

		if (lUserAlarmConfiguration.isEmpty()) {

			// The panel background stands in for no colour when nothing is selected.
			this.colorForegroundSelection.setColor(this.getBackground());
		} else if (lUserAlarmConfiguration.stream().mapToInt(val -> (int) val.foreground).distinct().count() > 1) {

			// Mixed colours also show the panel background, for example red and blue foregrounds.
			// Picking a colour then sets one value on all entries.
			this.colorForegroundSelection.setColor(this.getBackground());
		} else {

			// java.awt.Color(int) keeps only the low 24 bits as RGB and is fully opaque, so any
			// alpha bits in the stored value are not shown.
			this.colorForegroundSelection.setColor(new Color((int) lUserAlarmConfiguration.get(0).foreground));
		}
	}

	private void updateBackground() {

		if (lUserAlarmConfiguration.isEmpty()) {

			this.colorBackgroundSelection.setColor(this.getBackground());
		} else if (lUserAlarmConfiguration.stream().mapToInt(val -> (int) val.background).distinct().count() > 1) {

			// Applies the same mixed-value rule as the foreground.
			this.colorBackgroundSelection.setColor(this.getBackground());
		} else {

			this.colorBackgroundSelection.setColor(new Color((int) lUserAlarmConfiguration.get(0).background));
		}
	}

	private void updateSound() {

		boolean value = !lUserAlarmConfiguration.isEmpty() && lUserAlarmConfiguration.stream().anyMatch(configuration -> !(boolean) configuration.sound) == false;

		tableConfiguration.setValue(Shared.getMessage("Sound"), value);
	}

	private void updateNotification() {

		boolean value = !lUserAlarmConfiguration.isEmpty() && lUserAlarmConfiguration.stream().anyMatch(configuration -> !(boolean) configuration.notification) == false;

		tableConfiguration.setValue(Shared.getMessage("Notification"), value);
	}

	private void updateEmail() {

		boolean value = !lUserAlarmConfiguration.isEmpty() && lUserAlarmConfiguration.stream().anyMatch(configuration -> !(boolean) configuration.emailNotification) == false;

		tableConfiguration.setValue(Shared.getMessage("Email notification"), value);
	}

	private void updateDisable() {

		// Checked only when every selected configuration is disabled.
		boolean value = !lUserAlarmConfiguration.isEmpty() && lUserAlarmConfiguration.stream().anyMatch(configuration -> !(boolean) configuration.disable) == false;

		tableConfiguration.setValue(Shared.getMessage("Disable"), value);
	}

	private void updateSoundDelay() {

		if (lUserAlarmConfiguration.isEmpty()) {

			// An empty string clears the field when nothing is selected.
			tableConfiguration.setValue(Shared.getMessage("Sound delay"), "");
		} else {

			// Shows the smallest delay; for example, delays of 5 and 10 show 5. min() always has a
			// value here because the list is non-empty. Saving a value then overwrites every entry
			// with it.
			tableConfiguration.setValue(Shared.getMessage("Sound delay"), String.valueOf(lUserAlarmConfiguration.stream().mapToInt(val -> val.soundDelay).min().getAsInt()));
		}
	}

	private void updateNotificationDelay() {

		if (lUserAlarmConfiguration.isEmpty()) {

			tableConfiguration.setValue(Shared.getMessage("Notification delay"), "");
		} else {

			tableConfiguration.setValue(Shared.getMessage("Notification delay"), String.valueOf(lUserAlarmConfiguration.stream().mapToInt(val -> val.notificationDelay).min().getAsInt()));
		}
	}

	private void updateDisableDelay() {

		if (lUserAlarmConfiguration.isEmpty()) {

			tableConfiguration.setValue(Shared.getMessage("Delay disable"), "");
		} else {

			tableConfiguration.setValue(Shared.getMessage("Delay disable"), String.valueOf(lUserAlarmConfiguration.stream().mapToInt(val -> val.disableDelay).min().getAsInt()));
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////// FIELD SETTERS //////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	private void setFieldValidation(boolean value) {

		// Ignores calls made while reload is filling the table.
		if (this.reflectionDisabled) {
			return;
		}

		// Sets the value on every selected configuration, overwriting any values that differed.
		this.lUserAlarmConfiguration.forEach(configuration -> configuration.validation = value);
	}

	private void setFieldConfirmation(boolean value) {

		if (this.reflectionDisabled) {
			return;
		}

		this.lUserAlarmConfiguration.forEach(configuration -> configuration.confirmation = value);
	}

	private void setFieldSound(boolean value) {

		if (this.reflectionDisabled) {
			return;
		}

		this.lUserAlarmConfiguration.forEach(configuration -> configuration.sound = value);
	}

	private void setFieldNotification(boolean value) {

		if (this.reflectionDisabled) {
			return;
		}

		this.lUserAlarmConfiguration.forEach(configuration -> configuration.notification = value);
	}

	private void setFieldEmail(boolean value) {

		if (this.reflectionDisabled) {
			return;
		}

		this.lUserAlarmConfiguration.forEach(configuration -> configuration.emailNotification = value);
	}

	private void setFieldDisable(boolean value) {

		if (this.reflectionDisabled) {
			return;
		}

		this.lUserAlarmConfiguration.forEach(configuration -> configuration.disable = value);
	}

	private void setFieldSoundDelay(int value) {

		if (this.reflectionDisabled) {
			return;
		}

		// The same single value replaces every entry's delay, including any larger ones that the
		// field did not show.
		this.lUserAlarmConfiguration.forEach(configuration -> configuration.soundDelay = value);
	}

	private void setFieldNotificationDelay(int value) {

		if (this.reflectionDisabled) {
			return;
		}

		this.lUserAlarmConfiguration.forEach(configuration -> configuration.notificationDelay = value);
	}

	private void setFieldDisableDelay(int value) {

		if (this.reflectionDisabled) {
			return;
		}

		this.lUserAlarmConfiguration.forEach(configuration -> configuration.disableDelay = value);
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// RELOAD ////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public void reload() {

		// Raised before any update, so field changes caused by setValue are not written back into
		// the configurations.
		this.reflectionDisabled = true;

		updateAlarmName();
		updateAlarmDescription();

		updateValidation();
		updateConfirmation();

		updateForeground();
		updateBackground();
		updateSound();
		updateNotification();
		updateEmail();
		updateDisable();

		updateSoundDelay();
		updateNotificationDelay();
		updateDisableDelay();

		// Lowered only after every field holds its new value.
		this.reflectionDisabled = false;
		// apply same editing state that was before
		this.edit(this.isEditing);
		// if no configuration, set table as not editable 
		if (lUserAlarmConfiguration.isEmpty()) {

			// This check comes after edit, because edit alone would make an empty table editable
			// again.
			tableConfiguration.setEditable(false);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////
	///////////////////////// MY COLOR BUTTON SELECTION //////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////

	private abstract class MyColorButtonSelection extends ArticFlatPanel {

		/**
		 * The value restored by the remove button and written to the configurations.
		 */
		private final int factoryColor;

		private FlatButton buttonSetColor;

		private FlatButton buttonRemoveColor;

		public MyColorButtonSelection(int factoryColor) {

			this.factoryColor = factoryColor;

			initialise();
		}

		public void setColor(Color color) {

			// Every background state gets the colour, so the button shows it whether it is
			// enabled, rolled over, selected or disabled.
			buttonSetColor.getLook().opaque = true;
			buttonSetColor.getLook().colorBackgroundDisabled = color;
			buttonSetColor.getLook().colorBackgroundRollover = color;
			buttonSetColor.getLook().colorBackgroundSelected = color;
			buttonSetColor.getLook().colorBackground = color;

			buttonSetColor.getLook().border = false;
			buttonSetColor.revalidate();
			buttonSetColor.repaint();
		}

		/**
		 * Called after the user picks a colour or removes one, with the colour as a packed int.
		 */
		public abstract void onColorSelected(int colorSelected);

		/**
		 * Enabling or disabling reaches both buttons.
		 */
		@Override
		public void setEnabled(boolean enabled) {

			buttonSetColor.setEnabled(enabled);
			buttonRemoveColor.setEnabled(enabled);
		}

		private void initialise() {

			buttonSetColor = new FlatButton();
			buttonSetColor.addActionListener((evt) -> {

				// A new picker is built on every click.
				FlatColorPicker colorPicker = new FlatColorPicker(true, true);
				colorPicker.addColorListener(color -> {

					setColor(color.getColor());

					// getRGB returns the colour packed as ARGB, and that int is what
					// onColorSelected stores.
					onColorSelected(color.getColor().getRGB());
				});

				// The picker opens on the button's current colour.
				colorPicker.setColor(buttonSetColor.getLook().colorBackground);

				FlatPopupMenu popupColor = new FlatPopupMenu();
				popupColor.setPreferredSize(new Dimension(564, 248));
				popupColor.add(colorPicker);
				// The y offset works out to minus the popup's preferred height, so the popup opens
				// directly above this panel.
				popupColor.show(this, this.getWidth() - 664, this.getHeight() - (popupColor.getPreferredSize().height + this.getHeight()));
			});

			buttonRemoveColor = new FlatButton();
			buttonRemoveColor.getLook().horizontalAlignment = 0;
			buttonRemoveColor.setIcon(Resources.getResourceURL("data/art.client/icons/16x16/paperbin6.png"));
			buttonRemoveColor.revalidate();
			buttonRemoveColor.addActionListener((evt) -> {

				// Shows and stores the factory colour in one step.
				this.setColor(new Color(factoryColor));

				this.onColorSelected(factoryColor);
			});

			// The colour button fills the centre and the remove button sits to its left.
			this.setCenterComponent(ArticFlatPanel.getPanelWith(buttonSetColor).withLeftBorder());
			this.setWestComponent(ArticFlatPanel.getPanelWith(buttonRemoveColor).withRightBorder());
		}
	}
}
