package art.client.GUI.components.devices.window;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Alarms of a device: one row per alarm the device may raise (or only the active ones), telling since
 * when it is active.
 */
public class PanelDeviceStatusGeneralAlarms extends FlatPanel
{
    private final Device device;
    private boolean onlyActive;
    private FlatTableInput tableAlarms = null;
    private List<String> lname = new ArrayList<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    
    public PanelDeviceStatusGeneralAlarms(Device device)
    {
        this(device, false);
    }
    
    /**
     * @param onlyActive shows only the alarms that are active
     */
    public PanelDeviceStatusGeneralAlarms(Device device, boolean onlyActive)
    {
        this.device = device;
        this.onlyActive = onlyActive;
        setLayout(new BorderLayout());
        reload();
    }
    
    public void setOnlyActive(boolean value)
    {
        this.onlyActive = value;
        this.lname = null;
        reload();
    }
    
    public int getTableDimensionHeight()
    {
        return (this.tableAlarms != null) ? this.tableAlarms.getDimensionHeight() : 0;
    }
    
    public Dimension getTableDimensionWith()
    {
        return new Dimension(0, getTableDimensionHeight());
    }
    
    // Names of the alarms to show
    private List<String> getNames()
    {
        DeviceAlarms alarms = this.device.getDeviceAlarms();
        List<String> names = new ArrayList<>();
        for (String name : alarms.getAlarmsFieldsNames())
            if (!this.onlyActive || (alarms.getAlarm(name) > 0))
                names.add(name);
        return names;
    }
    
    // Shows the alarms; the table is rebuilt when the alarms to show change
    public void reload()
    {
        DeviceAlarms alarms = this.device.getDeviceAlarms();
        List<String> names = getNames();
        if ((this.tableAlarms == null) || !names.equals(this.lname))
        {
            this.lname = names;
            this.tableAlarms = new FlatTableInput(200);
            this.tableAlarms.addTitle(Shared.getMessage("Alarms"), 26);
            for (String name : names)
                this.tableAlarms.addTextField(Shared.getMessage(name), 24);
            this.tableAlarms.setEditable(false);
            removeAll();
            add(this.tableAlarms.getScrollPane(), BorderLayout.CENTER);
            revalidate();
            repaint();
        }
        for (String name : this.lname)
        {
            long timestamp = alarms.getAlarm(name);
            this.tableAlarms.setValue(Shared.getMessage(name), (timestamp > 0) ? Shared.getMessage("Active since") + " " + this.dateFormat.format(new Date(timestamp)) : Shared.getMessage("Inactive"));
        }
    }
}
