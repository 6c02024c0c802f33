package art.client.gost.components.tables;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.controllers.AbstractPaginationController;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.listeners.DetectionListener;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FieldPath;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.Calendar;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Table of the detections of an enforcement device (or of every device of a type), a page at a time,
 * filtered by state and, for the states that need it, by date. Selecting a row gives the listener the
 * panel that reviews the detection.
 *
 * @param <Z> summary of a detection (a row)
 * @param <Y> detection
 */
public abstract class AbstractTableDetections<Z, Y> extends FlatTable
{
    // Filter that lets every state through
    public static final IDetectionState<Object> ALL_STATES = new IDetectionState<Object>()
    {
        @Override
        public String toString()
        {
            return Gost.getMessage("All");
        }

        @Override
        public int getStateValue()
        {
            return Integer.MIN_VALUE;
        }

        @Override
        public String getFilter()
        {
            return "";
        }

        @Override
        public String getActionName()
        {
            return "";
        }

        @Override
        public IDetectionState getTransition()
        {
            return null;
        }

        @Override
        public IDetectionState[] getAllowedTransitions(Object clazz)
        {
            return new IDetectionState[0];
        }
    };

    protected final PanelPagination panelPagination = new PanelPagination();
    private final DetectionListener listener;
    private final FlatComboBox comboStates = new FlatComboBox();
    private IDetectionState stateFilter = ALL_STATES;
    private Device device = null;
    private List<Device> ldevice = null;

    public AbstractTableDetections(DetectionListener listener)
    {
        super();
        this.listener = listener;
        initialiseTable();

        comboStates.addItem(ALL_STATES);
        comboStates.addItems(getStates());
        comboStates.addItemListener(e ->
        {
            if (e.getStateChange() == ItemEvent.SELECTED) setStateFilter((IDetectionState) e.getItem());
        });
        add(ArticFlatPanel.getPanelWith(comboStates).withLeftLabel(Gost.getMessage("State")), BorderLayout.NORTH);
        add(panelPagination, BorderLayout.SOUTH);

        addFlatTableListener(new FlatTableListener()
        {
            @Override
            public void selection(Object[] objects)
            {
                if (objects.length == 1) select((Z) objects[0]);
            }
        });
    }

    /**
     * Shows the detections of the device, or of every device of the list when device is null; the first
     * state is the filter
     */
    public void setDevices(Device device, List<Device> ldevice)
    {
        this.device = device;
        this.ldevice = ldevice;
        panelPagination.controller = getPaginationController();
        if (comboStates.getSelectedItem() == getStates()[0]) setStateFilter(getStates()[0]);
        else comboStates.setSelectedItem(getStates()[0]);
    }

    /**
     * Filters by the state (ALL_STATES: every state) and shows the first page
     */
    public void setStateFilter(IDetectionState state)
    {
        stateFilter = state;
        if (comboStates.getSelectedItem() != state) comboStates.setSelectedItem(state);
        if (panelPagination.controller == null) return;
        filterChanged(state);
        panelPagination.showPage(0);
    }

    // The panel of the detection of the row, given to the listener
    private void select(Z summary)
    {
        Component panel = itemSelected(summary);
        if (panel instanceof AbstractPanelDetection)
        {
            ((AbstractPanelDetection<?, ?, Z>) panel).setParentTable(this);
            ((AbstractPanelDetection<?, ?, Z>) panel).reloadSummary(summary);
        }
        listener.detectionSelected(panel);
    }

    /**
     * Whether the detection, in its last state, passes the state filter
     */
    protected boolean passesFilter(Y detection)
    {
        if (stateFilter.getStateValue() == Integer.MIN_VALUE) return true;
        Object state = FieldPath.getOrNull(detection, "getLastState.state");
        return (state instanceof Number) && ((Number) state).intValue() == stateFilter.getStateValue();
    }

    /**
     * Clears the selection of the table; the panel of the detection stays
     */
    protected void deselect()
    {
        clearSelection();
    }

    public void showColumn(String name)
    {
        setColumnVisible(name, true);
    }

    public void hideColumn(String name)
    {
        setColumnVisible(name, false);
    }

    private void setColumnVisible(String name, boolean visible)
    {
        if (tableData.getTableColumn(name) == null || tableData.getTableColumn(name).visibility == visible) return;
        tableData.getTableColumn(name).visibility = visible;
        initialise();
    }

    public Device getDevice()
    {
        return device;
    }

    public List<Device> getDevices()
    {
        return ldevice;
    }

    /**
     * The device of the identifier: one of the table, else the one of the model
     */
    public Device getDevice(String identifier)
    {
        if (device != null && device.getIdentifier().equals(identifier)) return device;
        if (ldevice != null)
        {
            for (Device other : ldevice)
                if (other.getIdentifier().equals(identifier)) return other;
        }
        return Shared.model.modelDevices.getDevice(identifier);
    }

    protected abstract void initialiseTable();

    protected abstract IDetectionState[] getStates();

    protected abstract boolean passesCustomFilter(Z detection);

    protected abstract Component itemSelected(Z detection);

    protected abstract void filterChanged(IDetectionState newFilter);

    public abstract AbstractPaginationController getPaginationController();

    public abstract void detectionChanged(Y detection);

    /**
     * Dates of the filter and the pages: previous, number, next
     */
    public class PanelPagination extends FlatPanel
    {
        private AbstractPaginationController controller = null;
        private final FlatDatePicker datePickerFrom = new FlatDatePicker((byte) 0, Calendar.MONDAY, true, false);
        private final FlatDatePicker datePickerTo = new FlatDatePicker((byte) 0, Calendar.MONDAY, true, false);
        private final FlatPanel panelCalendars = new FlatPanel();
        private final FlatLabel labelPage = new FlatLabel();

        public PanelPagination()
        {
            super();
            // From the start of the day a week ago to the end of today
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            datePickerTo.setTimestamp(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            datePickerFrom.setTimestamp(calendar.getTimeInMillis());

            FlatButton buttonSearch = new FlatButton(Gost.getMessage("Search"));
            FlatButton buttonPrevious = new FlatButton("<");
            FlatButton buttonNext = new FlatButton(">");
            buttonSearch.addActionListener(e -> showPage(0));
            buttonPrevious.addActionListener(e -> showPage(controller.getCurrentPageNumber() - 1));
            buttonNext.addActionListener(e -> showPage(controller.getCurrentPageNumber() + 1));
            labelPage.setHorizontalAlignment(SwingConstants.CENTER);

            panelCalendars.setLayout(new GridLayout(3, 1));
            panelCalendars.add(ArticFlatPanel.getPanelWith(datePickerFrom).withLeftLabel(Gost.getMessage("From")));
            panelCalendars.add(ArticFlatPanel.getPanelWith(datePickerTo).withLeftLabel(Gost.getMessage("To")));
            panelCalendars.add(buttonSearch);

            FlatPanel panelPages = new FlatPanel();
            panelPages.setLayout(new GridLayout(1, 3));
            panelPages.add(buttonPrevious);
            panelPages.add(labelPage);
            panelPages.add(buttonNext);

            setLayout(new BorderLayout());
            add(panelCalendars, BorderLayout.NORTH);
            add(panelPages, BorderLayout.SOUTH);
        }

        public void setFilter(String filter)
        {
            controller.setFilter(filter);
        }

        public void clearCustomInteropParameters()
        {
            controller.clearCustomParameters();
        }

        /**
         * Shows the dates, and filters by them, or hides them
         */
        public void setCalendarsVisible(boolean visible)
        {
            panelCalendars.setVisible(visible);
            controller.clearCalendars();
            if (visible)
            {
                controller.setFromCalendar(datePickerFrom);
                controller.setToCalendar(datePickerTo);
            }
            revalidate();
        }

        /**
         * Shows the page (from 0) when there is such a page
         */
        public void showPage(long page)
        {
            if (controller == null) return;
            if (page < 0 || (page > 0 && page > controller.getTotalPages())) return;
            List<Object> ldetection = controller.getPage(page);
            tableData.setData(ldetection.stream().filter(detection -> passesCustomFilter((Z) detection)).toArray());
            labelPage.setText((controller.getCurrentPageNumber() + 1) + " / " + (controller.getTotalPages() + 1));
            listener.detectionSelected(null);
        }
    }
}
