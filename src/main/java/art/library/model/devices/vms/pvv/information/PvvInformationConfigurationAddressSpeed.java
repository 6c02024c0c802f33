package art.library.model.devices.vms.pvv.information;

/**
 * A speed the sign can show (km/h) and its address in the sign
 */
public class PvvInformationConfigurationAddressSpeed
{
    public int address = 0;

    public int speed = 0;

    public PvvInformationConfigurationAddressSpeed()
    {
    }
}
