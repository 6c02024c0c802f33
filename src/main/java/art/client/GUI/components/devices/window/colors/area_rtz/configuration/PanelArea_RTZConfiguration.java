/*
 * Configuration window content for an RTZ32 area, with tabs for measurement points, junctions,
 * routes, zones and trolley, plus an Edit toggle. Pending edits live in the
 * AreaRTZConfigurationManager for the area. Leaving edit mode with changes pending asks whether to
 * save; the answer either saves or undoes the changes, and then every tab is reloaded. The timer
 * polls that manager to enable the save button and forwards the tick to each tab. Selecting the
 * panel records the visible tab as panelSelected, which the save button targets. A window-closing
 * hook leaves edit mode so the prompt also appears when the window is closed.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatToggleActionButton;
import art.client.GUI.components.devices.window.PanelDeviceConfiguration;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.junctions.PanelAreaRTZConfigurationJunctions;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.PanelArea_RTZConfigurationMeasurementPoints;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes.PanelAreaRTZConfigurationRoutes;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_PanelConfigurationTrolley;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.zones.PanelAreaRTZConfigurationZones;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class PanelArea_RTZConfiguration extends PanelDeviceConfiguration {

	private PanelArea_RTZConfigurationMeasurementPoints panelArea_RTZConfigurationMeasurementPoints = null;
	private PanelAreaRTZConfigurationJunctions panelAreaConfigurationJunctions = null;
	private PanelAreaRTZConfigurationRoutes panelAreaConfigurationRoutes = null;
	private PanelAreaRTZConfigurationZones panelAreaConfigurationZones = null;
	private RTZ32_Area_PanelConfigurationTrolley panelAreaRTZConfigurationTrolley = null;
	private FlatToggleButton buttonEdit = null;

	/**
	 * Read by the window-closing listener to decide whether edit mode must be left first.
	 */
	private boolean editing = false;
	/**
	 * Remembers the current selection state so a tab change can re-apply it.
	 */
	private boolean selected = false;

	public PanelArea_RTZConfiguration(RTZ32_Area area) {
		super(area);

		initialise();
		reload();
		setWindowClosingEvent();
	}

	@Override
	public void timer() {
		// Refresh save button state
		Optional<FlatButton> buttonSaveOpt = ArticSwingUtils.Reflection.getValueOpt("buttonSave", this);
		// Checks four times, 250 ms apart, on another thread, so the save button follows the
		// manager's hasChanges for about a second after each tick. If no field named buttonSave is
		// found, nothing is updated.
		CompletableFuture.runAsync(() -> {
			for (int i = 0; i < 4; i++) {
				buttonSaveOpt.ifPresent(button -> {
					button.setEnabled(AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription((RTZ32_Area) device)
							.hasChanges());
				});
				ArticSwingUtils.sleep(250);
			}
		});

		if (panelArea_RTZConfigurationMeasurementPoints != null) {
			panelArea_RTZConfigurationMeasurementPoints.timer();
		}
		if (panelAreaConfigurationJunctions != null) {
			panelAreaConfigurationJunctions.timer();
		}
		if (panelAreaConfigurationRoutes != null) {
			panelAreaConfigurationRoutes.timer();
		}
		if (panelAreaConfigurationZones != null) {
			panelAreaConfigurationZones.timer();
		}
		if (panelAreaRTZConfigurationTrolley != null) {
			panelAreaRTZConfigurationTrolley.timer();
		}
	}

	@Override
	public void edit(boolean value) {
		// Set before anything else so the closing hook always sees the current mode.
		editing = value;

		super.edit(value);

		// Show dialog changes pending
		if (!value && AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription((RTZ32_Area) device).hasChanges()) {
			String message = Shared.getMessage("There are pending changes") + "\n";
			message += Shared.getMessage("Do you want to save?");
			int response = FlatDialog.showDialog(window, Shared.getMessage("Unsaved changes"), message, true,
					(byte) 1);

			if (response == 0) {
				AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription((RTZ32_Area) device).saveChanges();
			} else {
				AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription((RTZ32_Area) device).undoChanges();
			}
			for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
				ArticSwingUtils.Reflection.callMethod("reload", flatTabbedPane.getTab(i).componente);
			}
		}

		// Passes the new mode on to every tab that is an ArticPanel.
		for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
			if (flatTabbedPane.getComponentAt(i) instanceof ArticPanel) {
				ArticPanel.class.cast(flatTabbedPane.getComponentAt(i)).edit(value);
			}
		}
	}

	/**
	 * Dispatches to the selection or deselection overrides, which also set the flag.
	 */
	public void selection(boolean value) {
		this.selected = value;

		if (value) {
			selection();
		} else {
			deselection();
		}
	}

	@Override
	public void grants() {}

	@Override
	public void selection() {
		// Clear components appended
		deselection();

		super.selection();

		this.selected = true;
		// Only the index matching the visible tab passes the check, so panelSelected becomes that
		// tab and only that tab is told it is selected.
		for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
			if (flatTabbedPane.getSelectedComponent() == flatTabbedPane.getComponentAt(i)) {
				this.panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
				((FlatPanel) flatTabbedPane.getSelectedComponent()).selection();
			}
		}
	}

	@Override
	public void deselection() {
		this.selected = false;

		super.deselection();

		// Removes the Edit button from the root window's menu. If the root is absent or is not a
		// FlatWindow, the exception is ignored.
		try {
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.removeComponentMenu(new Component[] { buttonEdit });
		} catch (Exception e) {}

		if (panelArea_RTZConfigurationMeasurementPoints != null) {
			panelArea_RTZConfigurationMeasurementPoints.deselection();
		}
		if (panelAreaConfigurationJunctions != null) {
			panelAreaConfigurationJunctions.deselection();
		}
		if (panelAreaConfigurationRoutes != null) {
			panelAreaConfigurationRoutes.deselection();
		}
		if (panelAreaConfigurationZones != null) {
			panelAreaConfigurationZones.deselection();
		}
		if (panelAreaRTZConfigurationTrolley != null) {
			panelAreaRTZConfigurationTrolley.deselection();
		}
	}

	@Override
	public void reload() {
		// Each child is checked for null because initialise discards any exception, which can
		// leave panels uncreated.
		if (panelArea_RTZConfigurationMeasurementPoints != null) {
			panelArea_RTZConfigurationMeasurementPoints.reload();
		}
		if (panelAreaConfigurationJunctions != null) {
			panelAreaConfigurationJunctions.reload();
		}
		if (panelAreaConfigurationRoutes != null) {
			panelAreaConfigurationRoutes.reload();
		}
		if (panelAreaConfigurationZones != null) {
			panelAreaConfigurationZones.reload();
		}
		if (panelAreaRTZConfigurationTrolley != null) {
			panelAreaRTZConfigurationTrolley.reload();
		}
	}

	@Override
	protected void initialise() {
		try {
			// ** Initialise
			super.initialise();

			// Disable edit changes
			this.disableEditChanges = true;

			// Buttons and variables
			buttonEdit = new FlatToggleActionButton(Shared.getMessage("&Edit"));
			buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
			// Width comes from the label's string width; the height is given as 0.
			buttonEdit.setPreferredSize(new Dimension(buttonEdit.getStringWidth(), 0));
			buttonEdit.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// The toggle's pressed state drives edit mode directly.
					edit(buttonEdit.isSelected());
				}
			});

			// ** Definitions
			RTZ32_AreaConfiguration areaConfiguration = RTZ32_AreaConfiguration.class.cast(getDeviceConfiguration());

			panelArea_RTZConfigurationMeasurementPoints = new PanelArea_RTZConfigurationMeasurementPoints(
					(RTZ32_Area) device);
			panelAreaConfigurationJunctions = new PanelAreaRTZConfigurationJunctions((RTZ32_Area) device);
			panelAreaConfigurationRoutes = new PanelAreaRTZConfigurationRoutes((RTZ32_Area) device);
			panelAreaConfigurationZones = new PanelAreaRTZConfigurationZones((RTZ32_Area) device);
			panelAreaRTZConfigurationTrolley = new RTZ32_Area_PanelConfigurationTrolley((RTZ32_Area) device);

			// ** FlatTabbed pane
			flatTabbedPane = new FlatTabbedPane();
			flatTabbedPane.addTab(Shared.getMessage("Measurement points"), panelArea_RTZConfigurationMeasurementPoints);
			flatTabbedPane.addTab(Shared.getMessage("Junctions"), panelAreaConfigurationJunctions);
			flatTabbedPane.addTab(Shared.getMessage("Routes"), panelAreaConfigurationRoutes);
			flatTabbedPane.addTab(Shared.getMessage("Zones"), panelAreaConfigurationZones);
			flatTabbedPane.addTab(Shared.getMessage("Trolley"), panelAreaRTZConfigurationTrolley);
			flatTabbedPane.allowTitleChange(false);

			// Re-applies the current selection state on every tab switch. While selected, this
			// moves panelSelected to the new tab; otherwise it runs deselection again.
			flatTabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					selection(selected);
				}
			});
			setLayout(new BorderLayout());
			add(flatTabbedPane, BorderLayout.CENTER);

			// Set actions
			Optional<FlatButton> buttonSaveOpt = ArticSwingUtils.Reflection.getValueOpt("buttonSave", this);
			if (buttonSaveOpt.isPresent())
			{
				// Every existing listener on the inherited save button is removed. A press then
				// calls saveChanges by reflection on panelSelected only, and calls timer to
				// refresh the button's enabled state.
				Stream.of(buttonSaveOpt.get().getActionListeners()).forEach(buttonSaveOpt.get()::removeActionListener);
				buttonSaveOpt.get().addActionListener(evt -> {
					ArticSwingUtils.Reflection.callMethod("saveChanges", panelSelected);
					timer();
				});
			}

		} catch (Exception e) {}
	}

	private void setWindowClosingEvent() {
		// Runs off the calling thread and waits up to 20 seconds for the panel to be placed in a
		// window before attaching the listener.
		CompletableFuture.runAsync(() -> {
			int secondsToWait = 20;
			ArticSwingUtils.waitTo(() -> {
				return SwingUtilities.getWindowAncestor(this) != null;
			}, secondsToWait);

			SwingUtilities.getWindowAncestor(this).addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// Closing while editing calls edit(false), which triggers the save-or-undo
					// prompt when changes are pending.
					if (editing) {
						edit(!editing);
					}
				}
			});
		});
	}
}
