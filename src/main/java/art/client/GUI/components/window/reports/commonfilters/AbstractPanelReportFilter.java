package art.client.GUI.components.window.reports.commonfilters;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A filter of a report: the elements the allowed devices offer (groups, types, devices, actions ...) and those
 * selected, moved between both tables with a double click. The selected elements go to the report server as
 * the filter's parameter, separated by ";"
 */
public abstract class AbstractPanelReportFilter extends ArticFlatPanel
{
    /** The parameter of a filter: its key and its selected elements */
    public static class FilterParameter
    {
        public final String filterKey;

        public final String filterParameters;

        public FilterParameter(String filterKey, String filterParameters)
        {
            this.filterKey = filterKey;
            this.filterParameters = filterParameters;
        }
    }

    // Element of each translation shown, to give the server the element itself
    private static final Map<String, String> mapReverseTranslation = new ConcurrentHashMap<>();

    protected final String filterName;

    protected final ActionListener listener;

    public Runnable runnableClearSelectionTable = () -> { };

    private Runnable runnableReload = () -> { };

    private FlatTableVerticalFilter tableSelected = null;

    private FlatTabbedPane tabbedPane = null;

    private int tabIndex = -1;

    private String tabTitle = null;

    public AbstractPanelReportFilter(String filterName, ActionListener listener)
    {
        this.filterName = filterName;
        this.listener = listener;
        initialise();
    }

    protected abstract void initialise();

    protected abstract Runnable getRunnableReload(JComponent tableComponent, JComponent tableSelectedComponent);

    public abstract List<Device> getAllowedDevices();

    /** Text shown for an element of a filter */
    public static String getTranslation(Object element)
    {
        String text = String.valueOf(element);
        String translation = Shared.getMessage(text);
        mapReverseTranslation.put(translation, text);
        return translation;
    }

    /** The element whose text is shown */
    public static String getReverseTranslation(String translation)
    {
        return mapReverseTranslation.getOrDefault(translation, translation);
    }

    /**
     * The available and the selected elements, one above the other; reloadFactory gives what reloads both
     */
    protected JComponent getDualTableComponent(String title, BiFunction<JComponent, JComponent, Runnable> reloadFactory)
    {
        FlatTableVerticalFilter table = newTable(Shared.getMessage(title));
        tableSelected = newTable(Shared.getMessage("Selected"));
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> move(objects, table, tableSelected)));
        tableSelected.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> move(objects, tableSelected, table)));
        runnableReload = reloadFactory.apply(table, tableSelected);
        runnableClearSelectionTable = () -> tableSelected.tableData.setData(new Object[0]);
        FlatSplitPane splitPane = ArticSwingUtils.getVerticalSplitPane(table, tableSelected);
        splitPane.setResizeWeight(0.5);
        return splitPane;
    }

    private static FlatTableVerticalFilter newTable(String title)
    {
        FlatTableVerticalFilter table = new FlatTableVerticalFilter();
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(title, "toString", 1f, false, true, JLabel.LEFT));
        table.initialise();
        table.tableData.properties.sortNameColumn = title;
        table.tableData.properties.sortAscendent = true;
        table.setEditable(false);
        table.allowEditing(false);
        return table;
    }

    // Moves the elements from one table to the other and tells the report, which reloads its filters
    private void move(Object[] objects, FlatTableVerticalFilter from, FlatTableVerticalFilter to)
    {
        if (objects == null || objects.length == 0) return;
        List<Object> lobject = Arrays.asList(objects);
        from.tableData.setData(Arrays.stream(from.getData()).filter(o -> !lobject.contains(o)).toArray());
        List<Object> lto = new ArrayList<>(Arrays.asList(to.getData()));
        lto.addAll(lobject);
        to.tableData.setData(lto.toArray());
        listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, filterName));
    }

    @Override
    public void reload()
    {
        runnableReload.run();
        if (tabbedPane != null && tabIndex >= 0)
        {
            int count = tableSelected != null ? tableSelected.getData().length : 0;
            tabbedPane.setTitleAt(tabIndex, count > 0 ? tabTitle + " (" + count + ")" : tabTitle);
        }
    }

    /** The tab of the filter, whose title shows how many elements are selected */
    public void setTabIndex(FlatTabbedPane tabbedPane, int tabIndex)
    {
        this.tabbedPane = tabbedPane;
        this.tabIndex = tabIndex;
        this.tabTitle = tabbedPane.getTab(tabIndex).getTitle();
    }

    /** The filter's parameter, when elements are selected */
    public Optional<FilterParameter> getFilterParametersSupllier()
    {
        if (tableSelected == null || tableSelected.getData().length == 0) return Optional.empty();
        String value = Arrays.stream(tableSelected.getData())
            .map(o -> getReverseTranslation(o.toString()))
            .sorted()
            .collect(Collectors.joining(";"));
        return Optional.of(new FilterParameter(filterName, value));
    }
}
