/*
 * Shows terminal vehicles for a customs device in a read-only table and marks in orange each row
 * where a non-priority vehicle sits in a priority lane. getData fetches
 * 'getTerminalVehiclesLastChange' records using the inherited timestamp, wraps each in a
 * ParkingStatusVehicleBean and passes them to updateTableAndScroll. getTableVerticalFilter builds
 * the columns, then replaces the table's cell renderer with MyTableCellRender. MyTableCellRender
 * keeps the previous renderer, calls it for every cell and adjusts only the background of the
 * component it returns. The highlight reads isPriority and isPriorityLane from each row's bean, so
 * the renderer needs the table to hold ParkingStatusVehicleBean rows.
 */
package art.client.GUI.components.devices.window.customs.status.vehicles;

import art.client.GUI.components.devices.window.customs.status.beans.ParkingStatusVehicleBean;
import art.client.invokes.InvokesCustoms;
import art.client.models.Shared;
import art.library.gui.flat.FlatCheck;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.parking.status.ParkingStatusVehicle;
import art.library.model.devices.rzeszow.customs.Customs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class PanelCustomsStatusTerminalVehicles extends PanelCustomsStatusGenericVehicles
{
	public PanelCustomsStatusTerminalVehicles(final Customs device)
	{
		super(device);
	}

	@Override
	protected void getData() throws SerializationException
	{
		// Renames the running thread with the operation and the time as HH:mm:ss; the name stays
		// after the method returns.
		Thread.currentThread().setName("Processing - getTerminalVehicles - " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));

		// Null response, missing table data, a null value or an empty array each skip the update,
		// leaving the table as it was.
		final InteropResponse response = InvokesCustoms.getVehicles(device, "getTerminalVehiclesLastChange", String.valueOf(timestamp));
		if (response != null)
			if (tableRealtime.tableData != null)
				if (response.getValue() != null)
					if (response.getValue().length > 0)
					{
						final List<ParkingStatusVehicleBean> realtimeList = new ArrayList<>();
						Arrays.asList(response.getValue()).forEach(result ->
						{
							// A non-ParkingStatusVehicle element throws ClassCastException before
							// updateTableAndScroll, so that batch adds no rows.
							final ParkingStatusVehicle parkingStatusVehicle = (ParkingStatusVehicle) result;
							final ParkingStatusVehicleBean vehicle = new ParkingStatusVehicleBean(parkingStatusVehicle);

							realtimeList.add(vehicle);
						});

						updateTableAndScroll(realtimeList);
					}
	}

	@Override
	protected FlatTableVerticalFilter getTableVerticalFilter()
	{
		// Each string names the bean getter that supplies the column; the Lane column reads
		// getLaneText, and the header strings are localized through Shared.getMessage.
		final FlatTableVerticalFilter tableVertical = new FlatTableVerticalFilter();
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "getTimestamp", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Parking"), "getParkingName", 1f / 5f, false, true, 2));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Plate"), "getPlate", 1f / 10f, false, true, 2));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Lane"), "getLaneText", 1f / 10f, false, true, 2));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Length (m)"), "getLength", 0.085F, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Time to leave"), "getTimeToLeave", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Time to leave real"), "getTimeToLeaveReal", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Time exit parking"), "getExitTimestamp", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Time barrier 1"), "getBarrier1Timestamp", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Time barrier 2"), "getBarrier2Timestamp", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Access method"), "getBarrier2AccessMethod", 1f / 8f, false, true, 2));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Exit on time"), "isExitOnTime", 0.075F, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Priority"), "isPriority", 0.075F, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Manual"), "isAddedManualy", 0.075F, false, true, 0));

		tableVertical.initialise();
		// The sort key must match the localized Timestamp header above; sortAscendent false puts
		// newest first.
		tableVertical.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
		tableVertical.tableData.properties.sortAscendent = false;
		tableVertical.tableData.setMaximumRows(10000);
		tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		tableVertical.setMinimumSize(new Dimension(0, 0));
		tableVertical.setEditable(false);
		tableVertical.allowEditing(false);
		tableVertical.setDeletable(false);
		tableVertical.setNewable(false);
		tableVertical.setIndexable(true);
		// tableVertical.tableCellRender is read before setFlatCellRender runs, so
		// MyTableCellRender wraps the renderer the table had until now; the same table is passed
		// twice, once to the superclass and once for reading row beans.
		tableVertical.setFlatCellRender(new MyTableCellRender(tableVertical, tableVertical.tableCellRender, tableVertical));

		return tableVertical;
	}

	/**
	 * Wraps another FlatCellRender: the wrapped one draws the cell content, and this one only sets
	 * opacity and background for each row.
	 */
	private class MyTableCellRender extends FlatCellRender
	{
		/**
		 * Renderer that was installed before this one; every call goes to it first.
		 */
		private final FlatCellRender render;
		/**
		 * Table whose tableData supplies the bean for the row being rendered.
		 */
		private final FlatTable renderTable;

		public MyTableCellRender(final FlatTable flatTable, final FlatCellRender render, final FlatTable table)
		{
			super(flatTable);

			this.render = render;
			renderTable = table;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The row index from JTable goes straight to tableData.getData, so every cell of a row
			// gets the same bean and the same highlight decision.
			final ParkingStatusVehicleBean bean = (ParkingStatusVehicleBean) renderTable.tableData.getData(row);

			// Delegating first keeps the original text, formatting and selection look; the colour
			// change below is applied on top of that component.
			final Component com = render.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// Non-priority vehicle in a priority lane
			if (!bean.isPriority() && bean.isPriorityLane())
				try
				{
					// Only FlatLabel and FlatCheck components turn orange, and the colour is
					// painted only because opaque is set to true; other component types are
					// returned unchanged apart from revalidate. Exceptions here are dropped, so a
					// failed highlight still returns the rendered cell.
					if (com instanceof FlatLabel)
					{
						FlatLabel.class.cast(com).getLook().colorBackground = Color.orange;
						FlatLabel.class.cast(com).getLook().opaque = true;
					}
					else if (com instanceof FlatCheck)
					{
						FlatCheck.class.cast(com).getLook().colorBackground = Color.orange;
						FlatCheck.class.cast(com).getLook().opaque = true;
					}
					com.revalidate();
				}
				catch (Exception e)
				{
				}
			else
			{
				// Other rows switch opacity off but leave colorBackground untouched, so a
				// component coloured orange for an earlier row stops painting that colour; this
				// reset keeps a highlight from spreading if the wrapped renderer reuses one
				// component for many cells.
				if (com instanceof FlatLabel)
					FlatLabel.class.cast(com).getLook().opaque = false;
				else if (com instanceof FlatCheck)
					FlatCheck.class.cast(com).getLook().opaque = false;

				com.revalidate();
			}

			// Returns the delegate's own component, changed in place.
			return com;
		}
	}
}
