package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JTextArea;

/**
 * Effective view of a device: every value the client holds of it (information, status, configuration,
 * realtime, alarms) as its server sent them, refreshed when the device changes.
 */
public class PanelEffectiveView extends ArticPanel
{
    private final Device device;
    private final JTextArea textArea;
    private long lastTimestampUpdate = -1L;
    
    public PanelEffectiveView(Device device)
    {
        this.device = device;
        this.textArea = new JTextArea();
        this.textArea.setEditable(false);
        this.textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        setLayout(new BorderLayout());
        add(new FlatScrollPane(this.textArea), BorderLayout.CENTER);
    }
    
    @Override
    public void reload()
    {
        try
        {
            this.textArea.setText(Serialization.toPrettyString(this.device));
        }
        catch (Exception e)
        {
            this.textArea.setText(String.valueOf(e.getMessage()));
        }
        this.lastTimestampUpdate = this.device.getLastTimestampUpdate();
    }
    
    // Refresh when the device changed
    @Override
    public void timer()
    {
        if (this.device.getLastTimestampUpdate() != this.lastTimestampUpdate)
            reload();
    }
    
    @Override
    public void selection()
    {
        reload();
    }
}
