package art.library.model.transactions.tutor;

/**
 * A record of a procedure: a note the operator writes while following it
 */
public class ProcedureElementInformationRecord extends ProcedureElementInformation
{
    public String text = null;

    // What the operator wrote
    public String value = null;

    public ProcedureElementInformationRecord()
    {
    }

    public ProcedureElementInformationRecord(String identifier, double x, double y)
    {
        super(identifier, x, y);
    }
}
