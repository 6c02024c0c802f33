/*
 * Lists the junctions of one route, showing controller name and number, program, the first three
 * signal groups, and relative and absolute distance. Computed columns are resolved by method name
 * on this object, which is why those private methods carry the unused-warning suppression. reload
 * and timer both call updateDistances, which orders the route's junctions by absolute position,
 * recomputes the distance to the next junction, replaces route.junctions with the sorted list, and
 * re-sorts the table when anything changed. The route is held in a field and its junction objects
 * are changed in place.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes;

import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingConstants;

public class PanelRTZConfigurationJunctionCoordination extends FlatTableVerticalFilter
{
	// ---------------------------------------------------------------------------------------------------
	// ATTRIBUTES
	// ---------------------------------------------------------------------------------------------------

	private RTZ32_AreaInformation_Route route;

	// ---------------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------------------------------------------------------------

	public PanelRTZConfigurationJunctionCoordination(RTZ32_AreaInformation_Route route)
	{
		// The columns must exist before reload puts rows into tableData.
		initialiseTable();
		reload(route);
	}

	/**
	 * Starts with an empty table.
	 */
	public PanelRTZConfigurationJunctionCoordination()
	{
		this(null);
	}

	// ---------------------------------------------------------------------------------------------------
	// PRIVATE METHODS
	// ---------------------------------------------------------------------------------------------------

	private void initialiseTable()
	{
		// A column given this object and a method name gets its value from that method, which is
		// called with the row object.
		this.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller"), this, "getControllerName", (float) 0.2, false, true, SwingConstants.LEFT));
		this.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller number"), this, "getControllerNumber", (float) 0.2, false, true, SwingConstants.LEFT));
		this.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Program"), "program", (float) 0.2, true, true, SwingConstants.LEFT));
		this.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group 1"), this, "getGroup1", (float) 0.2, false, true, SwingConstants.LEFT));
		this.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group 2"), this, "getGroup2", (float) 0.2, false, true, SwingConstants.LEFT));
		this.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group 3"), this, "getGroup3", (float) 0.2, false, true, SwingConstants.LEFT));
		// This value is not edited by the user; updateDistances computes it.
		this.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Relative distance"), "distanceNextJunction", (float) 0.2, false, true, SwingConstants.LEFT));
		this.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Absolute distance"), "distancePosition", (float) 0.2, true, true, SwingConstants.LEFT));
		this.initialise();
		// The sort column is named by its localized title, so it must match the Absolute distance
		// header.
		this.tableData.properties.sortNameColumn = Shared.getMessage("Absolute distance");
		this.tableData.properties.sortAscendent = true;
		this.allowEditing(false);
		this.setEditable(false);
		this.revalidate();
		this.repaint();
	}

	/**
	 * For groupsNumbers [4,7], finds group 4 among the controller's rtz32 groups and returns "G4
	 * " followed by its type and type name. Any failure gives an empty string: no first entry, an
	 * unknown device, a device of another class, or no matching group.
	 */
	@SuppressWarnings("unused")
	private String getGroup1(Object obj)
	{
		try
		{
			int numberGroup = ((RTZ32_AreaInformation_Junction) RTZ32_AreaInformation_Junction.class.cast(obj)).groupsNumbers.get(0);
			RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(((RTZ32_AreaInformation_Junction) RTZ32_AreaInformation_Junction.class.cast(obj)).identifier);
			RTZ32_Configuration_Group group = Stream.of(controller.getDeviceConfiguration().rtz32.groups).filter(grp -> grp.number == numberGroup).findFirst().get();
			return "G" + group.number + "  " + group.getType() + "  " + group.getTypeName();
		}
		catch(Exception e) {}
		return "";
	}

	/**
	 * Same as getGroup1 but uses the second group number, so a junction with one group number
	 * shows an empty cell.
	 */
	@SuppressWarnings("unused")
	private String getGroup2(Object obj)
	{
		try
		{
			int numberGroup = ((RTZ32_AreaInformation_Junction) RTZ32_AreaInformation_Junction.class.cast(obj)).groupsNumbers.get(1);
			RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(((RTZ32_AreaInformation_Junction) RTZ32_AreaInformation_Junction.class.cast(obj)).identifier);
			RTZ32_Configuration_Group group = Stream.of(controller.getDeviceConfiguration().rtz32.groups).filter(grp -> grp.number == numberGroup).findFirst().get();
			return "G" + group.number + "  " + group.getType() + "  " + group.getTypeName();
		}
		catch(Exception e) {}
		return "";
	}

	/**
	 * Same as getGroup1 but uses the third group number.
	 */
	@SuppressWarnings("unused")
	private String getGroup3(Object obj)
	{
		try
		{
			int numberGroup = ((RTZ32_AreaInformation_Junction) RTZ32_AreaInformation_Junction.class.cast(obj)).groupsNumbers.get(2);
			RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(((RTZ32_AreaInformation_Junction) RTZ32_AreaInformation_Junction.class.cast(obj)).identifier);
			RTZ32_Configuration_Group group = Stream.of(controller.getDeviceConfiguration().rtz32.groups).filter(grp -> grp.number == numberGroup).findFirst().get();
			return "G" + group.number + "  " + group.getType() + "  " + group.getTypeName();
		}
		catch(Exception e) {}
		return "";
	}

	@SuppressWarnings("unused")
	private String getControllerName(Object obj)
	{
		// Shows "?" when the identifier matches no known device; otherwise shows the device's
		// toString.
		Optional<Device> devOpt = Optional.ofNullable(Shared.model.modelDevices.getDevice(((RTZ32_AreaInformation_Junction) RTZ32_AreaInformation_Junction.class.cast(obj)).identifier));
		return devOpt.isPresent() ? devOpt.get().toString() : "?";

	}

	@SuppressWarnings("unused")
	private String getControllerNumber(Object obj)
	{
		Optional<Device> devOpt = Optional.ofNullable(Shared.model.modelDevices.getDevice(((RTZ32_AreaInformation_Junction) RTZ32_AreaInformation_Junction.class.cast(obj)).identifier));
		// Shows "?" when the device is unknown; otherwise shows the number from the device
		// information.
		return devOpt.isPresent() ? String.valueOf(devOpt.get().getDeviceInformation().number) : "?";
	}

	// ---------------------------------------------------------------------------------------------------
	// PUBLIC METHODS
	// ---------------------------------------------------------------------------------------------------

	public void edit(boolean editing)
	{
		this.setEditable(editing);
	}

	public void clear()
	{
		// Dropping the route makes reload clear the table data.
		route = null;
		reload();
	}

	public void timer()
	{
		// Recomputing on each tick keeps the order and relative distances current after absolute
		// positions are edited.
		updateDistances();
	}

	public void reload()
	{
		// Distances and order are updated before setData, so the table receives the sorted list.
		updateDistances();
		if(route != null)
			tableData.setData(route.junctions.toArray());
		else
			tableData.clearData();
		repaint();
	}

	public void reload(RTZ32_AreaInformation_Route route)
	{
		// Replaces the shown route, which may be null, and refreshes.
		this.route = route;
		reload();
	}

	public RTZ32_AreaInformation_Junction[] getJunctions()
	{
		// Reads the rows back from the table's data, not from the route, so the order is the
		// table's data order.
		return Stream	.of(getData())
						.map(RTZ32_AreaInformation_Junction.class::cast)
						.toArray(RTZ32_AreaInformation_Junction[]::new);
	}

	/**
	 * Positions 100, 0 and 250 sort to 0, 100 and 250, giving relative distances 100, 150 and 0,
	 * because the last junction has no next one. The array holds the same objects as the route, so
	 * the route's junctions receive the new distances.
	 */
	private void updateDistances()
	{
		if(route == null
		|| route.junctions == null)
		{
			repaint();
			return;
		}
		RTZ32_AreaInformation_Junction[] junctions = route.junctions.stream()
																	.sorted(Comparator.comparingInt(val -> val.distancePosition))
																	.toArray(RTZ32_AreaInformation_Junction[]::new);
		// The snapshot is taken before any distance changes, so the comparison below catches
		// changed distances as well as a changed order.
		Object copy = Serialization.clone(route.junctions);
		for(int i = 0; i < junctions.length; i++)
		{
			if(junctions.length > i + 1)
				junctions[i].distanceNextJunction = junctions[i + 1].distancePosition - junctions[i].distancePosition;
			else
				junctions[i].distanceNextJunction = 0;
		}
		// Stream sorting is stable, so junctions at equal positions keep their relative order.
		route.junctions = route.junctions	.stream()
											.sorted(Comparator.comparingInt(val -> val.distancePosition))
											.collect(Collectors.toList());
		try
		{
			// Any exception from the comparison is ignored, and the table is repainted anyway.
			if(!Serialization.equals(copy, route.junctions))
			{
				// Re-sorts using the table's current sort column and direction.
				this.tableData.sort(this.tableData.properties.sortNameColumn, this.tableData.properties.sortAscendent);
			}
		}
		catch(Exception e) { }
		repaint();
	}
}
