/*
 * Shows the routes of an RTZ32 area's working configuration in a left table, and the selected
 * route's details and junction tables on a right tab. A selection in the table goes to three
 * listeners: the detail form, the junction tables panel and the enabled state of the remove
 * button. Adding or removing a route edits the manager's working routes list in place and then
 * runs the shared reload runnable. saveChanges persists through the manager. initialise must
 * create the junction tables panel and the buttons before the split pane is built, and Java
 * evaluates getPanelLeft before getPanelRight, which getPanelRight relies on.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IConfigurationManagementSubscriber;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.IJunctionSupplier;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PanelAreaRTZConfigurationRoutes extends AbstractGenericDevicePanel<RTZ32_Area> implements IJunctionSupplier, IConfigurationManagementSubscriber
{
	// -------------------------------------------------------------------------------------------------------------------------------------
	// ATTRIBUTES
	// -------------------------------------------------------------------------------------------------------------------------------------

	private boolean isEditing = false;

	/**
	 * Set in initialise; its working configuration's routes list is the one list the table shows
	 * and that add and remove change.
	 */
	private AreaRTZConfigurationManager configurationManager;
	private FlatButton buttonAddRoute;
	private FlatButton buttonRemoveRoute;
	private FlatTableVerticalFilter tableCurrentRoutes;
	/**
	 * Built in getPanelLeft and stays null until initialise has run; reload, addNewRoute,
	 * removeRoute and configurationChanged all refresh the table through it.
	 */
	private Runnable reloadTableCurrentRoutes;
	private PanelAreaRTZConfigurationRouteSelectionTables panelAreaConfigurationRouteJunctions;
	private PanelSelectedRoute panelSelectedRoute;
	/**
	 * Records whether the panel is currently selected, so edit can rebuild the window menu for the
	 * new mode.
	 */
	private boolean selected;

	// -------------------------------------------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	// -------------------------------------------------------------------------------------------------------------------------------------

	public PanelAreaRTZConfigurationRoutes(RTZ32_Area device)
	{
		super(device);
	}

	// -------------------------------------------------------------------------------------------------------------------------------------
	// ABSTRACT INTERFACE IMPLEMENTATION
	// -------------------------------------------------------------------------------------------------------------------------------------

	@Override
	protected void initialise()
	{
		// Instantiate the configuration manager
		configurationManager = AreaRTZConfigurationManager.getConfigurationManagerInstance(device, this);

		// Instantiate the routes junction tables panel
		panelAreaConfigurationRouteJunctions = new PanelAreaRTZConfigurationRouteSelectionTables();

		// Create the menu buttons
		createButtons();

		// Component composition
		FlatSplitPane mainSplitPane = (FlatSplitPane) ArticSwingUtils	.getHorizontalSplitPane	(	getPanelLeft(),
																									getPanelRight()
																								);

		mainSplitPane.setDividerLocation(0.5);

		// Set layout and add components
		this.setLayout(new BorderLayout());
		this.add(mainSplitPane, BorderLayout.CENTER);

		// Refresh
		this.revalidate();
		this.repaint();
	}

	/**
	 * panelAreaConfigurationRouteJunctions must already exist, because the method reference below
	 * binds its receiver at once. panelSelectedRoute and buttonRemoveRoute are read only inside
	 * lambdas when a selection fires, so they may be created later.
	 */
	private JComponent getPanelLeft()
	{
		tableCurrentRoutes = getTableConfigurationRoutes();
		reloadTableCurrentRoutes = () ->
		{
			// Reloads the whole table from the routes list, then clears the selection because the
			// previously selected row objects may have been removed.
			tableCurrentRoutes.tableData.setData(configurationManager.getWorkingConfiguration().routes.toArray());
			tableCurrentRoutes.clearSelection();
			tableCurrentRoutes.repaint();
		};

		// With several rows selected, only the first goes to the detail form; a null or empty
		// selection clears the form.
		tableCurrentRoutes.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> panelSelectedRoute.setSelectedRoute(	objects != null &&
																																						objects.length > 0
																																					?	(RTZ32_AreaInformation_Route) objects[0]
																																					:	null
																																)));

		// The junction tables panel receives the full selection array, not just the first row.
		tableCurrentRoutes.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(panelAreaConfigurationRouteJunctions::setSelectedRoute));
		// Removing is allowed only while at least one row is selected.
		tableCurrentRoutes.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> buttonRemoveRoute.setEnabled(objects != null && objects.length > 0)));

		return tableCurrentRoutes;
	}

	private JComponent getPanelRight()
	{
		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);

		FlatPanel selectedRoutePanel = new FlatPanel();

		// Applies the current edit flag, false at start, to the table and junction panel;
		// tableCurrentRoutes must already exist. Because selected is still false here, selection()
		// is not triggered.
		this.edit(isEditing);

		panelSelectedRoute = new PanelSelectedRoute();
		selectedRoutePanel.setLayout(new BorderLayout());
		selectedRoutePanel.add(panelSelectedRoute.withBottomBorder(), BorderLayout.NORTH);
		selectedRoutePanel.add(ArticSwingUtils.getPanelWithBorders(panelAreaConfigurationRouteJunctions, ArticSwingUtils.Border.TOP), BorderLayout.CENTER);
		tabbedPane.addTab(Shared.getMessage("Information"), selectedRoutePanel);

		return tabbedPane;
	}

	/**
	 * The buttons are created once and then added to or taken from the window menu by selection
	 * and deselection.
	 */
	public void createButtons()
	{
		buttonAddRoute = new FlatButton(Shared.getMessage("Add route"));
		buttonAddRoute.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_route.png"));
		buttonAddRoute.addActionListener(evt -> addNewRoute());

		buttonRemoveRoute = new FlatButton(Shared.getMessage("Remove route"));
		buttonRemoveRoute.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_route.png"));
		buttonRemoveRoute.addActionListener(evt -> removeRoute());
		// Stays disabled until a table selection enables it.
		buttonRemoveRoute.setEnabled(false);
	}

	/**
	 * Does nothing when the manager reports no changes. On success it shows a toast of level 0 and
	 * reloads the table; on failure it shows a toast of level 2.
	 */
	@Override
	public void saveChanges()
	{
		if(!configurationManager.hasChanges())
			return;

		if(configurationManager.saveChanges())
		{
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Changes succesfully saved"), (byte) 0);
			reload();
		}
		else
		{
			FlatToast.showToast((Window) getParentWindow().get(), Shared.getMessage("Changes could not be saved"), (byte) 2);
		}
	}

	/**
	 * Appends a route with the lowest unused number, so numbers 0, 1 and 3 give 2 and the name
	 * "New route (2)". Only the working configuration changes until saveChanges is called.
	 */
	private void addNewRoute()
	{
		RTZ32_AreaInformation_Route route = new RTZ32_AreaInformation_Route();

		route.number = getFirstAvailableNumber();
		route.name = Shared.getMessage("New route") + " (" + route.number + ")";
		route.description = "";
		configurationManager.getWorkingConfiguration().routes.add(route);
		reloadTableCurrentRoutes.run();
	}

	/**
	 * Removes each selected object from the working list, then clears the selection before
	 * reloading.
	 */
	private void removeRoute()
	{
		for(Object obj : tableCurrentRoutes.getSelectedData())
			configurationManager.getWorkingConfiguration().routes.remove(obj);
		tableCurrentRoutes.clearSelection();
		reloadTableCurrentRoutes.run();
	}

	/**
	 * Columns are bound to route fields by name. A double-click opens the route manager window
	 * only when exactly one row is selected.
	 */
	private static FlatTableVerticalFilter getTableConfigurationRoutes()
	{
		FlatTableVerticalFilter table = new FlatTableVerticalFilter();

		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "number", (float) 0.33, true, true, SwingConstants.LEFT));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", (float) 0.33, true, true, SwingConstants.LEFT));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", (float) 0.33, true, true, SwingConstants.LEFT));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Time") +
																							" (" + Shared.getMessage("seconds") + ")",
																						"time", (float) 0.33, true, true, SwingConstants.LEFT));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Speed") + " (km/h)", "speed", (float) 0.33, true, true, SwingConstants.LEFT));
		table.initialise();

		table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects ->
			{
				if(objects == null || objects.length != 1)
					return;
				RTZ32_AreaInformation_Route route = RTZ32_AreaInformation_Route.class.cast(objects[0]);
				GuiManager.newRouteManagerWindow(route);
			}
		));

		// The sort column is named by its localized header title, so it must match the title given
		// to the Number column above.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		table.tableData.properties.sortAscendent = true;
		// Multiple selection lets removeRoute delete several routes at once.
		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setMinimumSize(new Dimension(0, 0));
		table.setEditable(false);
		table.allowEditing(false);
		return table;
	}

	// -------------------------------------------------------------------------------------------------------------------------------------
	// PANEL OVERRIDES
	// -------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void selection()
	{
		// Runs only when a parent window exists. It calls deselection first so the buttons are not
		// added twice, and it adds them only in edit mode.
		getParentWindow().ifPresent(window ->
		{
			deselection();
			selected = true;
			if(isEditing)
			{
				((ArticWindow) ArticWindow.class.cast(window)).addButtonSeparator();
				((ArticWindow) ArticWindow.class.cast(window)).addButtonMenu(new FlatButton[]{buttonAddRoute,
																							buttonRemoveRoute
																							});
				((ArticWindow) ArticWindow.class.cast(window)).addButtonSeparator();
			}
		}
		);
	}

	@Override
	public void deselection()
	{
		// Marks the panel unselected and takes the two route buttons off the window menu.
		getParentWindow().ifPresent(window ->
		{
			selected = false;
			ArticWindow articWindow = (ArticWindow) window;
			articWindow.removeComponentMenu(new Component[]{buttonAddRoute,
															buttonRemoveRoute
															});
		}
		);
	}

	@Override
	public void reload()
	{
		reloadTableCurrentRoutes.run();
	}

	@Override
	public void timer()
	{
		// Forwards the periodic tick only once the junction tables panel exists.
		if(panelAreaConfigurationRouteJunctions != null)
		{
			panelAreaConfigurationRouteJunctions.timer();
		}
	}

	/**
	 * Requires initialise to have run, since tableCurrentRoutes is used here. Calling selection
	 * again rebuilds the menu so the buttons appear or disappear with the mode.
	 */
	@Override
	public void edit(boolean value)
	{
		isEditing = value;
		tableCurrentRoutes.setEditable(value);
		panelAreaConfigurationRouteJunctions.edit(value);
		if(selected)
			selection();
	}

	private int getFirstAvailableNumber()
	{
		// Counts upward from 0 on an unbounded stream and stops at the first free number. Because
		// the routes list is finite, findFirst always finds one and get cannot fail.
		return Stream.iterate(0, val -> val + 1).filter(this::nonExistingNumber).findFirst().get();
	}

	private boolean nonExistingNumber(Integer val)
	{
		// Rebuilds the list of used numbers for every candidate it tests.
		return !configurationManager.getWorkingConfiguration().routes.stream().map(route -> route.number).collect(Collectors.toList()).contains(val);
	}

	@Override
	public void configurationChanged(AreaRTZConfigurationManager configurationManager)
	{
		// Called by the manager when the configuration changes; the table reloads from the working
		// configuration.
		this.reload();
	}

	// -------------------------------------------------------------------------------------------------------------------------------------
	// SUB CLASSES
	// -------------------------------------------------------------------------------------------------------------------------------------

	private class PanelSelectedRoute extends ArticFlatPanel
	{
		/**
		 * A null value means the form shows empty fields.
		 */
		private RTZ32_AreaInformation_Route currentRoute;
		private FlatTableInput tableData;

		public PanelSelectedRoute()
		{
			this(null);
		}

		/**
		 * initialise must run first, because setSelectedRoute reloads into tableData.
		 */
		public PanelSelectedRoute(RTZ32_AreaInformation_Route currentRoute)
		{
			initialise();
			setSelectedRoute(currentRoute);
		}

		private void initialise()
		{
			tableData = new FlatTableInput(150);
			tableData.addTitle(Shared.getMessage("Selected route"));
			tableData.addTextField(Shared.getMessage("Number"), 24);
			tableData.addTextField(Shared.getMessage("Name"), 24);
			tableData.addTextField(Shared.getMessage("Description"), 24);
			// The form is read-only; it only mirrors the route selected in the table.
			tableData.setEditable(false);

			setLayout(new BorderLayout());
			add(tableData.getScrollPane(), BorderLayout.CENTER);
			// BorderLayout.NORTH uses the preferred height, which here comes from the form's own
			// height. The width of 0 is fine because the layout stretches the panel across.
			setPreferredSize(new Dimension(0, tableData.getDimensionHeight() + 1));
		}

		public void setSelectedRoute(RTZ32_AreaInformation_Route route)
		{
			this.currentRoute = route;
			reload();
		}

		@Override
		public void reload()
		{
			// Fields are addressed by the same localized labels used when they were created. With
			// no route, every field is set to an empty string.
			if(currentRoute != null)
			{
				tableData.setValue(Shared.getMessage("Number"), currentRoute.number);
				tableData.setValue(Shared.getMessage("Name"), currentRoute.name);
				tableData.setValue(Shared.getMessage("Description"), currentRoute.description);
			}
			else
			{
				tableData.getComponentsNames().forEach(name -> tableData.setValue(name, ""));
			}
		}
	}

	// -------------------------------------------------------------------------------------------------------------------------------------
	// INTERFACE IMPLEMENTATION
	// -------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public Optional<List<Device>> getSelectedJunctions()
	{
		// Always returns a present Optional, which may hold an empty list. Routes with null
		// junctions and identifiers with no known device are skipped, and duplicates are removed:
		// routes [X,Y] and [Y,Z] give [X,Y,Z].
		return Optional.of(	Stream	.of(tableCurrentRoutes.getSelectedData())
									.map(RTZ32_AreaInformation_Route.class::cast)
									.filter(route -> route.junctions != null)
									.flatMap(route -> route.junctions.stream())
									.map(junction -> Shared.model.modelDevices.getDevice(junction.identifier))
									.filter(Objects::nonNull)
									.distinct()
									.collect(Collectors.toList())
							);
	}
}
