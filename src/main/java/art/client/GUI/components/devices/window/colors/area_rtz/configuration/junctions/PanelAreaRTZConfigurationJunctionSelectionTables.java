/*
 * Edits the junction list of an area's working configuration with two tables side by side. The
 * left table shows the current junctions as status beans, and the right one lists the RTZ32
 * controllers not yet in the configuration. The add and remove buttons move the selected rows
 * between the two tables and rewrite the working configuration's junction list; nothing is
 * persisted here, since saving goes through the configuration manager. Edit mode shows or hides
 * the buttons and the right-hand panel. Selecting the panel places the buttons in the parent
 * window's menu.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.junctions;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AbstractPanelTableJunction;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.status.JunctionTable_RTZ32;
import art.client.GUI.components.devices.window.colors.area_rtz.status.PanelArea_RTZStatusJunctions_RTZ32;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Junctions_Bean;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;

/**
 * The Class PanelAreaRTZConfigurationJunctionSelectionTables.
 */
public class PanelAreaRTZConfigurationJunctionSelectionTables extends AbstractPanelTableJunction {

	/** The current configuration options. */
	private AreaRTZConfigurationManager currentConfiguration;

	/** The table current junctions. */
	private JunctionTable_RTZ32 tableCurrentJunctions;

	/** The table available junctions. */
	private FlatTableVerticalFilter tableAvailableJunctions;

	/** The set right panel visibility. */
	private Consumer<Boolean> setRightPanelVisibility;

	/** The button add junction. */
	private FlatButton buttonAddJunction;

	/** The button remove junction. */
	private FlatButton buttonRemoveJunction;

	/** The is editing. */
	private boolean isEditing = false;

	/**
	 * Instantiates a new panel area RTZ configuration junction selection tables.
	 */
	public PanelAreaRTZConfigurationJunctionSelectionTables() {
		// With a null configuration, updateTables clears both tables, so they stay empty until
		// setConfiguration supplies a manager.
		this(null);
	}

	/**
	 * Instantiates a new panel area RTZ configuration junction selection tables.
	 *
	 * @param configuration the configuration
	 */
	public PanelAreaRTZConfigurationJunctionSelectionTables(AreaRTZConfigurationManager configuration) {
		// initialise must run first because updateTables fills the tables that it creates.
		initialise();
		setConfiguration(configuration);
	}

	/**
	 * Sets the configuration.
	 *
	 * @param configuration the new configuration
	 */
	public void setConfiguration(AreaRTZConfigurationManager configuration) {
		// Replacing the manager rebuilds both tables at once from its working configuration.
		this.currentConfiguration = configuration;
		updateTables();
	}

	@Override
	protected void initialise() {
		buttonAddJunction = new FlatButton(Shared.getMessage("Add junction"));
		buttonAddJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_junction.png"));
		buttonAddJunction.addActionListener(evt -> addJunction());
		// Both buttons start disabled; the selection listeners below enable each one only while
		// its table has at least one selected row.
		buttonAddJunction.setEnabled(false);
		buttonAddJunction.getLook().horizontalAlignment = 0;
		buttonAddJunction.revalidate();

		buttonRemoveJunction = new FlatButton(Shared.getMessage("Remove junction"));
		buttonRemoveJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_junction.png"));
		buttonRemoveJunction.addActionListener(evt -> removeJunction());
		buttonRemoveJunction.setEnabled(false);
		buttonRemoveJunction.getLook().horizontalAlignment = 0;
		buttonRemoveJunction.revalidate();

		ArticFlatPanel panelTableJunctionLeft = new ArticFlatPanel();

		// The current-junctions table reuses the status panel's table layout with the junction
		// bean columns, starting from an empty list.
		tableCurrentJunctions = new PanelArea_RTZStatusJunctions_RTZ32(new ArrayList<>()).getCustomTable(RTZ32_Junctions_Bean.BEAN.getBeans());

		tableCurrentJunctions.addFlatTableListener(
				ArticSwingUtils.getFlatTableListenerSelection(objects -> buttonRemoveJunction.setEnabled(objects != null && objects.length > 0)));

		panelTableJunctionLeft.setLayout(new BorderLayout());
		panelTableJunctionLeft.add(ArticFlatPanel.getPanelWith(tableCurrentJunctions).withBottomBorder(), BorderLayout.CENTER);

		ArticFlatPanel panelTableJunctionRight = new ArticFlatPanel();

		tableAvailableJunctions = getTableAvailableJunctions();

		tableAvailableJunctions.addFlatTableListener(
				ArticSwingUtils.getFlatTableListenerSelection(objects -> buttonAddJunction.setEnabled(objects != null && objects.length > 0)));

		panelTableJunctionRight.setLayout(new BorderLayout());
		panelTableJunctionRight.add(ArticFlatPanel.getPanelWith(tableAvailableJunctions).withBottomBorder(), BorderLayout.CENTER);

		JComponent panelAvailableJunctions = ArticSwingUtils.getPanelWithTitle(panelTableJunctionRight, Shared.getMessage("Available junctions"));

		FlatSplitPane splitPaneJunctions = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(
				ArticSwingUtils.getPanelWithTitle(panelTableJunctionLeft, Shared.getMessage("Junctions")), panelAvailableJunctions);
		splitPaneJunctions.setDividerLocation(.5d);

		// Hides or shows the available panel and the remove button together, then resets the
		// divider to half, because the split position changes when one side's visibility changes.
		setRightPanelVisibility = visibility -> {
			panelAvailableJunctions.setVisible(visibility);
			splitPaneJunctions.setDividerLocation(.5d);
			buttonRemoveJunction.setVisible(visibility);
		};

		setLayout(new BorderLayout());
		add(splitPaneJunctions, BorderLayout.CENTER);
	}

	@Override
	public void selection() {
		// Removing the buttons first keeps repeated selection calls from adding them to the window
		// menu twice.
		deselection();
		getParentWindow().ifPresent(window -> {
			ArticWindow.class.cast(window).addButtonSeparator();
			ArticWindow.class.cast(window).addButtonMenu(new FlatButton[] { buttonAddJunction, buttonRemoveJunction });
		});

	}

	@Override
	public void deselection() {
		getParentWindow().ifPresent(window -> ArticWindow.class.cast(window).removeComponentMenu(new Component[] { buttonAddJunction, buttonRemoveJunction }));
	}

	@Override
	public void edit(boolean edit) {
		this.isEditing = edit;
		buttonAddJunction.setVisible(edit);
		buttonRemoveJunction.setVisible(edit);
		setRightPanelVisibility.accept(edit);
		this.tableCurrentJunctions.setEditable(edit);
	}

	@Override
	public void updateTables() {

		// Current rows are the working-configuration junctions resolved to devices, and available
		// rows are every RTZ32 controller whose identifier is not in that configuration. For
		// example, with junctions A and B and controllers A, B and C in the model, current shows A
		// and B and available shows C. If B's device is missing, current shows only A, and B still
		// stays out of available.
		if (currentConfiguration != null) {

			List<String> existingIdentifiers = currentConfiguration.getWorkingConfiguration().junctions.stream().map(junction -> junction.identifier)
					.collect(Collectors.toList());

			List<Device> lAvailableControllers = Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()).stream()
					.filter(controller -> existingIdentifiers.contains(controller.getIdentifier()) == false).collect(Collectors.toList());
			tableCurrentJunctions.update(currentConfiguration.getWorkingConfiguration().junctions.stream()
					.map(junc -> (RTZ32_Controller) Shared.model.modelDevices.getDevice(junc.identifier)).filter(Objects::nonNull)
					.map(controller -> new RTZ32_Junctions_Bean(controller)).collect(Collectors.toList()));

			tableAvailableJunctions.tableData.setData(lAvailableControllers.toArray());

		} else {
			tableAvailableJunctions.tableData.clearData();
			tableCurrentJunctions.tableData.clearData();
		}

		tableAvailableJunctions.repaint();
		tableCurrentJunctions.repaint();
	}

	/**
	 * Adds the junction.
	 */
	private void addJunction() {

		// Each selected controller is appended as a junction that carries both the controller and
		// its identifier; the available list already excludes controllers that are in the
		// configuration, so no duplicate check is made here.
		Stream.of(tableAvailableJunctions.getSelectedData()).forEach(object -> {
			RTZ32_Controller controller = RTZ32_Controller.class.cast(object);
			RTZ32_AreaInformation_Junction junction = new RTZ32_AreaInformation_Junction();
			junction.controller = controller;
			junction.identifier = controller.getIdentifier();

			currentConfiguration.getWorkingConfiguration().junctions.add(junction);
		});

		// Rebuilding from the configuration drops the newly added controllers from the available
		// table; the rows still reported as selected are then removed and the selection cleared.
		updateTables();

		Stream.of(tableAvailableJunctions.getSelectedData()).forEach(data -> tableAvailableJunctions.tableData.removeData(data));
		tableAvailableJunctions.clearSelection();

		tableCurrentJunctions.repaint();
		tableAvailableJunctions.repaint();
	}

	/**
	 * Removes the junction.
	 */
	private void removeJunction() {

		// Moves the selected beans' controllers back to the available table and drops those rows
		// from the current table, editing both tables in place without a full rebuild.
		Stream.of(tableCurrentJunctions.getSelectedData()).forEach(object -> tableAvailableJunctions.tableData.addData(AbstractRTZ32_Bean.class.cast(object).getController()));

		Stream.of(tableCurrentJunctions.getSelectedData()).forEach(data -> tableCurrentJunctions.tableData.removeData(data));

		// The junction list is rebuilt from the remaining rows in table order; the rebuilt
		// junctions carry only the identifier, not the controller field that addJunction sets.
		currentConfiguration.getWorkingConfiguration().junctions = Stream.of(tableCurrentJunctions.getData()).map(AbstractRTZ32_Bean.class::cast)
				.map(controller -> {
					RTZ32_AreaInformation_Junction junction = new RTZ32_AreaInformation_Junction();
					junction.identifier = controller.getController().getIdentifier();
					return junction;
				}).collect(Collectors.toList());

		tableCurrentJunctions.clearSelection();
		tableCurrentJunctions.repaint();
		tableAvailableJunctions.repaint();
	}

	@Override
	public Optional<List<Device>> getSelecteJunctions() {
		// Always returns a present Optional, holding an empty list when no row is selected, with
		// the controllers of the selected current-table rows.
		return Optional.of(Stream.of(tableCurrentJunctions.getSelectedData()).map(AbstractRTZ32_Bean.class::cast).map(AbstractRTZ32_Bean::getController)
				.collect(Collectors.toList()));
	}
}
