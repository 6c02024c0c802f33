package art.client.GUI.components.devices.window;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * General state of a device: its status, its alarm severity and when its server last updated it;
 * with the alarms of the device below when asked.
 */
public class PanelDeviceStatusGeneral extends FlatPanel
{
    private final Device device;
    private final FlatTableInput tableState;
    private PanelDeviceStatusGeneralAlarms panelAlarms = null;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    
    public PanelDeviceStatusGeneral(Device device)
    {
        this(device, false);
    }
    
    /**
     * @param withAlarms shows the alarms of the device below its state
     */
    public PanelDeviceStatusGeneral(Device device, boolean withAlarms)
    {
        this.device = device;
        
        this.tableState = new FlatTableInput(200);
        this.tableState.addTitle(Shared.getMessage("General state"), 26);
        this.tableState.addTextField(Shared.getMessage("Status"), 24);
        this.tableState.addTextField(Shared.getMessage("Alarms"), 24);
        this.tableState.addTextField(Shared.getMessage("Last update"), 24);
        this.tableState.addTextField(Shared.getMessage("Last status update"), 24);
        this.tableState.addTextField(Shared.getMessage("Server"), 24);
        this.tableState.setEditable(false);
        
        setLayout(new BorderLayout());
        if (withAlarms)
        {
            FlatPanel panelState = new FlatPanel();
            panelState.setLayout(new BorderLayout());
            panelState.add(this.tableState.getScrollPane(), BorderLayout.CENTER);
            panelState.setPreferredSize(new Dimension(0, this.tableState.getDimensionHeight() + 1));
            panelState.setRaisedBorder(0, 0, 1, 0);
            this.panelAlarms = new PanelDeviceStatusGeneralAlarms(device);
            add(panelState, BorderLayout.NORTH);
            add(this.panelAlarms, BorderLayout.CENTER);
        }
        else
        {
            add(this.tableState.getScrollPane(), BorderLayout.CENTER);
            setPreferredSize(new Dimension(0, this.tableState.getDimensionHeight() + 1));
        }
        reload();
    }
    
    public FlatTableInput getGeneralStateTable()
    {
        return this.tableState;
    }
    
    public int getTableDimensionHeight()
    {
        int height = this.tableState.getDimensionHeight();
        if (this.panelAlarms != null)
            height += this.panelAlarms.getTableDimensionHeight();
        return height;
    }
    
    public Dimension getTableDimensionWith()
    {
        return new Dimension(0, getTableDimensionHeight());
    }
    
    public void setWheelScrollingEnabled(boolean value)
    {
        this.tableState.getScrollPane().setWheelScrollingEnabled(value);
    }
    
    // Shows the device state
    public void reload()
    {
        DeviceStatus status = this.device.getDeviceStatus();
        this.tableState.setValue(Shared.getMessage("Status"), Shared.getMessage(status != null ? status.getStatusMessage() : "Unknown"));
        this.tableState.setValue(Shared.getMessage("Alarms"), getSeverityText(this.device.getServerityAlarm()));
        this.tableState.setValue(Shared.getMessage("Last update"), getDateText(this.device.getLastTimestampUpdate()));
        this.tableState.setValue(Shared.getMessage("Last status update"), getDateText(this.device.getLastTimestampStatusUpdate()));
        this.tableState.setValue(Shared.getMessage("Server"), (this.device.getDeviceInformation() != null) ? this.device.getDeviceInformation().getServerMessage() : "");
        if (this.panelAlarms != null)
            this.panelAlarms.reload();
    }
    
    private String getDateText(long timestamp)
    {
        return (timestamp > 0) ? this.dateFormat.format(new Date(timestamp)) : "";
    }
    
    static String getSeverityText(int severity)
    {
        switch (severity)
        {
            case 0: return Shared.getMessage("No alarms");
            case 1: return Shared.getMessage("Low");
            case 2: return Shared.getMessage("Medium");
            default: return Shared.getMessage("High");
        }
    }
}
