package art.client.GUI.components.devices.window;

import art.client.invokes.Invokes;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

/**
 * Preview of the device as the commands being prepared would leave it: the scalable vector graphic the
 * server draws for the commands (operation "getScalableVectorGraphicsCommands" of "get", commands as body).
 */
public class PanelDeviceCommandsGeneralSvg extends PanelDeviceStatusGeneralSvg
{
    private DeviceCommands commands;
    
    public PanelDeviceCommandsGeneralSvg(Device device, DeviceCommands commands)
    {
        super(device);
        this.commands = commands;
        setTitleString(art.client.models.Shared.getMessage("Preview"));
    }
    
    // The commands previewed
    public void setDeviceCommands(DeviceCommands commands)
    {
        this.commands = commands;
    }
    
    public DeviceCommands getDeviceCommands()
    {
        return this.commands;
    }
    
    @Override
    protected InteropParameters getParameters() throws Exception
    {
        InteropParameters parameters = Invokes.getParametersWithBodyContent("unknown", "getScalableVectorGraphicsCommands", this.commands);
        parameters.addParameter(new InteropParameter("language", getLanguage()));
        return parameters;
    }
}
