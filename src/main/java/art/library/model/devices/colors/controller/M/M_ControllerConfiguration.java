package art.library.model.devices.colors.controller.M;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_ControllerConfigurationSubcontroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of an M controller: the plans of each subcontroller
 */
public class M_ControllerConfiguration extends DeviceConfiguration
{
    public List<M_ControllerConfigurationSubcontroller> lsubcontroller = new ArrayList<>();

    public M_ControllerConfiguration()
    {
    }

    /**
     * Configuration of the subcontroller number, null when it does not exist
     */
    public M_ControllerConfigurationSubcontroller getSubcontroller(int number)
    {
        if (lsubcontroller == null) return null;
        for (M_ControllerConfigurationSubcontroller subcontroller : lsubcontroller) if (subcontroller.number == number) return subcontroller;
        return null;
    }
}
