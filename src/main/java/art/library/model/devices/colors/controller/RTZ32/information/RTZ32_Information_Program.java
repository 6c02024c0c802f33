package art.library.model.devices.colors.controller.RTZ32.information;

import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.util.Date;

/**
 * Working copy of a program of a controller, kept by the server until it is sent to the controller
 */
public class RTZ32_Information_Program
{
    // Identifier of the controller
    public String device = null;

    // Program number, 1 to 18
    public int program = 0;

    public String username = null;

    public Date creation = null;

    public String description = null;

    // True when the copy passed the validation of the server
    public boolean validated = false;

    // Configuration holding the program
    public RTZ32_ControllerConfiguration configuration = null;

    public RTZ32_Information_Program()
    {
    }
}
