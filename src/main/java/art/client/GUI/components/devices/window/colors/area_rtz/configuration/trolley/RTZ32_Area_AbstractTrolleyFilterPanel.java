package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.SwingConstants;

/**
 * Filter of a trolley tab: each filter component shown with its check box in a {@link MyFlatTableInput}
 * applies while it is enabled. The tab panel reads the active filters through {@link #getFilter()} and the
 * date range through {@link #getFromTimestamp()} / {@link #getToTimestamp()}.
 */
public abstract class RTZ32_Area_AbstractTrolleyFilterPanel extends ArticFlatPanel {

    protected final AreaRTZConfigurationManager configurationManager;

    private final List<Runnable> lRunnables = new ArrayList<>();
    private final List<MyFilterComponent> lFilterComponents = new ArrayList<>();
    private final List<MyDualCalendarPicker> lCalendarPickers = new ArrayList<>();
    private boolean skipFilters = true;
    private Runnable filterChangedListener = null;

    public RTZ32_Area_AbstractTrolleyFilterPanel(AreaRTZConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
    }

    /** Adds an action run on every reload (to fill the filter values from the configuration) */
    protected void addRunnable(Runnable runnable) {
        lRunnables.add(runnable);
    }

    @Override
    public void reload() {
        lRunnables.forEach(runnable -> {
            try {
                runnable.run();
            } catch (Exception e) {
            }
        });
    }

    /** The filters do not apply while the filter panel is hidden */
    public void skipFilters(boolean skip) {
        this.skipFilters = skip;
        fireFilterChanged();
    }

    public boolean isSkippingFilters() {
        return skipFilters;
    }

    /** Listener called when a filter value changes */
    public void setFilterChangedListener(Runnable listener) {
        this.filterChangedListener = listener;
    }

    /** Predicate accepting the objects that pass every active filter */
    public Predicate<Object> getFilter() {
        if (skipFilters) return object -> true;
        List<Function> lFunctions = new ArrayList<>();
        lFilterComponents.stream().filter(MyFilterComponent::isFilterActive).forEach(component -> lFunctions.addAll(component.getFunctions()));
        return object -> lFunctions.stream().filter(Objects::nonNull).allMatch(function -> {
            try {
                return Boolean.TRUE.equals(function.apply(object));
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Start of the selected date range, 0 when none */
    public long getFromTimestamp() {
        if (skipFilters) return 0;
        return lCalendarPickers.stream().filter(picker -> picker.isEnabled()).mapToLong(MyDualCalendarPicker::getFromTimestamp).max().orElse(0);
    }

    /** End of the selected date range, Long.MAX_VALUE when none */
    public long getToTimestamp() {
        if (skipFilters) return Long.MAX_VALUE;
        return lCalendarPickers.stream().filter(picker -> picker.isEnabled()).mapToLong(MyDualCalendarPicker::getToTimestamp).min().orElse(Long.MAX_VALUE);
    }

    private void fireFilterChanged() {
        if (filterChangedListener != null) filterChangedListener.run();
    }

    private interface MyFilterComponent {
        boolean isFilterActive();

        List<Function> getFunctions();
    }

    private static long toTimestamp(Object time) {
        if (time instanceof Date) return ((Date) time).getTime();
        if (time instanceof Number) return ((Number) time).longValue();
        return 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Filter components
    // ---------------------------------------------------------------------------------------------

    /**
     * Table input of the filter components: the check box of each row enables its component
     */
    protected class MyFlatTableInput extends FlatTableInput {

        public MyFlatTableInput(int width) {
            super(width);
        }
    }

    /**
     * Two date pickers giving the date range of the search
     */
    protected class MyDualCalendarPicker extends ArticFlatPanel {

        private final FlatDatePicker pickerFrom = new FlatDatePicker((byte) 0, 2, true, false);
        private final FlatDatePicker pickerTo = new FlatDatePicker((byte) 0, 2, true, false);

        public MyDualCalendarPicker() {
            FlatLabel labelTo = new FlatLabel();
            labelTo.setText(Shared.getMessage("to"));
            labelTo.getLook().horizontalAlignment = SwingConstants.CENTER;
            setLayout(new GridLayout(1, 3));
            add(pickerFrom);
            add(labelTo);
            add(pickerTo);
            lCalendarPickers.add(this);
        }

        public long getFromTimestamp() {
            return toTimestamp(pickerFrom.getTime());
        }

        public long getToTimestamp() {
            long to = toTimestamp(pickerTo.getTime());
            return to > 0 ? to : Long.MAX_VALUE;
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            pickerFrom.setEnabled(enabled);
            pickerTo.setEnabled(enabled);
            fireFilterChanged();
        }
    }

    /**
     * Combo box whose selected item gives a filtering function
     */
    protected abstract class MyComboFilterFunction extends FlatComboBox implements MyFilterComponent {

        public MyComboFilterFunction() {
            lFilterComponents.add(this);
            addItemListener(event -> {
                if (event.getStateChange() == ItemEvent.SELECTED) fireFilterChanged();
            });
        }

        /** Function returning true for the objects that match the selected item */
        protected abstract Function getFilteringFunction(Object selectedItem);

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            fireFilterChanged();
        }

        @Override
        public boolean isFilterActive() {
            return isEnabled() && getSelectedItem() != null;
        }

        @Override
        public List<Function> getFunctions() {
            List<Function> lFunctions = new ArrayList<>();
            lFunctions.add(getFilteringFunction(getSelectedItem()));
            return lFunctions;
        }
    }

    /**
     * Two combo boxes giving a range (from an item to another)
     */
    protected abstract class MyFromToComponent extends ArticFlatPanel implements MyFilterComponent {

        private final FlatComboBox comboFrom = new FlatComboBox();
        private final FlatComboBox comboTo = new FlatComboBox();

        public MyFromToComponent() {
            FlatLabel labelTo = new FlatLabel();
            labelTo.setText(Shared.getMessage("to"));
            labelTo.getLook().horizontalAlignment = SwingConstants.CENTER;
            comboFrom.addItemListener(event -> {
                if (event.getStateChange() == ItemEvent.SELECTED) fireFilterChanged();
            });
            comboTo.addItemListener(event -> {
                if (event.getStateChange() == ItemEvent.SELECTED) fireFilterChanged();
            });
            setLayout(new GridLayout(1, 3));
            add(comboFrom);
            add(labelTo);
            add(comboTo);
            lFilterComponents.add(this);
        }

        /** Function returning true for the objects from the selected item on */
        protected abstract Function getFromFilter(Object selectedItem);

        /** Function returning true for the objects up to the selected item */
        protected abstract Function getToFilter(Object selectedItem);

        public void setComboFromItems(Object[] items) {
            comboFrom.setItems(items);
        }

        public void setComboToItems(Object[] items) {
            comboTo.setItems(items);
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            comboFrom.setEnabled(enabled);
            comboTo.setEnabled(enabled);
            fireFilterChanged();
        }

        @Override
        public boolean isFilterActive() {
            return isEnabled();
        }

        @Override
        public List<Function> getFunctions() {
            List<Function> lFunctions = new ArrayList<>();
            if (comboFrom.getSelectedItem() != null) lFunctions.add(getFromFilter(comboFrom.getSelectedItem()));
            if (comboTo.getSelectedItem() != null) lFunctions.add(getToFilter(comboTo.getSelectedItem()));
            return lFunctions;
        }
    }
}
