package art.library.model.transactions.tutor;

/**
 * A decision of a procedure: a question the operator answers, each answer leading to an element
 */
public class ProcedureElementInformationDecision extends ProcedureElementInformation
{
    public String question = null;

    // Identifiers of the elements that follow each answer
    public String identifierYes = null;

    public String identifierNo = null;

    public ProcedureElementInformationDecision()
    {
    }

    public ProcedureElementInformationDecision(String identifier, double x, double y)
    {
        super(identifier, x, y);
    }
}
