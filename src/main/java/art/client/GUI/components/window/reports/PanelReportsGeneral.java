package art.client.GUI.components.window.reports;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.PanelTreeDevices;
import art.client.invokes.InvokesReports;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.InteropParameter;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.report.ReportDeviceAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A report of the report server: its type, its period and filters on the left, the report's rows on the right.
 * Subclasses give the filters (the device tree by default) and the parameters of their report.
 */
public class PanelReportsGeneral extends ArticFlatPanel
{
    public static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";

    protected PanelTreeDevices treeDevices;

    // Type of report
    protected FlatTableInput tableReportType;

    // Period of the report
    protected FlatTableInput tableFilter;

    // Fields of the basic filter not shown
    protected List<String> hiddenFields = new ArrayList<>();

    protected Device selectedDevice = null;

    protected List<InteropParameter> lparams = new ArrayList<>();

    protected FlatTableVerticalFilter tableReport;

    protected final FlatLabel labelStatus = new FlatLabel("");

    public PanelReportsGeneral()
    {
        initialise();
    }

    public void initialise()
    {
        treeDevices = new PanelTreeDevices("", Shared.getMessage("Devices"));
        FlatPanel leftPanel = new FlatPanel();
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(treeDevices, BorderLayout.CENTER);

        tableReportType = new FlatTableInput(150);
        tableReportType.addComboBox(Shared.getMessage("Report"), new Object[0], 24);
        tableFilter = new FlatTableInput(150);

        FlatButton buttonReport = new FlatButton(Shared.getMessage("Get report"));
        buttonReport.setPreferredSize(new Dimension(0, 36));
        buttonReport.addActionListener(evt -> runReport());

        FlatPanel panelTop = new FlatPanel();
        panelTop.setLayout(new BorderLayout());
        panelTop.add(tableReportType, BorderLayout.NORTH);
        panelTop.add(tableFilter, BorderLayout.CENTER);
        panelTop.add(buttonReport, BorderLayout.SOUTH);

        FlatPanel panelLeft = new FlatPanel();
        panelLeft.setLayout(new BorderLayout());
        panelLeft.add(panelTop, BorderLayout.NORTH);
        panelLeft.add(leftPanel, BorderLayout.CENTER);

        tableReport = new FlatTableVerticalFilter();
        tableReport.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Date"), this, "getDate", 0.2f, false, true, JLabel.LEFT));
        tableReport.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Device"), "deviceIdentifier", 0.2f, false, true, JLabel.LEFT));
        tableReport.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("User"), "username", 0.15f, false, true, JLabel.LEFT));
        tableReport.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Action"), "action", 0.2f, false, true, JLabel.LEFT));
        tableReport.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Result"), "result", 0.25f, false, true, JLabel.LEFT));
        tableReport.initialise();
        tableReport.setEditable(false);
        tableReport.allowEditing(false);

        FlatPanel panelReport = new FlatPanel();
        panelReport.setLayout(new BorderLayout());
        panelReport.add(tableReport, BorderLayout.CENTER);
        panelReport.add(labelStatus, BorderLayout.SOUTH);

        setLayout(new BorderLayout());
        add(ArticSwingUtils.getHorizontalSplitPane(panelLeft, panelReport), BorderLayout.CENTER);
    }

    public void setReportTypes(Object[] types)
    {
        getReportTypeComboBox().setModel(new DefaultComboBoxModel<>(types));
    }

    @SuppressWarnings("unchecked")
    public JComboBox<Object> getReportTypeComboBox()
    {
        return (JComboBox<Object>) tableReportType.getComponentValue(Shared.getMessage("Report"));
    }

    /**
     * The period of the report (from the last day by default), but the fields hidden
     */
    public void addBasicFilter(List<String> hiddenFields)
    {
        this.hiddenFields = hiddenFields;
        tableFilter.addComboBox(Shared.getMessage("Time period"), new Object[] { Shared.getMessage("Custom") }, 24);
        tableFilter.addTextField(Shared.getMessage("From"), 24);
        tableFilter.addTextField(Shared.getMessage("To"), 24);
        long now = System.currentTimeMillis();
        tableFilter.setValue(Shared.getMessage("From"), new SimpleDateFormat(DATE_FORMAT).format(new Date(now - 24 * 3600 * 1000L)));
        tableFilter.setValue(Shared.getMessage("To"), new SimpleDateFormat(DATE_FORMAT).format(new Date(now + 60 * 1000L)));
        for (String field : hiddenFields) tableFilter.setVisible(Shared.getMessage(field), false);
        tableFilter.setPreferredSize(new Dimension(0, tableFilter.getDimensionHeight()));
        revalidate();
    }

    /** Reloads the filters */
    public void reloadTableFilter()
    {
        reload();
    }

    /**
     * Checks the period: both dates, the first before the second
     */
    public void validateParameters()
    {
        if (getTimestamp("From") > getTimestamp("To")) throw new IllegalArgumentException(Shared.getMessage("The period ends before it begins"));
    }

    private long getTimestamp(String field)
    {
        String text = String.valueOf(tableFilter.getValue(Shared.getMessage(field))).trim();
        try
        {
            return new SimpleDateFormat(DATE_FORMAT).parse(text).getTime();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(Shared.getMessage("Wrong date") + ": " + text);
        }
    }

    /**
     * The parameters of the report: its period; subclasses add theirs and ask for the report
     */
    public void getData()
    {
        lparams = new ArrayList<>();
        lparams.add(new InteropParameter("from", String.valueOf(getTimestamp("From"))));
        lparams.add(new InteropParameter("to", String.valueOf(getTimestamp("To"))));
    }

    private void runReport()
    {
        try
        {
            validateParameters();
            getData();
        }
        catch (Exception e)
        {
            labelStatus.setText(e.getMessage());
        }
    }

    /**
     * Asks the report server for the report and shows its rows
     */
    public void getReport(Device device, List<InteropParameter> lparams)
    {
        labelStatus.setText(Shared.getMessage("Getting report") + "...");
        InteropParameter[] parameters = lparams.toArray(new InteropParameter[0]);
        CompletableFuture.runAsync(() -> {
            try
            {
                InteropResponse response = InvokesReports.getReport(device, parameters);
                Object[] rows = response.getValue();
                SwingUtilities.invokeLater(() -> {
                    tableReport.tableData.setData(rows);
                    tableReport.repaint();
                    labelStatus.setText(rows.length + " " + Shared.getMessage("rows"));
                });
            }
            catch (Exception e)
            {
                SwingUtilities.invokeLater(() -> labelStatus.setText(Shared.getMessage("Error") + ": " + e.getMessage()));
            }
        });
    }

    // Date of a row of the report
    private String getDate(Object row)
    {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(((ReportDeviceAction) row).timestamp));
    }
}
