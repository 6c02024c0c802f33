package art.library.model.transactions.tutor;

/**
 * An element of a procedure diagram, placed at x, y
 */
public class ProcedureElementInformation
{
    public String identifier = null;

    public String name = null;

    public double x = 0;

    public double y = 0;

    public ProcedureElementInformation()
    {
    }

    public ProcedureElementInformation(String identifier, double x, double y)
    {
        this.identifier = identifier;
        this.x = x;
        this.y = y;
    }
}
