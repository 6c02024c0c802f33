package art.client.GUI.components.devices.window;

import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTitle;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

/**
 * Picture of the device in its current state: the scalable vector graphic its server draws
 * (operation "getScalableVectorGraphics" of "get").
 */
public class PanelDeviceStatusGeneralSvg extends FlatPanel
{
    protected final Device device;
    private final FlatTitle title;
    private final PanelScaleVectorGraphics panelGraphics;
    private boolean loading = false;
    
    public PanelDeviceStatusGeneralSvg(Device device)
    {
        this.device = device;
        this.title = new FlatTitle(Shared.getMessage("Graphic view"), 26);
        this.panelGraphics = new PanelScaleVectorGraphics(new byte[0]);
        setLayout(new BorderLayout());
        add(this.title, BorderLayout.NORTH);
        add(this.panelGraphics, BorderLayout.CENTER);
    }
    
    public void setTitleString(String text)
    {
        this.title.setText(text);
    }
    
    /**
     * Asks the server for the picture, out of the event thread
     */
    public void reload()
    {
        if (this.loading)
            return;
        this.loading = true;
        CompletableFuture.supplyAsync(this::loadGraphics).whenComplete((data, error) ->
        {
            this.loading = false;
            if (data != null)
                SwingUtilities.invokeLater(() -> this.panelGraphics.reload(data));
        });
    }
    
    public void timer()
    {
        this.panelGraphics.timer();
    }
    
    // Parameters of the request of the picture
    protected InteropParameters getParameters() throws Exception
    {
        InteropParameters parameters = new InteropParameters();
        parameters.addParameter(new InteropParameter("operation", "getScalableVectorGraphics"));
        parameters.addParameter(new InteropParameter("language", getLanguage()));
        return parameters;
    }
    
    protected static String getLanguage()
    {
        try
        {
            return Shared.configuration.general.language;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    // The picture, null when the server has none
    private byte[] loadGraphics()
    {
        try
        {
            InteropResponse response = this.device.invoke("get", getParameters(), 5000, Shared.isConnectionExternal);
            if ((response == null) || response.isError() || (response.getValue().length == 0))
                return null;
            return toBytes(response.getValue()[0]);
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    // The picture as bytes: bytes, or a text that is the drawing itself or its Base64
    static byte[] toBytes(Object value)
    {
        if (value instanceof byte[])
            return (byte[])value;
        if (value instanceof String)
        {
            String text = ((String)value).trim();
            if (text.startsWith("<"))
                return text.getBytes(StandardCharsets.UTF_8);
            try
            {
                return Base64.getDecoder().decode(text);
            }
            catch (Exception e)
            {
                return text.getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
