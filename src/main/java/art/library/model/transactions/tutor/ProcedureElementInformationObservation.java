package art.library.model.transactions.tutor;

/**
 * An observation of a procedure: what the operator checks before going on
 */
public class ProcedureElementInformationObservation extends ProcedureElementInformation
{
    public String text = null;

    public ProcedureElementInformationObservation()
    {
    }

    public ProcedureElementInformationObservation(String identifier, double x, double y)
    {
        super(identifier, x, y);
    }
}
