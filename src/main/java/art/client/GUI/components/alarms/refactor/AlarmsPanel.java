package art.client.GUI.components.alarms.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.alarms.filtering.refactor.AlarmFilterEditor;
import art.client.GUI.components.alarms.filtering.refactor.AlarmsFilter;
import art.client.GUI.components.alarms.table.AlarmsFilterTable;
import art.client.GUI.components.alarms.workspace.AlarmsPanelConfiguration;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.transactions.client.WorkspaceState;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The alarms in a side pane of the main window: a tab per filter (pending, total and disabled alarms, then
 * the operator's own filters), the footer's actions on the selected alarms, and the filter editor. Its
 * filters and selected tab are kept in the workspace.
 */
public class AlarmsPanel extends ArticFlatPanel implements IWorkspaceComponent
{
    // Key of the panel's configuration in its workspace state
    public static final String WORKSPACE_KEY = "Alarms panel";

    // The first tabs, which are not the operator's
    private static final int FIXED_TABS = 3;

    private final int distribution;

    private final FlatTabbedPane tabbedPane = new FlatTabbedPane();

    private final AlarmsPanelFooter footer = new AlarmsPanelFooter();

    private final AlarmFilterEditor editor = new AlarmFilterEditor(this::addFilter);

    private boolean editing = false;

    /**
     * @param distribution side of the window that shows it (AlarmsPanelConfiguration.DISTRIBUTION)
     */
    public AlarmsPanel(int distribution)
    {
        this.distribution = distribution;
        setName(Shared.getMessage("Alarms"));
        tabbedPane.allowTitleChange(false);
        tabbedPane.addTab(Shared.getMessage("Pending alarms"), new AlarmsFilterTable(new AlarmsFilter(Shared.getMessage("Pending alarms"), AlarmsFilter.STATE.PENDING)));
        tabbedPane.addTab(Shared.getMessage("Total alarms"), new AlarmsFilterTable(new AlarmsFilter(Shared.getMessage("Total alarms"), AlarmsFilter.STATE.TOTAL)));
        tabbedPane.addTab(Shared.getMessage("Disabled alarms"), new AlarmsFilterTable(new AlarmsFilter(Shared.getMessage("Disabled alarms"), AlarmsFilter.STATE.DISABLED)));
        tabbedPane.addChangeListener(evt -> footer.setCurrentTable(getSelectedTable().map(AlarmsFilterTable::getTable)));
        footer.setCurrentTable(getSelectedTable().map(AlarmsFilterTable::getTable));
        footer.setPanelFilterEvent(this::showEditor);

        setCenterComponent(tabbedPane);
        setSouthComponent(footer.withTopBorder());
    }

    @Override
    public void timer()
    {
        if (editing)
        {
            editor.timer();
            return;
        }
        getTables().forEach(AlarmsFilterTable::timer);
    }

    public Optional<AlarmsFilterTable> getSelectedTable()
    {
        Component selected = tabbedPane.getSelectedComponent();
        return selected instanceof AlarmsFilterTable ? Optional.of((AlarmsFilterTable) selected) : Optional.empty();
    }

    public List<AlarmsFilterTable> getTables()
    {
        List<AlarmsFilterTable> ltable = new ArrayList<>();
        for (int i = 0; i < tabbedPane.getTabCount(); i++)
            if (tabbedPane.getComponentAt(i) instanceof AlarmsFilterTable) ltable.add((AlarmsFilterTable) tabbedPane.getComponentAt(i));
        return ltable;
    }

    public FlatTabbedPane getTabbedPane()
    {
        return tabbedPane;
    }

    public AlarmFilterEditor getEditor()
    {
        return editor;
    }

    /**
     * Adds a tab of the filter (the operator may close it) and selects it
     */
    public void addFilter(AlarmsFilter filter)
    {
        AlarmsFilterTable table = new AlarmsFilterTable(filter);
        tabbedPane.addTabClose(filter.name, table);
        table.updateTabTitle();
    }

    // The editor instead of the tabs, or back
    private void showEditor(boolean value)
    {
        editing = value;
        setCenterComponent(value ? editor : tabbedPane);
        if (!value) footer.setCurrentTable(getSelectedTable().map(AlarmsFilterTable::getTable));
    }

    // -------------------------------------------------------------------------------------- Workspace

    @Override
    public String getWorkspaceComponentIdentifier()
    {
        return "AlarmsPanel" + distribution;
    }

    /**
     * Keeps the side, the selected tab and the operator's filters
     */
    @Override
    public void fillWorkspaceCustomValues(WorkspaceState state)
    {
        AlarmsPanelConfiguration configuration = new AlarmsPanelConfiguration();
        configuration.panelDistribution = distribution;
        configuration.selectedTab = tabbedPane.getSelectedIndex();
        List<AlarmsFilterTable> ltable = getTables();
        for (int i = FIXED_TABS; i < ltable.size(); i++) configuration.lFilters.add(ltable.get(i).getFilter());
        state.saveValue(WORKSPACE_KEY, configuration);
    }

    /**
     * Restores the operator's filters in place of the current ones, and the selected tab
     */
    @Override
    public void loadWorkspaceCustomState(WorkspaceState state)
    {
        state.getValueOpt(AlarmsPanelConfiguration.class, WORKSPACE_KEY).ifPresent(configuration -> {
            while (tabbedPane.getTabCount() > FIXED_TABS) tabbedPane.removeTab(FIXED_TABS);
            configuration.lFilters.forEach(this::addFilter);
            if (configuration.selectedTab != null && configuration.selectedTab < tabbedPane.getTabCount())
                tabbedPane.setSelectedIndex(configuration.selectedTab);
        });
    }
}
