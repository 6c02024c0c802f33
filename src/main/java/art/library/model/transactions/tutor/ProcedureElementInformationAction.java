package art.library.model.transactions.tutor;

import art.library.model.devices.DeviceMacro;

/**
 * Action element of a procedure: runs a macro of device commands
 */
public class ProcedureElementInformationAction extends ProcedureElementInformation
{
    // How the action runs its macro
    public int mode = 0;

    // Folder and name of the macro in the transactions server
    public String macroFolder = null;

    public String macroName = null;

    // The macro itself
    public DeviceMacro macro = null;

    public ProcedureElementInformationAction()
    {
    }

    public ProcedureElementInformationAction(String identifier, double x, double y)
    {
        super(identifier, x, y);
    }
}
