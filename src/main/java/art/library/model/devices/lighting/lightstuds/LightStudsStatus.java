package art.library.model.devices.lighting.lightstuds;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.lighting.lightstuds.status.LightStudsStatus_BUSVAO;

/**
 * Status of a light studs controller
 */
public class LightStudsStatus extends DeviceStatus
{
    public LightStudsStatus_BUSVAO BUSVAO = new LightStudsStatus_BUSVAO();

    public LightStudsStatus()
    {
    }
}
