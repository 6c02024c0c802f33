package art.library.model.devices.colors.controller.RTZ32.information;

import java.util.ArrayList;
import java.util.List;

/**
 * Working copies of the programs of a controller
 */
public class RTZ32_Information_Programs
{
    public List<RTZ32_Information_Program> programs = new ArrayList<>();

    public RTZ32_Information_Programs()
    {
    }

    /**
     * Working copy of the program number, null when there is none
     */
    public RTZ32_Information_Program getProgram(int number)
    {
        if (programs == null) return null;
        for (RTZ32_Information_Program program : programs) if (program != null && program.program == number) return program;
        return null;
    }
}
