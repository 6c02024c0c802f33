package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.lines.RTZ32_Area_PanelConfigurationTrolleyLines;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Stop;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

/**
 * The rules of the trolley browsing tabs: the filter panel (hidden, dates, combo filters) and the paging
 */
class RTZ32_Area_TrolleyBrowsingTest
{
    private static final AreaRTZConfigurationManager MANAGER = AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription(new RTZ32_Area("area-test"));

    // A filter of stops by date and number, made of the filter panel's own components
    private static class StopFilter extends RTZ32_Area_AbstractTrolleyFilterPanel
    {
        final MyFlatTableInput table = new MyFlatTableInput(200);

        StopFilter()
        {
            super(MANAGER);
            MyComboFilterFunction number = new MyComboFilterFunction()
            {
                @Override
                protected Function getFilteringFunction(Object selectedItem)
                {
                    return stop -> ((RTZ32_AreaConfiguration_Trolley_Stop) stop).number == (Integer) selectedItem;
                }
            };
            number.setItems(new Integer[] { 1, 2 });
            table.addCheckBoxComponent("Date", new MyDualCalendarPicker(), 24);
            table.addCheckBoxComponent("Number", number, 24);
        }
    }

    @Test
    void filtersApplyOnlyWhileShownAndChecked() throws Exception
    {
        StopFilter filter = onEdt(StopFilter::new);
        RTZ32_AreaConfiguration_Trolley_Stop one = new RTZ32_AreaConfiguration_Trolley_Stop();
        one.number = 1;
        RTZ32_AreaConfiguration_Trolley_Stop two = new RTZ32_AreaConfiguration_Trolley_Stop();
        two.number = 2;

        // Hidden: everything passes, any date
        edt(() -> ((FlatCheckBox) filter.table.getComponentName("Number")).setSelected(true));
        assertTrue(filter.getFilter().test(two));
        assertEquals(0, filter.getFromTimestamp());
        assertEquals(Long.MAX_VALUE, filter.getToTimestamp());

        // Shown: the checked combo filters by its selected item
        edt(() -> filter.skipFilters(false));
        assertTrue(filter.getFilter().test(one));
        assertFalse(filter.getFilter().test(two));
        edt(() -> ((FlatCheckBox) filter.table.getComponentName("Number")).setSelected(false));
        assertTrue(filter.getFilter().test(two));

        // The checked dates give the range
        List<FlatDatePicker> pickers = findAll(filter.table, FlatDatePicker.class, picker -> true);
        edt(() -> ((FlatCheckBox) filter.table.getComponentName("Date")).setSelected(true));
        edt(() -> pickers.get(0).setTimestamp(1_000_000L));
        edt(() -> pickers.get(1).setTimestamp(2_000_000L));
        assertEquals(pickers.get(0).getTimestamp(), filter.getFromTimestamp());
        assertEquals(pickers.get(1).getTimestamp(), filter.getToTimestamp());
    }

    @Test
    void pagesAskTheSupplierFromTheirOffset() throws Exception
    {
        List<long[]> queries = new ArrayList<>();
        RTZ32_Area_TrolleyDataSupplier supplier = new RTZ32_Area_TrolleyDataSupplier()
        {
            @Override
            public List<Object> getResult(long from, long to, long offset)
            {
                queries.add(new long[] { from, to, offset });
                return new ArrayList<>();
            }

            @Override
            public long getTotalResults(long from, long to)
            {
                return 250;
            }
        };
        RTZ32_Area_PaginationComponent pagination = onEdt(() -> new RTZ32_Area_PaginationComponent(MANAGER.getArea(), new RTZ32_Area_PanelConfigurationTrolleyLines(MANAGER)));
        pagination.setDataSupplier(supplier);
        edt(() -> pagination.setFromTimestamp(1000));
        FlatLabel page = find(pagination, FlatLabel.class, label -> label.getText() != null && label.getText().contains("/"));
        assertEquals("0/2", page.getText());
        pagination.getData();
        assertArrayEquals(new long[] { 1000, Long.MAX_VALUE, 0 }, queries.get(queries.size() - 1));

        // Buttons: start, previous, next, end
        List<FlatSyncButton> buttons = findAll(pagination, FlatSyncButton.class, button -> true);
        edt(buttons.get(2)::doClick);
        waitUntil("page 1", () -> "1/2".equals(onEdt(page::getText)));
        pagination.getData();
        assertEquals(100, queries.get(queries.size() - 1)[2]);
        edt(buttons.get(3)::doClick);
        waitUntil("the last page", () -> "2/2".equals(onEdt(page::getText)));
        pagination.getData();
        assertEquals(200, queries.get(queries.size() - 1)[2]);

        // A new range starts again from the first page
        edt(() -> pagination.setToTimestamp(5000));
        assertEquals("0/2", page.getText());
        pagination.getData();
        assertArrayEquals(new long[] { 1000, 5000, 0 }, queries.get(queries.size() - 1));
    }
}
