package art.library.model.transactions.tutor;

import java.util.ArrayList;
import java.util.List;

/**
 * A synchronisation of a procedure: waits until the given elements are done
 */
public class ProcedureElementInformationSynchro extends ProcedureElementInformation
{
    public List<String> lidentifier = new ArrayList<>();

    public ProcedureElementInformationSynchro()
    {
    }

    public ProcedureElementInformationSynchro(String identifier, double x, double y)
    {
        super(identifier, x, y);
    }
}
