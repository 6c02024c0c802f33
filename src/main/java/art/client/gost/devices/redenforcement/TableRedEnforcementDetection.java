/*
 * Builds the red-enforcement detection table. A nested enum defines the detection states, their
 * numeric values, query filters and allowed moves, and the table class plugs those states into the
 * shared detection table. Choosing a state filter rewrites the pagination filter and toggles the
 * State column and the calendars. Selecting a row fetches the full detection and opens its panel.
 * When a detection changes, its row takes the new state and is dropped if it no longer fits the
 * filter.
 */
package art.client.gost.devices.redenforcement;

import art.client.gost.Gost;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.controllers.AbstractPaginationController;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesRedEnforcement;
import art.client.gost.listeners.DetectionListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_Summary;

import java.awt.Component;

public class TableRedEnforcementDetection extends AbstractTableDetections<RedEnforcement_Detection_Summary, RedEnforcement_Detection>
{
	enum DETECTION_STATES implements IDetectionState<RedEnforcement_Detection>
	{
		/**
		 * The numeric values do not follow declaration order: DISCARDED is 2 and
		 * VALIDATION_PENDING is 3. Compare states by getStateValue, not by ordinal.
		 */
		REVISION_PENDING("Revision pending", "Revise", 0), REVISED("Revised", "Revised", 1), VALIDATION_PENDING("Validation pending", "Validate", 3), VIOLATION_SENT("Violation sent", "", 4), VIOLATION_PROCESSED("Violation processed",
				"", 5), DISCARDED("Discarded", "Discard", 2);

		private final String name;
		private final String action;
		private final int state;

		private DETECTION_STATES(String name, String action, int state)
		{
			this.name = name;
			this.action = action;
			this.state = state;
		}

		@Override
		public String toString()
		{
			return Gost.getMessage(this.name);
		}

		@Override
		public String getActionName()
		{
			return Gost.getMessage(this.action);
		}

		@Override
		public int getStateValue()
		{
			return this.state;
		}

		/**
		 * Only VIOLATION_SENT, VIOLATION_PROCESSED and DISCARDED return true. filterChanged uses
		 * this to decide whether the date calendars are shown.
		 */
		public boolean requireTimestamp()
		{
			switch (this)
			{
				case REVISION_PENDING:
					return false;

				case REVISED:
					return false;
				case VALIDATION_PENDING:
					return false;
				case VIOLATION_SENT:
					return true;
				case VIOLATION_PROCESSED:
					return true;
				case DISCARDED:
					return true;
				default:
					throw new AssertionError();
			}
		}

		@Override
		public IDetectionState[] getAllowedTransitions(RedEnforcement_Detection detection)
		{
			switch (this)
			{
				case REVISION_PENDING:
					return new IDetectionState[] { DISCARDED, VALIDATION_PENDING };

				case REVISED:
					return new IDetectionState[] { DISCARDED, VALIDATION_PENDING };
				case VALIDATION_PENDING:
					return new IDetectionState[] { DISCARDED };
				case VIOLATION_SENT:
					return new IDetectionState[] {};
				case VIOLATION_PROCESSED:
					return new IDetectionState[] {};
				case DISCARDED:
					return new IDetectionState[] { VALIDATION_PENDING };
				default:
					throw new AssertionError();
			}
		}

		@Override
		public String getFilter()
		{
			// Builds the clause appended to the pagination query. For example, VALIDATION_PENDING
			// gives " AND state IN (3)".
			return " AND state IN (%val)".replace("%val", String.valueOf(getStateValue()));
		}

		@Override
		public IDetectionState getTransition()
		{
			switch (this)
			{
				case REVISION_PENDING:
					return REVISED;
				case REVISED:
					return VALIDATION_PENDING;
				case VALIDATION_PENDING:
					return VALIDATION_PENDING;
				case DISCARDED:
					return REVISED;
			}

			return null;
		}
	}

	public TableRedEnforcementDetection(DetectionListener listener)
	{
		super(listener);
	}

	@Override
	protected boolean passesCustomFilter(RedEnforcement_Detection_Summary detection)
	{
		return true;
	}

	@Override
	protected void initialiseTable()
	{
		TableDataColumn colStates = TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("State"), "stateName", 0.25f, false, true, 2);
		colStates.minWidth = 15;
		colStates.maxWidth = 9999;

		tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Timestamp"), "timestamp", 0.4f, false, true, 2));
		tableData.addTableColumn(colStates);
		tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), "plate", 0.15f, false, true, 2));
		tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Record"), "record", 0.2f, false, true, 0));

		initialise();
	}

	@Override
	protected IDetectionState[] getStates()
	{
		return DETECTION_STATES.values();
	}

	@Override
	protected Component itemSelected(RedEnforcement_Detection_Summary detection)
	{
		// Looks up the device by the summary's identifier and fetches the full detection by
		// number. get() throws NoSuchElementException when nothing comes back.
		RedEnforcement_Detection response = InvokesRedEnforcement.getDetectionNoException(getDevice(detection.deviceIdentifier), detection.number).get();
		return new PanelRedEnforcementDetection((RedEnforcement) getDevice(detection.deviceIdentifier), response, getStates());
	}

	@Override
	protected void filterChanged(IDetectionState newFilter)
	{
		// Parameters from the previous filter are cleared first so they do not carry into the new
		// query.
		panelPagination.clearCustomInteropParameters();
		panelPagination.setFilter(newFilter.getFilter());

		// Only a state value of Integer.MIN_VALUE shows the State column. Every DETECTION_STATES
		// value lies between 0 and 5, so choosing one of them hides the column.
		if (newFilter.getStateValue() == Integer.MIN_VALUE)
		{
			showColumn(Gost.getMessage("State"));
		} else
		{
			hideColumn(Gost.getMessage("State"));
		}
		
		if (newFilter instanceof DETECTION_STATES)
		{
			panelPagination.setCalendarsVisible(((DETECTION_STATES)DETECTION_STATES.class.cast(newFilter)).requireTimestamp());
		} else
		{
			// Any filter that is not a DETECTION_STATES value always shows the calendars.
			panelPagination.setCalendarsVisible(true);
		}

		repaint();
	}

	@Override
	public AbstractPaginationController getPaginationController()
	{
		return new PaginationControllerRedEnforcement(getDevice(), getDevices());
	}

	@Override
	public void detectionChanged(RedEnforcement_Detection detection)
	{
		// Finds the row with the same detection number. Any exception from casting or comparing a
		// row is swallowed, and the scan goes on.
		for (Object obj : getData())
		{
			try
			{
				if (detection.number == ((RedEnforcement_Detection_Summary) obj).number)
				{
					((RedEnforcement_Detection_Summary) obj).state = detection.getLastState().state;
					// If the new state fails the active filter, the row is removed and the
					// selection is cleared.
					if (!passesFilter(detection))
					{
						tableData.removeData(obj);
						deselect();
					}
				}
			} catch (Exception ex)
			{
				// Ignored
			}
		}

		repaint();
	}
}
