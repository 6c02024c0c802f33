package art.client.GUI.components.devices.window.bollard.status;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.bollard.BollardStatus;

import java.awt.BorderLayout;

/**
 * Detailed status of a bollard: its position and its lock
 */
public class PanelBollardStatus extends AbstractGenericDevicePanel<Bollard>
{
    private FlatTableInput tableStatus;
    
    public PanelBollardStatus(Bollard bollard)
    {
        super(bollard);
        reload();
    }
    
    @Override
    protected void initialise()
    {
        this.tableStatus = new FlatTableInput(200);
        this.tableStatus.addTitle(Shared.getMessage("Detailed status"), 26);
        this.tableStatus.addTextField(Shared.getMessage("Position"), 24);
        this.tableStatus.addTextField(Shared.getMessage("Lock"), 24);
        this.tableStatus.setEditable(false);
        
        setLayout(new BorderLayout());
        add(this.tableStatus.getScrollPane(), BorderLayout.CENTER);
    }
    
    @Override
    public void reload()
    {
        BollardStatus status = this.device.getDeviceStatus();
        this.tableStatus.setValue(Shared.getMessage("Position"), Shared.getMessage(getPositionText(status)));
        this.tableStatus.setValue(Shared.getMessage("Lock"), Shared.getMessage(getLockText(status)));
    }
    
    private static String getPositionText(BollardStatus status)
    {
        if (status == null)
            return "Unknown";
        switch (status.position)
        {
            case BollardStatus.POSITION_UP: return "Up";
            case BollardStatus.POSITION_DOWN: return "Down";
            case BollardStatus.POSITION_MOVING: return "Moving";
            default: return "Unknown";
        }
    }
    
    private static String getLockText(BollardStatus status)
    {
        if (status == null)
            return "Unknown";
        switch (status.lock)
        {
            case BollardStatus.LOCK_UP: return "Locked up";
            case BollardStatus.LOCK_DOWN: return "Locked down";
            default: return "Unlocked";
        }
    }
    
    @Override
    public void timer()
    {
    }
    
    @Override
    public void edit(boolean value)
    {
    }
}
