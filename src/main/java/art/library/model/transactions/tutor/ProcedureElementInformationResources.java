package art.library.model.transactions.tutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources of a procedure (people, vehicles, equipment) the operator calls on
 */
public class ProcedureElementInformationResources extends ProcedureElementInformation
{
    public List<Resource> lresource = new ArrayList<>();

    public ProcedureElementInformationResources()
    {
    }

    public ProcedureElementInformationResources(String identifier, double x, double y)
    {
        super(identifier, x, y);
    }
}
