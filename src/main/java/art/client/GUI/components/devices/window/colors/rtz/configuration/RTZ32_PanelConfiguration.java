/*
 * Shows a cloned copy of an RTZ32 controller's configuration in two tabs, distributions and
 * tables. While the panel is selected, it also adds a read-tables button and a progress bar to the
 * hosting window's menu. reload clones the device configuration and rebuilds everything through
 * initialise, keeping the selected state across the rebuild. Selection and deselection are passed
 * on to whichever tab is current, and each tab switch runs deselection and then selection so the
 * menu follows the visible tab. The button asks for a description and sends a configuration-read
 * command, after which timer shows the reading progress and table number from the device's
 * realtime data.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatProgressBar;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Configuration_Read;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class RTZ32_PanelConfiguration extends ArticPanel {
	private RTZ32_Controller controller = null;
	/**
	 * Cloned from the controller on each reload, so the tabs work on a copy; it is null until a
	 * clone succeeds, and initialise builds nothing while it is null.
	 */
	private RTZ32_ControllerConfiguration configuration = null;
	private FlatTabbedPane flatTabbedPane = null;
	/**
	 * Tab that receives forwarded selection events; initialise sets it to the distributions tab
	 * and selection refreshes it from the pane.
	 */
	private PanelConfigurationGeneric selectedPanel = null;
	private FlatButton buttonDownload = null;
	private FlatProgressBar progressbar = null;
	private RTZ32_PanelConfiguration_Programs panelConfiguration_Programs = null;
	private RTZ32_PanelConfiguration_Tables panelConfiguration_Tables = null;
	/**
	 * True between selection and deselection; reload uses it to restore the selected state after
	 * rebuilding.
	 */
	private boolean selected = false;
	/**
	 * When false, selection adds only a separator to the window menu, and the current tab is told
	 * not to add its own buttons.
	 */
	private boolean enableMenuButtons = true;

	public RTZ32_PanelConfiguration(RTZ32_Controller controller) {
		this.controller = controller;

		// reload
		reload();
	}

	public RTZ32_ControllerConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(RTZ32_ControllerConfiguration configuration) {
		this.configuration = configuration;
	}

	@Override
	public void reload() {
		// Deselecting first takes the old button and progress bar off the window before initialise
		// replaces them; any exception ends the reload silently, possibly leaving the panel
		// deselected.
		try {
			// save selection status
			boolean isSelected = selected;

			// deselection
			deselection();

			// read controller configuration data
			configuration = (RTZ32_ControllerConfiguration) Serialization.clone(controller.getDeviceConfiguration());

			// initialise
			initialise();

			// restore selection
			if (isSelected) {
				// Re-adds the newly created button and progress bar and forwards selection to the
				// current tab.
				selection();
			}

		} catch (Exception exception) {
			;
		}
	}

	@Override
	public void grants() {
		return;
	}

	@Override
	public void help() {
		return;
	}

	@Override
	public void timer() {
		// update progress bar
		try {
			progressbar.setVisible(true);
			// The cast truncates the progress value, so 42.7 shows as 42 within the 0..100 range
			// set in initialise.
			progressbar.setValue((int) controller.getDeviceRealtime().rtz32.reading.progress);
			progressbar.setString(Shared.getMessage("Table") + " " + controller.getDeviceRealtime().rtz32.reading.table);
		}
		catch (Exception exception) {
			// progressbar is null until the first initialise that had a configuration.
			if (progressbar != null) {
				progressbar.setValue(0);
				progressbar.setVisible(false);
			}
		}
	}

	@Override
	public void print() {
		return;
	}

	@Override
	public void edit(boolean value) {
		return;
	}

	public void enableMenuButtons(boolean enable) {
		this.enableMenuButtons = enable;
	}
	
	@Override
	public void selection() {
		// Fails silently when the root is not a FlatWindow, for instance while the panel is not
		// yet inside a window.
		try {
			// set status as selected
			selected = true;

			// get window
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

			// window separator
			window.addButtonSeparator();

			// download
			if (enableMenuButtons) {
				window.addButtonMenu(buttonDownload);

				// add progress bar for timer update
				window.addComponent(progressbar);

				// menu separator
				window.addTransparentSeparator(8);
			}

			// selection
			selectedPanel = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
			selectedPanel.enableMenuButtons(enableMenuButtons);
			selectedPanel.selection();

			// success
		} catch (Exception exception) {
			;
		}
	}

	@Override
	public void deselection() {
		// Removes the button and progress bar whether or not they were added; if getting the
		// window throws, selectedPanel is not deselected because the exception skips that step.
		try {
			// set status as deselected
			selected = false;

			// get window
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

			// window separator
			window.addButtonSeparator();

			// remove download
			window.removeComponentMenu(buttonDownload);

			// remove timer update
			window.removeComponentMenu(progressbar);

			// deselection
			selectedPanel.deselection();

			// success
		} catch (Exception exception) {
			;
		}
	}

	private void initialise() {
		// no configuration
		if (configuration == null) {
			return;
		}

		// remove all previous added components
		removeAll();

		// progress bar
		progressbar = new FlatProgressBar();
		// Fixed 128x24 size for the menu row; the bar stays hidden until timer gets a progress
		// value.
		progressbar.setSize(new Dimension(128, 24));
		progressbar.setStringPainted(true);
		progressbar.setPreferredSize(new Dimension(128, 24));
		progressbar.setMaximumSize(new Dimension(128, 24));
		progressbar.setMinimum(0);
		progressbar.setMaximum(100);
		progressbar.setValue(0);
		progressbar.setVisible(false);

		// download button
		buttonDownload = new FlatActionButton(Shared.getMessage("&Read tables"));
		// Width is the label's string width; height is given as 0.
		buttonDownload.setPreferredSize(new Dimension(buttonDownload.getStringWidth(), 0));
		buttonDownload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
		buttonDownload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				readTables();
			}
		});

		// panels
		panelConfiguration_Programs = new RTZ32_PanelConfiguration_Programs(this.configuration);
		panelConfiguration_Tables = new RTZ32_PanelConfiguration_Tables(this.controller, this.configuration);

		// flat tabbed pane
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.addTab(Shared.getMessage("Distributions"), panelConfiguration_Programs);
		flatTabbedPane.addTab(Shared.getMessage("Tables"), panelConfiguration_Tables);
		flatTabbedPane.allowTitleChange(false);
		// Any tab switch removes the old tab's menu items and adds those of the new tab.
		flatTabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				deselection();
				selection();
			}
		});

		// panel
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);

		// initial selected panel
		this.selectedPanel = panelConfiguration_Programs;
		if (selected) {
			selectedPanel.selection();
		}
	}
	
	private void readTables() {
		// ask for description
		String description = FlatDialog.showDialogInput(this.window, Shared.getMessage("Description is needed"),
				String.format("%s%s%s%s",  Shared.getMessage("Please, provide a valid description before performing the request"), "\n\n\n", Shared.getMessage("Description"), ":"), true, (byte) 4);
		// A null or empty description, from a cancelled or blank dialog, stops the request before
		// anything is sent.
		if (description == null || description.isEmpty()) {
			return;
		}

		// window
		DeviceWindow window = (DeviceWindow) SwingUtilities.getRoot(this);

		// controller
		RTZ32_Controller rtz32 = (RTZ32_Controller) window.getDevice();

		// download
		try {
			// download commands
			RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();

			// set online commands
			commands.online = new RTZ32_Commands_Online();
			commands.online.configurationRead = new RTZ32_Commands_Configuration_Read();
			commands.online.configurationRead.description = description;

			// interop parameters
			InteropParameters parameters = new InteropParameters();
			parameters.addParameter("language", Shared.configuration.general.language);
			parameters.addParameter("device", rtz32.getIdentifier());
			parameters.addBodycontent(commands);

			// send commands
			InvokesColorsRTZ32.sendCommands(rtz32, commands);

			// update status
			timer();

			// success
		} catch (Exception exception) {
			FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, (byte) 3);
		}
	}
}
