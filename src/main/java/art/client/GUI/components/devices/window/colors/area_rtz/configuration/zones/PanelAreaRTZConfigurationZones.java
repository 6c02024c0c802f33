package art.client.GUI.components.devices.window.colors.area_rtz.configuration.zones;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AbstractPanelTableJunction;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IJunctionSupplier;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Zones of an RTZ32 area: the zones of the working configuration and the junctions of the selected zone
 */
public class PanelAreaRTZConfigurationZones extends AbstractGenericDevicePanel<RTZ32_Area> implements IJunctionSupplier, IConfigurationManagementSubscriber
{
	private boolean isEditing = false;
	private boolean selected = false;

	private AreaRTZConfigurationManager configurationManager;
	private FlatButton buttonAddZone;
	private FlatButton buttonRemoveZone;
	private FlatTableVerticalFilter tableCurrentZones;
	private PanelSelectedZone panelSelectedZone;
	private PanelZoneJunctions panelZoneJunctions;

	public PanelAreaRTZConfigurationZones(RTZ32_Area device)
	{
		super(device);
	}

	@Override
	protected void initialise()
	{
		configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(device, this);

		createButtons();

		panelSelectedZone = new PanelSelectedZone();
		panelZoneJunctions = new PanelZoneJunctions();

		ArticFlatPanel panelRight = new ArticFlatPanel();
		panelRight.setLayout(new BorderLayout());
		panelRight.add(panelSelectedZone.withBottomBorder(), BorderLayout.NORTH);
		panelRight.add(ArticSwingUtils.getPanelWithBorders(panelZoneJunctions, ArticSwingUtils.Border.TOP), BorderLayout.CENTER);

		FlatSplitPane mainSplitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(getPanelLeft(), panelRight);
		mainSplitPane.setDividerLocation(0.5);

		setLayout(new BorderLayout());
		add(mainSplitPane, BorderLayout.CENTER);

		revalidate();
		repaint();
	}

	private JComponent getPanelLeft()
	{
		tableCurrentZones = new FlatTableVerticalFilter();
		tableCurrentZones.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "number", 0.2f, true, true, SwingConstants.LEFT));
		tableCurrentZones.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.4f, true, true, SwingConstants.LEFT));
		tableCurrentZones.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", 0.4f, true, true, SwingConstants.LEFT));
		tableCurrentZones.initialise();
		tableCurrentZones.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		tableCurrentZones.tableData.properties.sortAscendent = true;
		tableCurrentZones.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableCurrentZones.setMinimumSize(new Dimension(0, 0));
		tableCurrentZones.setEditable(false);
		tableCurrentZones.allowEditing(false);

		tableCurrentZones.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
			RTZ32_AreaInformation_Zone zone = objects != null && objects.length > 0 ? (RTZ32_AreaInformation_Zone) objects[0] : null;
			panelSelectedZone.setSelectedZone(zone);
			panelZoneJunctions.setSelectedZone(zone);
			buttonRemoveZone.setEnabled(objects != null && objects.length > 0);
		}));
		tableCurrentZones.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
			if (objects != null && objects.length == 1)
				GuiManager.newZoneManagerWindow((RTZ32_AreaInformation_Zone) objects[0]);
		}));

		return tableCurrentZones;
	}

	private void createButtons()
	{
		buttonAddZone = new FlatButton(Shared.getMessage("Add zone"));
		buttonAddZone.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_zone.png"));
		buttonAddZone.addActionListener(evt -> addNewZone());

		buttonRemoveZone = new FlatButton(Shared.getMessage("Remove zone"));
		buttonRemoveZone.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_zone.png"));
		buttonRemoveZone.addActionListener(evt -> removeZones());
		buttonRemoveZone.setEnabled(false);
	}

	private void addNewZone()
	{
		RTZ32_AreaInformation_Zone zone = new RTZ32_AreaInformation_Zone();
		zone.number = getFirstAvailableNumber();
		zone.name = Shared.getMessage("New zone") + " (" + zone.number + ")";
		zone.description = "";
		zone.junctions = new ArrayList<>();
		getZones().add(zone);
		reload();
	}

	private void removeZones()
	{
		for (Object object : tableCurrentZones.getSelectedData())
			getZones().remove(object);
		tableCurrentZones.clearSelection();
		reload();
	}

	private List<RTZ32_AreaInformation_Zone> getZones()
	{
		if (configurationManager.getWorkingConfiguration().zones == null)
			configurationManager.getWorkingConfiguration().zones = new ArrayList<>();
		return configurationManager.getWorkingConfiguration().zones;
	}

	private int getFirstAvailableNumber()
	{
		List<Integer> lNumbers = getZones().stream().map(zone -> zone.number).collect(Collectors.toList());
		return Stream.iterate(1, value -> value + 1).filter(value -> !lNumbers.contains(value)).findFirst().get();
	}

	@Override
	public void saveChanges()
	{
		if (!configurationManager.hasChanges())
			return;

		if (configurationManager.saveChanges())
		{
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes succesfully saved"), (byte) 0);
			reload();
		}
		else
		{
			FlatToast.showToast((Window) getParentWindow().get(), Shared.getMessage("Changes could not be saved"), (byte) 2);
		}
	}

	@Override
	public void selection()
	{
		getParentWindow().ifPresent(window -> {
			deselection();
			selected = true;
			if (isEditing && window instanceof ArticWindow)
			{
				ArticWindow articWindow = (ArticWindow) window;
				articWindow.addButtonSeparator();
				articWindow.addButtonMenu(new FlatButton[]{buttonAddZone, buttonRemoveZone});
				articWindow.addButtonSeparator();
			}
		});
	}

	@Override
	public void deselection()
	{
		getParentWindow().ifPresent(window -> {
			selected = false;
			if (window instanceof ArticWindow)
				((ArticWindow) window).removeComponentMenu(new Component[]{buttonAddZone, buttonRemoveZone});
		});
	}

	@Override
	public void reload()
	{
		if (tableCurrentZones == null) return;
		tableCurrentZones.tableData.setData(getZones().toArray());
		tableCurrentZones.repaint();
		panelSelectedZone.reload();
		panelZoneJunctions.updateTables();
	}

	@Override
	public void timer()
	{
	}

	@Override
	public void edit(boolean value)
	{
		isEditing = value;
		if (tableCurrentZones != null) tableCurrentZones.setEditable(value);
		if (panelSelectedZone != null) panelSelectedZone.edit(value);
		if (panelZoneJunctions != null) panelZoneJunctions.edit(value);
		if (selected) selection();
	}

	@Override
	public void configurationChanged(AreaRTZConfigurationManager configurationManager)
	{
		reload();
	}

	@Override
	public Optional<List<Device>> getSelectedJunctions()
	{
		return Optional.of(Stream.of(tableCurrentZones.getSelectedData())
				.map(RTZ32_AreaInformation_Zone.class::cast)
				.filter(zone -> zone.junctions != null)
				.flatMap(zone -> zone.junctions.stream())
				.map(junction -> Shared.model.modelDevices.getDevice(junction.identifier))
				.filter(Objects::nonNull)
				.distinct()
				.collect(Collectors.toList()));
	}

	// -------------------------------------------------------------------------------------------------------------------------------------
	// Sub classes
	// -------------------------------------------------------------------------------------------------------------------------------------

	/** Number, name and description of the selected zone */
	private class PanelSelectedZone extends ArticFlatPanel
	{
		private RTZ32_AreaInformation_Zone currentZone;
		private FlatTableInput tableData;

		public PanelSelectedZone()
		{
			tableData = new FlatTableInput(150);
			tableData.addTitle(Shared.getMessage("Selected zone"));
			tableData.addTextField(Shared.getMessage("Name"), 24);
			tableData.addTextField(Shared.getMessage("Description"), 24);
			tableData.setEditable(false);

			setLayout(new BorderLayout());
			add(tableData.getScrollPane(), BorderLayout.CENTER);
			setPreferredSize(new Dimension(0, tableData.getDimensionHeight() + 1));
		}

		public void setSelectedZone(RTZ32_AreaInformation_Zone zone)
		{
			currentZone = zone;
			reload();
		}

		@Override
		public void edit(boolean value)
		{
			tableData.setEditable(value && currentZone != null);
		}

		@Override
		public void reload()
		{
			if (currentZone != null)
			{
				// Bound to the zone shown before its values fill the fields, so the previous zone keeps its own
				tableData.setField(Shared.getMessage("Name"), currentZone, "name");
				tableData.setField(Shared.getMessage("Description"), currentZone, "description");
				tableData.setValue(Shared.getMessage("Name"), currentZone.name);
				tableData.setValue(Shared.getMessage("Description"), currentZone.description);
			}
			else
			{
				tableData.getComponentsNames().forEach(name -> {
					tableData.setField(name, null, null);
					tableData.setValue(name, "");
				});
			}
			tableData.setEditable(isEditing && currentZone != null);
		}
	}

	/** Junctions of the selected zone and junctions of the area that can be added to it */
	private class PanelZoneJunctions extends AbstractPanelTableJunction
	{
		private RTZ32_AreaInformation_Zone currentZone;
		private FlatTableVerticalFilter tableZoneJunctions;
		private FlatTableVerticalFilter tableAvailableJunctions;
		private FlatButton buttonAddJunction;
		private FlatButton buttonRemoveJunction;
		private boolean editing = false;

		public PanelZoneJunctions()
		{
			initialise();
		}

		@Override
		protected void initialise()
		{
			tableZoneJunctions = getTableConfigurationJunctions();
			tableAvailableJunctions = getTableAvailableJunctions();

			buttonAddJunction = new FlatButton();
			buttonAddJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_junction.png"));
			buttonAddJunction.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonAddJunction.setPreferredSize(new Dimension(0, 35));
			buttonAddJunction.addActionListener(evt -> addJunctions());

			buttonRemoveJunction = new FlatButton();
			buttonRemoveJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_junction.png"));
			buttonRemoveJunction.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonRemoveJunction.setPreferredSize(new Dimension(0, 35));
			buttonRemoveJunction.addActionListener(evt -> removeJunctions());

			ArticFlatPanel panelButtons = new ArticFlatPanel();
			panelButtons.setLayout(new GridLayout(1, 2));
			panelButtons.add(buttonAddJunction);
			panelButtons.add(buttonRemoveJunction);

			ArticFlatPanel panelTables = new ArticFlatPanel();
			panelTables.setLayout(new GridLayout(2, 1));
			panelTables.add(ArticFlatPanel.getPanelWithTitle(Shared.getMessage("Zone junctions"), tableZoneJunctions));
			panelTables.add(ArticFlatPanel.getPanelWithTitle(Shared.getMessage("Area junctions"), tableAvailableJunctions));

			setLayout(new BorderLayout());
			add(panelTables, BorderLayout.CENTER);
			add(ArticFlatPanel.getPanelWith(panelButtons).withTopBorder(), BorderLayout.SOUTH);
			edit(false);
		}

		public void setSelectedZone(RTZ32_AreaInformation_Zone zone)
		{
			currentZone = zone;
			updateTables();
		}

		@Override
		public void edit(boolean value)
		{
			editing = value;
			buttonAddJunction.setEnabled(value);
			buttonRemoveJunction.setEnabled(value);
		}

		@Override
		public void updateTables()
		{
			if (currentZone == null)
			{
				tableZoneJunctions.tableData.clearData();
				tableAvailableJunctions.tableData.clearData();
			}
			else
			{
				if (currentZone.junctions == null) currentZone.junctions = new ArrayList<>();
				List<String> lZoneIdentifiers = currentZone.junctions.stream().map(junction -> junction.identifier).collect(Collectors.toList());
				tableZoneJunctions.tableData.setData(currentZone.junctions.toArray());
				tableAvailableJunctions.tableData.setData(configurationManager.getWorkingConfiguration().junctions.stream()
						.filter(junction -> !lZoneIdentifiers.contains(junction.identifier))
						.map(junction -> Shared.model.modelDevices.getDevice(junction.identifier))
						.filter(Objects::nonNull)
						.toArray());
			}
			tableZoneJunctions.repaint();
			tableAvailableJunctions.repaint();
		}

		private void addJunctions()
		{
			if (currentZone == null || !editing) return;
			for (Object object : tableAvailableJunctions.getSelectedData())
			{
				Device controller = (Device) object;
				RTZ32_AreaInformation_Junction junction = new RTZ32_AreaInformation_Junction();
				junction.identifier = controller.getIdentifier();
				currentZone.junctions.add(junction);
			}
			tableAvailableJunctions.clearSelection();
			updateTables();
		}

		private void removeJunctions()
		{
			if (currentZone == null || !editing) return;
			for (Object object : tableZoneJunctions.getSelectedData())
				currentZone.junctions.remove(object);
			tableZoneJunctions.clearSelection();
			updateTables();
		}

		@Override
		public Optional<List<Device>> getSelecteJunctions()
		{
			return Optional.of(Stream.of(tableZoneJunctions.getSelectedData())
					.map(junction -> Shared.model.modelDevices.getDevice(((RTZ32_AreaInformation_Junction) junction).identifier))
					.filter(Objects::nonNull)
					.collect(Collectors.toList()));
		}
	}
}
