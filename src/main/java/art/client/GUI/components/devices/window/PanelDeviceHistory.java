package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceStatus;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

/**
 * History of a device: its past states as its server recorded them over the last day
 * (operation "getHistorical" of "get", with the identifier and the period).
 */
public class PanelDeviceHistory extends ArticPanel
{
    private static final long PERIOD = 24L * 3600L * 1000L;
    
    private final Device device;
    private final FlatTableVerticalFilter table;
    private boolean loaded = false;
    
    /**
     * A past state of the device
     */
    public static class DeviceHistoryBean
    {
        private final Device state;
        
        public DeviceHistoryBean(Device state)
        {
            this.state = state;
        }
        
        public long getTimestamp()
        {
            return this.state.getLastTimestampUpdate();
        }
        
        public String getStatus()
        {
            DeviceStatus status = this.state.getDeviceStatus();
            return Shared.getMessage(status != null ? status.getStatusMessage() : "Unknown");
        }
        
        public String getAlarms()
        {
            return Shared.getMessage(this.state.getDeviceAlarms().getAlarmsMessage());
        }
    }
    
    public PanelDeviceHistory(Device device)
    {
        this.device = device;
        this.table = new FlatTableVerticalFilter("device.history");
        this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "getTimestamp", "dd/MM/yyyy HH:mm:ss", 0.2f, false, true, 0));
        this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Status"), "getStatus", 0.2f, false, true, 2));
        this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Alarms"), "getAlarms", 0.6f, false, true, 2));
        this.table.initialise();
        this.table.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
        this.table.tableData.properties.sortAscendent = false;
        this.table.setEditable(false);
        this.table.allowEditing(false);
        this.table.setDeletable(false);
        this.table.setNewable(false);
        this.table.setIndexable(false);
        
        FlatButton buttonReload = new FlatButton(Shared.getMessage("Reload"));
        buttonReload.addActionListener(evt -> reload());
        FlatPanel panelTop = new FlatPanel();
        panelTop.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelTop.add(buttonReload);
        
        setLayout(new BorderLayout());
        add(panelTop, BorderLayout.NORTH);
        add(this.table, BorderLayout.CENTER);
    }
    
    // Asks the server for the history of the last day
    @Override
    public void reload()
    {
        CompletableFuture.supplyAsync(() ->
        {
            List<DeviceHistoryBean> lbean = new ArrayList<>();
            try
            {
                long now = System.currentTimeMillis();
                InteropParameters parameters = new InteropParameters();
                parameters.addParameter(new InteropParameter("operation", "getHistorical"));
                parameters.addParameter(new InteropParameter("identifier", this.device.getIdentifier()));
                parameters.addParameter(new InteropParameter("timestampStart", String.valueOf(now - PERIOD)));
                parameters.addParameter(new InteropParameter("timestampEnd", String.valueOf(now)));
                InteropResponse response = this.device.invoke("get", parameters, 15000, Shared.isConnectionExternal);
                if (!response.isError())
                    for (Object value : response.getValue())
                        if (value instanceof Device)
                            lbean.add(new DeviceHistoryBean((Device)value));
            }
            catch (Exception e) {}
            return lbean;
        }).thenAccept(lbean -> SwingUtilities.invokeLater(() ->
        {
            this.table.tableData.setData(lbean.toArray(new DeviceHistoryBean[0]));
            this.table.repaint();
        }));
    }
    
    // The history is asked the first time the tab is shown
    @Override
    public void selection()
    {
        if (!this.loaded)
        {
            this.loaded = true;
            reload();
        }
    }
}
