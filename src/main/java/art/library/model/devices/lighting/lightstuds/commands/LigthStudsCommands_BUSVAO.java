package art.library.model.devices.lighting.lightstuds.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * Brightness commands of the circuits of a BUS-VAO lane
 */
public class LigthStudsCommands_BUSVAO
{
    public List<LightStudsCommands_BUSVAO_Circuit> circuits = new ArrayList<>();

    public LigthStudsCommands_BUSVAO()
    {
    }
}
