/*
 * Hosts the configuration pages of an RTZ32_Area device as three tabs (measurement points,
 * detectors, ETDs), all sharing one configuration manager obtained for the device. Selection,
 * deselection, edit mode, reload and timer calls are forwarded only to the tab currently shown.
 * When the user switches tabs, the old tab is deselected, the new one is selected, and the stored
 * edit mode is reapplied. Saving goes through the manager and reports the outcome in a toast. A
 * configuration-change callback from the manager reloads the visible tab.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.detector.TableRTZArea_Detectors;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.etd.TableRTZArea_Etds;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.measurementpoint.TableRTZArea_MeasurementPoints;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelArea_RTZConfigurationMeasurementPoints extends AbstractGenericDevicePanel<RTZ32_Area> implements IConfigurationManagementSubscriber {

	/**
	 * Shared by all three tabs. It is requested with this panel as the second argument, and this
	 * panel implements the subscriber callback configurationChanged.
	 */
	private AreaRTZConfigurationManager configurationManager;

	/**
	 * The tab currently shown, and the only target of forwarded lifecycle calls; the other tabs
	 * get nothing until they are shown.
	 */
	private ArticPanel selectedPanel = null;
	/**
	 * Last mode passed to edit, kept so it can be reapplied to whichever tab becomes visible next.
	 */
	private boolean isEditing = false;
	/**
	 * Set by selection and cleared by deselection; edit checks it to decide whether to re-run
	 * selection.
	 */
	private boolean selected = false;

	TableRTZArea_Detectors tableRTZArea_Detectors;
	TableRTZArea_Etds tableRTZArea_Etds;
	TableRTZArea_MeasurementPoints tableRTZArea_MeasurementPoints;

	public PanelArea_RTZConfigurationMeasurementPoints(RTZ32_Area device) {
		super(device);
		// initialise must run first: it creates the tabs and sets selectedPanel, which reload then
		// forwards to.
		initialise();
		events();
		reload();
	}

	@Override
	protected void initialise() {
		// Obtained before any tab is built, because each tab constructor receives this manager.
		this.configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(device, this);

		ArticFlatPanel mainPanel = new ArticFlatPanel();

		FlatTabbedPane mainTabbedPane = new FlatTabbedPane();
		mainTabbedPane.allowTitleChange(false);
		mainTabbedPane.addTab(Shared.getMessage("Measurement points"), new TableRTZArea_MeasurementPoints(this.configurationManager));
		mainTabbedPane.addTab(Shared.getMessage("Detectors"), new TableRTZArea_Detectors(this.configurationManager));
		mainTabbedPane.addTab(Shared.getMessage("Etds"), new TableRTZArea_Etds(this.configurationManager));

		// Takes the tab the pane reports as selected right after construction, so forwarded calls
		// have a target before any tab switch.
		selectedPanel = (ArticPanel) mainTabbedPane.getSelectedComponent();

		mainTabbedPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// The old tab is deselected before the new one is selected, so the old tab's
				// window menu buttons are removed before the new tab adds its own.
				if (selectedPanel != null) {
					selectedPanel.deselection();
				}
				selectedPanel = (ArticPanel) mainTabbedPane.getSelectedComponent();
				selectedPanel.selection();
				// Passes the stored edit mode to the newly shown tab, which may not have received
				// the last edit call.
				edit(isEditing);
			}
		});

		mainPanel.setCenterComponent(mainTabbedPane);

		this.setCenterComponent(mainPanel);

		this.revalidate();
		this.repaint();
	}

	@Override
	public void selection() {
		this.selected = true;
		if (this.selectedPanel != null) {
			this.selectedPanel.selection();
		}
	}

	@Override
	public void deselection() {
		this.selected = false;
		if (this.selectedPanel != null) {
			this.selectedPanel.deselection();
		}
	}

	@Override
	public void edit(boolean value) {
		// While this panel is selected, selection is re-run on the visible tab before the new mode
		// is stored and forwarded.
		if (this.selected) {
			this.selection();
		}
		this.isEditing = value;
		if (this.selectedPanel != null) {
			this.selectedPanel.edit(value);
		}
	}

	@Override
	public void reload() {
		if (this.selectedPanel != null) {
			this.selectedPanel.reload();
		}
	}

	@Override
	public void saveChanges() {
		// With nothing changed, returns without saving and without showing a toast.
		if (!this.configurationManager.hasChanges()) {
			return;
		}
		if (this.configurationManager.saveChanges()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes succesfully saved"), (byte) 0);
			// Reloads so the visible tab shows the state that was just saved.
			this.reload();
		} else {
			FlatToast.showToast((Window) this.getParentWindow().get(), Shared.getMessage("Changes could not be saved"), (byte) 2);
		}
	}

	private void events() {

	}

	@Override
	public void timer() {
		if (this.selectedPanel != null) {
			this.selectedPanel.timer();
		}
	}

	@Override
	public void configurationChanged(AreaRTZConfigurationManager configurationManager) {
		this.reload();
	}

}
