package art.library.model.devices.lighting.lightstuds.status;

/**
 * Current brightness of one circuit (0 when it is off)
 */
public class LightStudsStatus_BUSVAO_Circuit
{
    public int number = 0;

    public int brightnessLevel = 0;

    public LightStudsStatus_BUSVAO_Circuit()
    {
    }
}
