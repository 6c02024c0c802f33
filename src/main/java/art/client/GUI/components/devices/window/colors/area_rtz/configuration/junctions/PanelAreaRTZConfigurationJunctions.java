/*
 * Device panel for an RTZ32 area that wraps the junction selection tables and connects them to the
 * area's shared configuration manager. It subscribes to the manager, hands selection, edit mode,
 * timer ticks and reloads on to the tables panel, and saves through the manager with a toast for
 * the result. Because the manager notifies subscribers after a successful save, every panel
 * subscribed for the same area reloads when any one of them saves.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.junctions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IJunctionSupplier;
import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingUtilities;

/**
 * The Class PanelAreaRTZConfigurationJunctions.
 */
public class PanelAreaRTZConfigurationJunctions extends AbstractGenericDevicePanel<RTZ32_Area> implements IJunctionSupplier, IConfigurationManagementSubscriber {

	/** The is editing. */
	private boolean isEditing = false; 
	
	/**
	 * One manager exists per area identifier, so every panel for the same area edits the same
	 * working configuration.
	 */
	private AreaRTZConfigurationManager configurationManager;
	
	/** The panel area configuration junction selection tables. */
	private PanelAreaRTZConfigurationJunctionSelectionTables panelAreaConfigurationJunctionSelectionTables;
	



	/**
	 * Instantiates a new panel area RTZ configuration junctions.
	 *
	 * @param device the device
	 */
	public PanelAreaRTZConfigurationJunctions(RTZ32_Area device) {
		super(device);
	}
 
	@Override
	protected void initialise() {

		// Subscribing registers this panel for configurationChanged; since it is a Component, the
		// manager unsubscribes it when its ancestor is removed.
		this.configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(device, this);

		panelAreaConfigurationJunctionSelectionTables = new PanelAreaRTZConfigurationJunctionSelectionTables(configurationManager);

		setLayout(new BorderLayout());
		add(panelAreaConfigurationJunctionSelectionTables, BorderLayout.CENTER);
		revalidate();
		repaint();
		
		// Applies the current mode, false at first, so the add and remove buttons and the
		// available panel start hidden.
		edit(isEditing);

	}
	
	@Override
	public void saveChanges() {
		// With no difference from the original configuration, it returns without calling the
		// server or showing a toast.
		if(configurationManager.hasChanges() == false) {
			return;
		}
		
		// On success, the manager has already notified subscribers, this panel included, so
		// configurationChanged triggers one reload and the explicit reload below triggers another.
		if(configurationManager.saveChanges()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes succesfully saved"), (byte) 0);
			reload();
		}else {
			FlatToast.showToast((Window) getParentWindow().get(), Shared.getMessage("Changes could not be saved"), (byte) 2);
		}

	}


	@Override
	public void selection() {
		panelAreaConfigurationJunctionSelectionTables.selection();
	}

	@Override
	public void deselection() {
		panelAreaConfigurationJunctionSelectionTables.deselection();
	}

	@Override
	public void reload() {	
		// Passing the manager again rebuilds the tables from its current working configuration,
		// which after a save is a fresh clone of the saved one.
		panelAreaConfigurationJunctionSelectionTables.setConfiguration(configurationManager);
		panelAreaConfigurationJunctionSelectionTables.reload();
	}

	@Override
	public void timer() {
		// Each tick rebuilds the tables from the manager's working configuration, so unsaved
		// additions and removals survive the refresh because they live there rather than only in
		// the tables.
		panelAreaConfigurationJunctionSelectionTables.reload();
	}

	@Override
	public void edit(boolean value) {
		this.isEditing = value;
		panelAreaConfigurationJunctionSelectionTables.edit(value);
	}
	
	@Override
	public Optional<List<Device>> getSelectedJunctions() {
		return panelAreaConfigurationJunctionSelectionTables.getSelecteJunctions();
	}

	@Override
	public void configurationChanged(AreaRTZConfigurationManager configurationManager) {
		reload();
	}
}
