package art.library.model.devices.lighting.lightstuds.status;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of the circuits of a BUS-VAO lane
 */
public class LightStudsStatus_BUSVAO
{
    public List<LightStudsStatus_BUSVAO_Circuit> circuits = new ArrayList<>();

    public LightStudsStatus_BUSVAO()
    {
    }
}
