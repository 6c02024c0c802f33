package art.client.GUI.components.devices.window.application.traces;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.application.traces.controllers.ControllerTraces;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.Trace;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Traces of an application between two dates, a page at a time
 *
 * @see ControllerTraces
 */
public class PanelApplicationTraces extends ArticPanel
{
    private final Device device;
    private ControllerTraces controllerTraces = null;
    private int page = 0;
    private FlatDatePicker datePickerFrom;
    private FlatDatePicker datePickerTo;
    private FlatButton buttonSearch;
    private FlatButton buttonPrevious;
    private FlatButton buttonNext;
    private FlatLabel labelPage;
    private FlatTableVerticalFilter table;

    public PanelApplicationTraces(Device device)
    {
        this.device = device;
        initialise();
    }

    private void initialise()
    {
        long now = System.currentTimeMillis();
        datePickerFrom = new FlatDatePicker((byte) 0, Calendar.MONDAY, true, true);
        datePickerFrom.setTimestamp(now - 3600000L);
        datePickerTo = new FlatDatePicker((byte) 0, Calendar.MONDAY, true, true);
        datePickerTo.setTimestamp(now);
        buttonSearch = new FlatButton(Shared.getMessage("Search"));
        buttonSearch.addActionListener(e -> search());
        buttonPrevious = new FlatButton("<");
        buttonPrevious.addActionListener(e -> showPage(page - 1));
        buttonNext = new FlatButton(">");
        buttonNext.addActionListener(e -> showPage(page + 1));
        labelPage = new FlatLabel("");

        FlatPanel panelTop = new FlatPanel();
        panelTop.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelTop.add(new FlatLabel(Shared.getMessage("From")));
        panelTop.add(datePickerFrom);
        panelTop.add(new FlatLabel(Shared.getMessage("To")));
        panelTop.add(datePickerTo);
        panelTop.add(buttonSearch);
        panelTop.add(buttonPrevious);
        panelTop.add(labelPage);
        panelTop.add(buttonNext);

        table = new FlatTableVerticalFilter();
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "type", 0.05f, false, true, SwingConstants.CENTER));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Service"), "service", 0.2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Action"), "action", 0.1f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Resource"), "resource", 0.3f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Username"), "username", 0.1f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Result"), "result", 0.1f, false, true, SwingConstants.LEFT));
        table.initialise();
        table.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
        table.tableData.properties.sortAscendent = false;
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setEditable(false);
        table.allowEditing(false);

        setLayout(new BorderLayout());
        add(panelTop, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        showPages();
    }

    // Asks the traces between the two dates and shows the first page
    private void search()
    {
        long from = datePickerFrom.getTimestamp();
        long to = datePickerTo.getTimestamp();
        buttonSearch.setEnabled(false);
        CompletableFuture.supplyAsync(() -> new ControllerTraces(device, from, to)).thenAccept(controller -> SwingUtilities.invokeLater(() ->
        {
            controllerTraces = controller;
            buttonSearch.setEnabled(true);
            showPage(0);
        }));
    }

    // Shows the page of the last search
    private void showPage(int value)
    {
        if ((controllerTraces == null) || (value < 0) || (value > controllerTraces.getTotalPages()))
        {
            return;
        }
        page = value;
        CompletableFuture.supplyAsync(() -> controllerTraces.getTraces(value)).thenAccept(ltrace -> SwingUtilities.invokeLater(() -> showTraces(ltrace)));
    }

    private void showTraces(List<Trace> ltrace)
    {
        table.tableData.setData(ltrace);
        table.revalidate();
        table.repaint();
        showPages();
    }

    private void showPages()
    {
        int last = (controllerTraces != null) ? controllerTraces.getTotalPages() : 0;
        labelPage.setText(Shared.getMessage("Page") + " " + (page + 1) + " / " + (last + 1));
        buttonPrevious.setEnabled((controllerTraces != null) && (page > 0));
        buttonNext.setEnabled((controllerTraces != null) && (page < last));
    }
}
