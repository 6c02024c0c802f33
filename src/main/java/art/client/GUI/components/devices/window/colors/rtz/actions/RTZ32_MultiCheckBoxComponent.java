/*
 * Panel showing one checkbox row per option, with each checkbox bound through reflection to a
 * named field of one shared work object. setOptions stores the options and calls build, and
 * enableMultiOption or disableMultiOption set the flag and also rebuild. build preselects each box
 * from the field's current value and attaches a listener that writes the option's value or
 * deselectionValue back into the field. While multi-option is off, selecting one box clears all
 * the others, so the panel behaves as a single choice. Clicking a row's label toggles its box the
 * same way as clicking the box itself.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.interop.serialization.Serialization;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.JComponent;

public class RTZ32_MultiCheckBoxComponent extends FlatPanel {

	/**
	 * Options in the order passed to setOptions; build makes one row per entry.
	 */
	private final List<CheckBoxOption> lOptions = new ArrayList<>();
	private final List<CboxRow> lRows = new ArrayList<>();
	/**
	 * Checkboxes in the same order as lRows; the listener walks this list to clear the other boxes
	 * in single-choice mode.
	 */
	private final List<FlatCheckBox> lCheckBox = new ArrayList<>();
	/**
	 * Object whose fields every option reads and writes by name; it is shared by all rows.
	 */
	private final Object workObject;

	/**
	 * False by default, so a fresh component is single-choice until enableMultiOption is called.
	 */
	private boolean multiOptionEnabled = false;

	/**
	 * Constructor
	 * 
	 * @param workObject
	 */
	public RTZ32_MultiCheckBoxComponent(Object workObject) {
		this.workObject = workObject;
	}

	/**
	 * Habilita múltiples opciones
	 */
	public void enableMultiOption() {
		setMultiOption(true);
	}

	/**
	 * Deshabilita múltiples opciones
	 */
	public void disableMultiOption() {
		setMultiOption(false);
	}

	/**
	 * Habilita o deshabilita las múltiples opciones
	 * 
	 * @param enabled
	 */
	private void setMultiOption(boolean enabled) {
		this.multiOptionEnabled = enabled;

		// Rebuilding recreates every row and re-reads the current field values from the work
		// object.
		build();
	}

	/**
	 * Construcción de las opciones
	 */
	private void build() {
		// Both lists are cleared first so that repeated builds do not accumulate rows from earlier
		// calls.
		lCheckBox.clear();
		lRows.clear();

		for (CheckBoxOption option : lOptions) {

			// checkbox
			FlatCheckBox cbox = new FlatCheckBox();
			cbox.setPreferredSize(new Dimension(30, 20));

			Optional<Object> currentValueOpt = ArticSwingUtils.Reflection.getValueOpt(option.field, workObject);

			// Obtencion de los criterios que vienen del objeto de trabajo
			try {

				// The box starts checked only when the field holds a value equal to option.value,
				// e.g. colorsMode 2 against an option value of 2; an absent value or any other
				// value leaves it unchecked.
				if (currentValueOpt.isPresent() && Serialization.equals(currentValueOpt.get(), option.value)) {
					cbox.setSelected(true);
				} else {
					cbox.setSelected(false);
				}

				// Runs before the binding listener below is attached, so that listener is not
				// fired while preselecting and the work object is not written here.
				Stream.of(cbox.getActionListeners()).forEach(listener -> {
					listener.actionPerformed(new ActionEvent(cbox, 0, ""));
				});
			} catch (Exception ex) {
			}

			cbox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					FlatCheckBox cboxSource = FlatCheckBox.class.cast(e.getSource());

					// In single-choice mode a newly selected box unchecks every other box;
					// unchecking a box leaves the others alone.
					if (cboxSource.isSelected() && !multiOptionEnabled) {
						lCheckBox.stream().filter(cbox -> cbox != cboxSource).forEach(cbox -> {
							cbox.setSelected(false);
						});
					}

					// Checked writes option.value and unchecked writes option.deselectionValue;
					// for an option with value 2 and deselection null, checking stores 2 in the
					// field and unchecking stores null.
					ArticSwingUtils.Reflection.setValue(option.field, workObject, cboxSource.isSelected() ? option.value : option.deselectionValue);
				}
			});

			lRows.add(new CboxRow(option.name, cbox));
			lCheckBox.add(cbox);
		}

		JComponent panelBoxLayout = ArticSwingUtils.getPanelBoxLayoutNoBorders(lRows.toArray(new JComponent[] {}));

		// The previous layout is removed so a rebuild replaces the rows instead of adding a second
		// stack.
		removeAll();
		setLayout(new BorderLayout());
		add(panelBoxLayout, BorderLayout.CENTER);
		revalidate();
		repaint();

		// Width matches the stacked rows, and height is the stacked rows' preferred height minus
		// one pixel.
		setPreferredSize(new Dimension(panelBoxLayout.getPreferredSize().width, panelBoxLayout.getPreferredSize().height - 1));
	}

	/**
	 * Define las opciones
	 * 
	 * @param options
	 */
	public void setOptions(CheckBoxOption... options) {
		// Replaces, not appends, the current options before rebuilding.
		lOptions.clear();
		lOptions.addAll(Arrays.asList(options));

		build();
	}

	/**
	 * Define las opciones
	 * 
	 * @param lOptions
	 */
	public void setOptions(List<CheckBoxOption> lOptions) {
		setOptions(lOptions.toArray(new CheckBoxOption[] {}));
	}

	/*************
	 ** CLASSES **
	 *************/

	/**
	 * Fila con el checkbox
	 */
	public class CboxRow extends FlatPanel {

		private final FlatCheckBox cbox;
		private final String name;

		public CboxRow(String name, FlatCheckBox cbox) {
			this.name = name;
			this.cbox = cbox;

			initialise();
		}

		private void initialise() {
			FlatLabel labelName = new FlatLabel(name);
			labelName.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// doClick goes through the checkbox's own click handling, so the binding
					// listener and the single-choice rule run just as for a direct click.
					cbox.doClick();
					// Cursor switches to the pressed look while the label is held and back to
					// rollover on release.
					setCursor(FlatGUI.lookDesign.getCursor("cursor.pressed"));
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					setCursor(FlatGUI.lookDesign.getCursor("cursor.rollover"));
				}
			});

			// look
			this.getLook().opaque = true;
			this.getLook().background = Color.white;

			setLayout(new BorderLayout());
			add(cbox, BorderLayout.WEST);
			add(labelName, BorderLayout.CENTER);
			revalidate();
			repaint();
		}

	}

	/**
	 * Classe para el manejo del checkbox
	 */
	public static class CheckBoxOption {

		/**
		 * value is written when checked, deselectionValue when unchecked, field names the work
		 * object's member, and name is the row label.
		 */
		public final Object value, deselectionValue;
		public final String field;
		public final String name;

		public CheckBoxOption(String name, Object value, Object deselectionValue, String field) {
			this.value = value;
			this.deselectionValue = deselectionValue;
			this.field = field;
			this.name = name;
		}

	}

}
