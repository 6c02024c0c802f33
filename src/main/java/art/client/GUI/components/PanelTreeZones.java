/*
 * Lists the zones of every RTZ32 area in a tree and opens a zone manager window when a zone is
 * double-clicked. The inner tree rebuilds its nodes from the shared device model each time
 * reloadZones runs. That happens at construction, whenever the outer panel gains a parent, and
 * whenever the controller filter changes. The filter is a checkbox and combo box inserted into the
 * tree's own filter table, which is found by reflection. The chosen controller is stored in
 * selectedController, so that reloadZones keeps only the zones whose junctions include it.
 */
package art.client.GUI.components;

import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The Class PanelTreeZones.
 */
public class PanelTreeZones extends ArticFlatPanel {
	
	/** The tree zones. */
	private final MyTreeZones treeZones = new MyTreeZones();
	
	
	/**
	 * Instantiates a new panel tree zones.
	 */
	public PanelTreeZones() {
		initialise();
		reload();
	}
	
	/**
	 * Reload.
	 */
	@Override
	public void reload() {
		treeZones.reloadZones();
	}
	
	/**
	 * Initialise.
	 */
	private void initialise() {		
		setCenterComponent(ArticFlatPanel.getPanelWith(treeZones).withTopAndBottomBorders());
		addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// An "ancestor" change with a non-null new value means the panel was just added to
				// a parent, so the zone list is read again each time that happens.
				if(evt.getPropertyName().equals("ancestor") && evt.getNewValue() != null)
					treeZones.reloadZones();
			}
		});
	}
	
	/**
	 * The Class MyTreeZones.
	 */
	private class MyTreeZones extends FlatTreeObjects {
		
		/** The selected controller. */
		private RTZ32_Controller selectedController = null;
		
		/**
		 * Instantiates a new my tree zones.
		 */
		public MyTreeZones() {
			super(Shared.getMessage("Zones"), Shared::getMessage);
			initialise();
			events();
			reloadZones();
		}
		
		/**
		 * Initialise.
		 */
		private void initialise() {
			setTreeType(TREE_TYPE.NORMAL);
			enableEditOptions(false);
			enableTooltip(true);
			setBold(true);
			
			// The filter table and its container are fields named table1 and panel1 of the parent
			// tree, read by reflection; if the table is absent, no controller filter is added.
			Optional<FlatTableInput> tableFilter = ArticSwingUtils.Reflection.getValueOpt("table1", this);
			if(tableFilter.isPresent()) {			
				tableFilter.get().removeComponent(Shared.getMessage("Zones"));
				FlatComboBox comboControllers = new FlatComboBox();
				// The controller list is read from the model once, here; later reloads do not
				// refresh the combo items.
				comboControllers.setItems(Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()).toArray());
				comboControllers.addItemListener(new ItemListener() {			
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Only a SELECTED event stores a controller, but the reload also runs for
						// the paired DESELECTED event.
						if(e.getStateChange() == ItemEvent.SELECTED) {
							selectedController = RTZ32_Controller.class.cast(e.getItem());
						}
						reloadZones();				
					}
				});
				tableFilter.get().addCheckBoxComponent(Shared.getMessage("Controller"), comboControllers);
				
				
				FlatCheckBox cbox = (FlatCheckBox)tableFilter.get().getComponentName(Shared.getMessage("Controller"));
				cbox.addActionListener(new ActionListener() {				
					@Override
					public void actionPerformed(ActionEvent e) {
						comboControllers.setEnabled(cbox.isSelected());
						// Unticking clears the filter to null so that every zone is listed;
						// ticking applies whichever controller the combo currently shows.
						selectedController = cbox.isSelected() ? RTZ32_Controller.class.cast(comboControllers.getSelectedItem()) : null;
						reloadZones();					
					}
				});
			}
			
			
			
			
			
			Optional<FlatPanel> panelContainer = ArticSwingUtils.Reflection.getValueOpt("panel1", this);
			panelContainer.ifPresent(panel -> {
				// Sizes the filter container to the table height plus one pixel, so that it fits
				// the table with the added Controller row, and then lays the tree out again.
				panel.setPreferredSize(new Dimension(0, tableFilter.get().getDimensionHeight()+1));
				revalidate();
			});
			
		}
		
		/**
		 * Reload zones.
		 */
		public void reloadZones() {
			List<FlatTreeObject> lTreeObject = new ArrayList<>();
			Shared.model.modelDevices.getDevicesListRead(RTZ32_Area.class.getName()).stream().map(RTZ32_Area.class::cast).forEach(area -> { 
				area.getDeviceConfiguration().zones.forEach(zone -> {
					// With no controller selected, every zone is kept; otherwise a zone is kept
					// when any of its junction identifiers equals the controller's identifier.
					// Example: with controller C selected, a zone whose junctions are A and C is
					// listed, and a zone with only A is not.
					if(selectedController == null || zone.junctions.stream().anyMatch(val -> val.identifier.equals(selectedController.getIdentifier())))
						lTreeObject.add(new FlatTreeObject(zone, area.toString(), zone.name));
				});
			});
			
			super.reload(lTreeObject);
			// The tree is fully expanded after each rebuild, so every area's zones are visible.
			super.tree.expandAll();
		}
		
		/**
		 * Events.
		 */
		private void events() {
			addListener(ArticSwingUtils.getTreeListenerDoubleClick(object -> {
				if(object != null) {
					FlatTreeObject flatTreeObject = FlatTreeObject.class.cast(object);
					// Double-clicks that yield no object, or an object that is not a zone, open
					// nothing.
					if(flatTreeObject.getObject() instanceof RTZ32_AreaInformation_Zone)
						GuiManager.newZoneManagerWindow((RTZ32_AreaInformation_Zone)flatTreeObject.getObject());
				}
			}));
		}
	}
}
