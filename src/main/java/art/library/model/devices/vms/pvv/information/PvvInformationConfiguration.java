package art.library.model.devices.vms.pvv.information;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a variable speed sign: the speeds it can show
 */
public class PvvInformationConfiguration
{
    public List<PvvInformationConfigurationAddressSpeed> lspeed = new ArrayList<>();

    public PvvInformationConfiguration()
    {
    }
}
