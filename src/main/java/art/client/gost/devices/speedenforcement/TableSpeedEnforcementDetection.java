/*
 * Lists speed-enforcement detections in a paged table and drives their review workflow. The nested
 * enum gives each detection state its state number, action label, query filter fragment and
 * transitions, and the table offers these states as filters. Choosing a filter resets the
 * pagination filter and toggles the State column and the date calendars. Selecting a row fetches
 * the full detection and opens a detail panel, while detectionChanged writes an edited detection's
 * new state back into the loaded rows.
 */
package art.client.gost.devices.speedenforcement;

import art.client.gost.Gost;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.controllers.AbstractPaginationController;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesSpeedEnforcement;
import art.client.gost.listeners.DetectionListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_Summary;

import java.awt.Component;

public class TableSpeedEnforcementDetection extends AbstractTableDetections<SpeedEnforcement_Detection_Summary, SpeedEnforcement_Detection> {

    /**
     * Constants are declared out of numeric order: DISCARDED is 2 but listed last. So values(),
     * and therefore getStates, yields them in declaration order, not by state number.
     */
    enum DETECTION_STATES implements IDetectionState<SpeedEnforcement_Detection> {
        REVISION_PENDING("Revision pending", "Revise", 0),
        REVISED("Revised", "Revised", 1),
        VALIDATION_PENDING("Validation pending", "Validate", 3),
        VIOLATION_SENT("Violation sent", "", 4),
        VIOLATION_PROCESSED("Violation processed", "", 5),
        DISCARDED("Discarded", "Discard", 2);

        private final String name;
        private final String action;
        /**
         * Number matched against the state column by getFilter, and compared with
         * Integer.MIN_VALUE in filterChanged.
         */
        private final int state;

        private DETECTION_STATES(String name, String action, int state) {
            this.name = name;
            this.action = action;
            this.state = state;
        }

        @Override
        public String toString() {
            return Gost.getMessage(name);
        }

        @Override
        public String getActionName() {
            return Gost.getMessage(action);
        }

        @Override
        public int getStateValue() {
            return state;
        }

        /**
         * True for the discarded, sent and processed states; filterChanged uses it to show the
         * date calendars only for those filters.
         */
        public boolean requireTimestamp() {
            switch (this) {
                case REVISION_PENDING:
                case REVISED:
                case VALIDATION_PENDING:
                    return false;
                case VIOLATION_PROCESSED:
                case VIOLATION_SENT:
                case DISCARDED:
                    return true;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        public IDetectionState[] getAllowedTransitions(SpeedEnforcement_Detection detection) {
            switch (this) {
                case REVISION_PENDING:
                    return new IDetectionState[]{DETECTION_STATES.DISCARDED, DETECTION_STATES.VALIDATION_PENDING};
                case REVISED:
                    return new IDetectionState[]{DETECTION_STATES.DISCARDED, DETECTION_STATES.VALIDATION_PENDING};
                case VALIDATION_PENDING:
                    return new IDetectionState[]{DETECTION_STATES.DISCARDED};
                case VIOLATION_PROCESSED:
                case VIOLATION_SENT:
                    return new IDetectionState[]{};
                case DISCARDED:
                    return new IDetectionState[]{DETECTION_STATES.VALIDATION_PENDING};
                default:
                    throw new AssertionError();
            }
        }

        @Override
        public String getFilter() {
            // Builds a clause for the paging query: REVISED gives " AND state IN (1)" and
            // VALIDATION_PENDING gives " AND state IN (3)".
            return " AND state IN (%val)".replace("%val", String.valueOf(getStateValue()));
        }

        @Override
        public IDetectionState getTransition() {
            switch (this) {
                case REVISION_PENDING:
                    return DETECTION_STATES.REVISED;
                case REVISED:
                case VALIDATION_PENDING:
                    return DETECTION_STATES.VALIDATION_PENDING;
                case DISCARDED:
                    return DETECTION_STATES.REVISED;
                case VIOLATION_PROCESSED:
                case VIOLATION_SENT:
                default:
                    return null;
            }
        }
    }


    public TableSpeedEnforcementDetection(DetectionListener listener) {
        super(listener);
    }

    @Override
    protected boolean passesCustomFilter(SpeedEnforcement_Detection_Summary detection) {
        return true;
    }

    @Override
    protected void initialiseTable() {
        // The State column is built first so its width limits can be set before it is added
        // second. Its translated label is the key later passed to showColumn and hideColumn.
        TableDataColumn columnState = TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("State"), "stateName", 0.25f, false, true, 2);
        columnState.minWidth = 15;
        columnState.maxWidth = 9999;
        tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Timestamp"), "timestamp", 0.4f, false, true, 2));
        tableData.addTableColumn(columnState);
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), "plate", 0.15f, false, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Record"), "record", 0.2f, false, true, 0));

        initialise();
    }

    @Override
    protected IDetectionState[] getStates() {
        return DETECTION_STATES.values();
    }

    @Override
    protected Component itemSelected(SpeedEnforcement_Detection_Summary detection) {
        // get() throws NoSuchElementException if the returned Optional is empty, so no panel is
        // built for a detection that could not be fetched.
        SpeedEnforcement_Detection response = (SpeedEnforcement_Detection) InvokesSpeedEnforcement.getDetectionNoException(getDevice(detection.deviceIdentifier), detection.number).get();

        return new PanelSpeedEnforcementDetection((SpeedEnforcement) getDevice(detection.deviceIdentifier), response, getStates());
    }

    @Override
    protected void filterChanged(IDetectionState newFilter) {
        // Custom parameters are cleared before the new filter is set, so nothing from the previous
        // filter carries over.
        panelPagination.clearCustomInteropParameters();
        panelPagination.setFilter(newFilter.getFilter());
        // No DETECTION_STATES constant uses Integer.MIN_VALUE, so choosing any of them hides the
        // State column.
        if (newFilter.getStateValue() == Integer.MIN_VALUE) {
            showColumn(Gost.getMessage("State"));
        } else {
            hideColumn(Gost.getMessage("State"));
        }

        if (newFilter instanceof DETECTION_STATES) {
            panelPagination.setCalendarsVisible(DETECTION_STATES.class.cast(newFilter).requireTimestamp());
        } else {
            panelPagination.setCalendarsVisible(true);
        }
        repaint();
    }

    @Override
    public AbstractPaginationController getPaginationController() {
        return new PaginationControllerSpeedEnforcement(getDevice(), getDevices());
    }

    @Override
    public void detectionChanged(SpeedEnforcement_Detection detection) {
        // Matches loaded rows by detection number and copies the newest state into each match. A
        // match that no longer passes the active filter is removed and the selection is cleared.
        for (Object obj : getData()) {
            // Any exception, such as a row of another type failing the cast, skips only that row.
            try {
                if (detection.number == ((SpeedEnforcement_Detection_Summary) obj).number) {
                    ((SpeedEnforcement_Detection_Summary) obj).state = detection.getLastState().state;
                    if (!passesFilter(detection)) {
                        tableData.removeData(obj);
                        deselect();
                    }
                }
            } catch (Exception e) {
                // Rows that cannot be updated are skipped
            }
        }
        repaint();
    }
}
