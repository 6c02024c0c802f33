package art.library.model.transactions.tutor;

import art.library.model.devices.DeviceMacro;

/**
 * An action of a procedure: runs a macro of device commands
 */
public class ProcedureElementInformationAction extends ProcedureElementInformation
{
    /**
     * Execution state of the action (state 0 while it has not run)
     */
    public static class Status
    {
        public int state = 0;

        // What the operator noted when running it
        public String comments = null;

        public Status()
        {
        }
    }

    // Execution mode of the action
    public int mode = 0;

    public String macroFolder = null;

    public String macroName = null;

    public DeviceMacro macro = null;

    public Status status = null;

    public ProcedureElementInformationAction()
    {
    }

    public ProcedureElementInformationAction(String identifier, double x, double y)
    {
        super(identifier, x, y);
    }
}
