package art.library.model.transactions.tutor;

/**
 * A jump of a procedure to another procedure, by its folder and name
 */
public class ProcedureElementInformationProcedure extends ProcedureElementInformation
{
    public String procedureFolder = null;

    public String procedureName = null;

    public ProcedureElementInformationProcedure()
    {
    }

    public ProcedureElementInformationProcedure(String identifier, double x, double y)
    {
        super(identifier, x, y);
    }
}
