/*
 * Shows rejected vehicles for a customs device in a read-only table. Beneath the table are two
 * numeric fields holding the device's priority and non-priority queue lengths at the border input.
 * The constructor hands the device to the superclass and then calls reload, which needs the
 * borderLength form built in initialise. reload reads the queue lengths from the device status and
 * then calls timer. getData fetches 'getRejectedVehiclesLastChange' records, wraps each in a
 * ParkingStatusVehicleBean and passes them to updateTableAndScroll.
 */
package art.client.GUI.components.devices.window.customs.status.vehicles;

import art.client.GUI.components.devices.window.customs.status.beans.ParkingStatusVehicleBean;
import art.client.invokes.InvokesCustoms;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.parking.status.ParkingStatusVehicle;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsStatus;
import art.library.model.devices.rzeszow.customs.status.CustomsStatusAreaBorderInput;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListSelectionModel;

public class PanelCustomsStatusRejectedVehicles extends PanelCustomsStatusGenericVehicles
{
	/**
	 * Input form whose two numeric fields are addressed by their localized labels; created in
	 * initialise and written by reload.
	 */
	private FlatTableInput borderLength;
	/**
	 * Border data last shown; reload replaces it on each call and never sets it to null.
	 */
	private CustomsStatusAreaBorderInput borderStatus;

	public PanelCustomsStatusRejectedVehicles(final Customs device)
	{
		super(device);

		// Loads the queue lengths and starts timer once the superclass constructor is done; reload
		// prints any failure instead of throwing it, so construction still completes.
		reload(device);
	}

	@Override
	protected void initialise()
	{
		// The superclass builds its parts first, including panelTable, which is restyled just
		// below.
		super.initialise();

		panelTable.setRaisedBorder(0, 0, 1, 0);

		final FlatPanel panelBottom = new FlatPanel();

		// The message strings used as field labels here are also the keys reload passes to
		// setValue, so both places must use the same keys.
		borderLength = new FlatTableInput(180);
		borderLength.addTitle(Shared.getMessage("Border input"), 26);

		borderLength.addNumericTextField(Shared.getMessage("Priority queue length"), 0.0, 0.0, 24);
		borderLength.setMeasurementUnits(Shared.getMessage("Priority queue length"), Shared.getMessage("meters"), 100, 0);

		borderLength.addNumericTextField(Shared.getMessage("No priority queue length"), 0.0, 0.0, 24);
		borderLength.setMeasurementUnits(Shared.getMessage("No priority queue length"), Shared.getMessage("meters"), 100, 0);

		panelBottom.setLayout(new BorderLayout());
		panelBottom.add(borderLength.getScrollPane(), BorderLayout.CENTER);
		panelBottom.setRaisedBorder(0, 0, 1, 0);
		// BorderLayout.SOUTH is a BorderLayout constraint, so placing the form at the bottom
		// relies on this panel using a BorderLayout.
		add(panelBottom, BorderLayout.SOUTH);

		setRaisedBorder(0, 0, 0, 0);
		
		removeDataManually(true);
	}

	public void reload(final Customs device)
	{
		try
		{
			if (device != null)
				this.device = device;
			
			final CustomsStatus status = device.getDeviceStatus();

			// BORDER INPUT
			borderStatus = new CustomsStatusAreaBorderInput();
			// borderStatus starts as a fresh CustomsStatusAreaBorderInput, so its defaults are
			// shown when no area has a border input; otherwise the last area in larea with a
			// non-null borderInput wins, e.g. areas A (with input), B (without), C (with input)
			// leave C's values. The lambda may reassign borderStatus because it is a field, not a
			// local variable.
			status.larea.forEach(area ->
			{
				if (area.borderInput != null)
					borderStatus = area.borderInput;
			});

			// Math.round shows whole meters, e.g. 12.5 becomes 13 and 12.4 becomes 12.
			borderLength.setValue(Shared.getMessage("Priority queue length"), Math.round(borderStatus.priorityQueueLength));
			borderLength.setValue(Shared.getMessage("No priority queue length"), Math.round(borderStatus.noPriorityQueueLength));

			// timer runs only when every step above succeeded; any exception jumps to the catch
			// and skips it.
			timer();
		}
		catch (Exception ex)
		{
			// Errors are printed and swallowed, so callers of reload, the constructor included,
			// never see them.
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void getData() throws SerializationException
	{
		// Renames the current thread with a label and the time as HH:mm:ss, e.g. '... - 09:30:00';
		// the name stays after the method returns.
		Thread.currentThread().setName("Processing - getBorderVehiclesLastChange - " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));

		// Asks for 'getRejectedVehiclesLastChange' with the inherited timestamp as text; a null,
		// missing or empty result falls through the guards below without touching the table.
		final InteropResponse response = InvokesCustoms.getVehicles(device, "getRejectedVehiclesLastChange", String.valueOf(timestamp));
		if (response != null)
			if (tableRealtime.tableData != null)
				if (response.getValue() != null)
					if (response.getValue().length > 0)
					{
						final List<ParkingStatusVehicleBean> realtimeList = new ArrayList<>();
						Arrays.asList(response.getValue()).forEach(result ->
						{
							// An element that is not a ParkingStatusVehicle throws
							// ClassCastException before updateTableAndScroll, so none of that
							// batch is added.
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
		// Column order is display order, with the timestamp first and the rejection reason and LPR
		// last; each string names the bean getter that supplies the cell.
		final FlatTableVerticalFilter tableVertical = new FlatTableVerticalFilter();
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "getTimestamp", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Parking"), "getParkingName", 1f / 5f, false, true, 2));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Plate"), "getPlate", 1f / 10f, false, true, 2));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Length (m)"), "getLength", 0.085F, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Time to leave"), "getTimeToLeave", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Time to leave real"), "getTimeToLeaveReal", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Time ticket"), "getTimeTiket", "dd/MM HH:mm:ss", 1f / 8f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Priority"), "isPriority", 0.075F, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Manual"), "isAddedManualy", 0.075F, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Reason"), "getRejectionReason", 1f / 4f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("LPR"), "getLPR", 1f / 10f, false, true, 0));


		tableVertical.initialise();

		// The sort key must equal the localized Timestamp header above; false means newest first.
		tableVertical.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
		tableVertical.tableData.properties.sortAscendent = false;
		tableVertical.tableData.setMaximumRows(10000);
		tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		tableVertical.setMinimumSize(new Dimension(0, 0));
		tableVertical.setEditable(false);
		tableVertical.allowEditing(false);
		tableVertical.setDeletable(false);
		tableVertical.setNewable(false);
		// Unlike the on-way panel, this table passes true to setIndexable.
		tableVertical.setIndexable(true);

		return tableVertical;
	}
}
