/*
 * Lists each program of the RTZ32 configuration as its own read-only tab. A tab is titled with the
 * program number in bold 14-point text when the program has content, and in 11-point text when it
 * is empty. Selection and deselection from the parent are passed to whichever program tab is
 * current, tracked in panelSelected. Tab changes go through one listener that deselects the old
 * tab, reads the new one from the pane and selects it.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class RTZ32_PanelConfiguration_Programs extends PanelConfigurationGeneric {

	private RTZ32_ControllerConfiguration configuration = null;
	private FlatTabbedPane flatTabbedPane = null;
	private PanelConfigurationGeneric panelSelected = null;
	/**
	 * Kept as a single instance so reload can remove and re-add the same listener.
	 */
	private MyChangeListener myChangeListener = new MyChangeListener();

	public RTZ32_PanelConfiguration_Programs(RTZ32_ControllerConfiguration configuration) {
		this.configuration = configuration;

		// initialise
		initialise();
	}

	@Override
	public void editable(boolean value) {
		super.editable(value);
	}

	@Override
	public void selection() {
		// panelSelected is null when no tab is selected, such as when there are no programs; then
		// nothing is forwarded.
		if (panelSelected != null) {
			panelSelected.enableMenuButtons(enableMenuButtons);
			panelSelected.selection();
		}
	}

	@Override
	public void deselection() {
		if (panelSelected != null) {
			panelSelected.deselection();
		}
	}

	@Override
	public void grants() {
		return;
	}

	private void reload() {
		// initialise tabbed pane
		try {
			// remove all
			flatTabbedPane.removeAll();
			// The listener is detached while tabs are removed and added, so building tabs does not
			// fire deselection and selection.
			flatTabbedPane.removeChangeListener(myChangeListener);

			// add panels
			for (int i = 0; i < configuration.rtz32.programs.length; i++) {
				// panel
				RTZ32_Configuration_Program program = configuration.rtz32.programs[i];
				RTZ32_PanelConfiguration_Programs_Program panelConfiguration_Programs_Program = new RTZ32_PanelConfiguration_Programs_Program(this.configuration,
						program.number);
				// Every program tab is built non-editable.
				panelConfiguration_Programs_Program.editable(false);

				// add tab
				flatTabbedPane.addTab(" " + program.number + " ", panelConfiguration_Programs_Program);

				// change tab title
				if (!program.isEmpty()) {
					// Tab i matches program i because tabs are added in array order after
					// removeAll.
					FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(i);
					flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(14f).deriveFont(Font.BOLD);
					flatTab.label.revalidate();
				} else {
					FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(i);
					flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(11f);
					flatTab.label.revalidate();
				}
			}

			// set removed change listener
			flatTabbedPane.addChangeListener(myChangeListener);

			// success
		} catch (Exception exception) {
			// On an exception, such as a null programs array, tabs added so far stay and the
			// listener is not re-added; panelSelected is still read below.
			;
		}

		// process grants
		grants();

		// selected panel
		panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
	}

	private void initialise() {
		// initialise tabbed pane
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);

		// set panel
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);

		// reload
		reload();
	}

	/**
	 * The old panel is deselected before panelSelected is replaced; otherwise its menu items would
	 * stay in place.
	 */
	private class MyChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			deselection();
			panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
			selection();
		}
	}
}
