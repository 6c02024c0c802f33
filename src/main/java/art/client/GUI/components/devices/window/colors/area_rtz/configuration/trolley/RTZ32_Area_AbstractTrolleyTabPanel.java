package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Tab of the trolley configuration of an RTZ32 area: a main table with the elements of the tab, the add and
 * remove buttons in the window menu while editing, an optional filter panel on top and an optional
 * pagination component at the bottom (for the data read from the server).
 *
 * @param <T> type of the elements of the tab
 */
public abstract class RTZ32_Area_AbstractTrolleyTabPanel<T> extends ArticFlatPanel {

    protected final AreaRTZConfigurationManager configurationManager;

    private final FlatTableVerticalFilter mainTable;
    private FlatButton buttonAdd;
    private FlatButton buttonRemove;
    private RTZ32_Area_PaginationComponent paginationComponent = null;
    private RTZ32_Area_AbstractTrolleyFilterPanel filterPanel = null;
    private boolean editing = false;
    private boolean selected = false;
    private long lastFromTimestamp = 0;
    private long lastToTimestamp = Long.MAX_VALUE;

    public RTZ32_Area_AbstractTrolleyTabPanel(AreaRTZConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
        this.mainTable = new FlatTableVerticalFilter();
        initialiseTable();
        createButtons();
    }

    // ---------------------------------------------------------------------------------------------
    // Abstract
    // ---------------------------------------------------------------------------------------------

    /** Adds the columns of the main table and initialises it */
    protected abstract void initialiseTable();

    protected abstract void addObject(ActionEvent evt);

    protected abstract void removeObject(ActionEvent evt);

    /** Name of one element of the tab, to be translated */
    protected abstract String getObjectName();

    protected abstract Optional<String> getIconAdd();

    protected abstract Optional<String> getIconRemove();

    /** Elements of the working configuration shown by the tab */
    protected abstract List<T> getListElements();

    public abstract String getTabName();

    // ---------------------------------------------------------------------------------------------
    // Accessors
    // ---------------------------------------------------------------------------------------------

    public FlatTableVerticalFilter getMainTable() {
        return mainTable;
    }

    public boolean getEditingState() {
        return editing;
    }

    /** Trolley part of the working configuration of the area */
    protected RTZ32_AreaConfiguration_Trolley getConfigurationTrolley() {
        return configurationManager.getWorkingConfiguration().trolley;
    }

    /** Reads the tab data page by page from the given supplier */
    protected void enablePaginationComponent(RTZ32_Area_TrolleyDataSupplier dataSupplier) {
        if (paginationComponent != null) remove(paginationComponent);
        paginationComponent = new RTZ32_Area_PaginationComponent(configurationManager.getArea(), this);
        paginationComponent.setDataSupplier(dataSupplier);
        add(ArticFlatPanel.getPanelWith(paginationComponent).withTopBorder(), BorderLayout.SOUTH);
        revalidate();
        repaint();
    }

    /** Shows a filter panel above the table */
    protected void setCustomFilterPanel(RTZ32_Area_AbstractTrolleyFilterPanel filterPanel) {
        this.filterPanel = filterPanel;
        filterPanel.setFilterChangedListener(this::reload);
        add(ArticFlatPanel.getPanelWith(new RTZ32_Area_PanelFilterContainer(filterPanel)).withBottomBorder(), BorderLayout.NORTH);
        revalidate();
        repaint();
    }

    // ---------------------------------------------------------------------------------------------
    // Panel
    // ---------------------------------------------------------------------------------------------

    @Override
    public void reload() {
        try {
            List<Object> lData = new ArrayList<>();
            if (paginationComponent != null) {
                if (filterPanel != null) updateDateRange();
                List<Object> lPage = paginationComponent.getData();
                if (lPage != null) lData.addAll(lPage);
            } else if (getListElements() != null) {
                lData.addAll(getListElements());
            }

            if (filterPanel != null) {
                Predicate<Object> filter = filterPanel.getFilter();
                lData = lData.stream().filter(filter).collect(Collectors.toList());
            }

            mainTable.tableData.setData(lData.toArray());
            mainTable.repaint();
        } catch (Exception e) {
        }
    }

    @Override
    public void timer() {
        // The date pickers have no change event: the range is checked here
        if (paginationComponent != null && filterPanel != null
                && (filterPanel.getFromTimestamp() != lastFromTimestamp || filterPanel.getToTimestamp() != lastToTimestamp)) {
            reload();
        }
    }

    @Override
    public void edit(boolean value) {
        this.editing = value;
        if (selected) selection();
    }

    @Override
    public void selection() {
        deselection();
        selected = true;
        if (!editing) return;
        List<FlatButton> lButtons = new ArrayList<>();
        if (getIconAdd().isPresent()) lButtons.add(buttonAdd);
        if (getIconRemove().isPresent()) lButtons.add(buttonRemove);
        if (lButtons.isEmpty()) return;
        getParentWindow().ifPresent(window -> {
            if (window instanceof ArticWindow) {
                ArticWindow articWindow = (ArticWindow) window;
                articWindow.addButtonSeparator();
                articWindow.addButtonMenu(lButtons.toArray(new FlatButton[0]));
                articWindow.revalidate();
                articWindow.repaint();
            }
        });
    }

    @Override
    public void deselection() {
        selected = false;
        getParentWindow().ifPresent(window -> {
            if (window instanceof ArticWindow) {
                ArticWindow articWindow = (ArticWindow) window;
                articWindow.removeComponentMenu(new Component[]{buttonAdd, buttonRemove});
                articWindow.revalidate();
                articWindow.repaint();
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Private
    // ---------------------------------------------------------------------------------------------

    private void updateDateRange() {
        long from = filterPanel.getFromTimestamp();
        long to = filterPanel.getToTimestamp();
        lastFromTimestamp = from;
        lastToTimestamp = to;
        paginationComponent.setFromTimestamp(from);
        paginationComponent.setToTimestamp(to);
    }

    private void createButtons() {
        String objectName = Shared.getMessage(getObjectName());

        buttonAdd = new FlatButton(Shared.getMessage("Add") + " " + objectName);
        getIconAdd().ifPresent(icon -> buttonAdd.setIcon(Resources.getResourceURL(icon)));
        buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
        buttonAdd.addActionListener(this::addObject);

        buttonRemove = new FlatButton(Shared.getMessage("Remove") + " " + objectName);
        getIconRemove().ifPresent(icon -> buttonRemove.setIcon(Resources.getResourceURL(icon)));
        buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
        buttonRemove.addActionListener(this::removeObject);
    }
}
