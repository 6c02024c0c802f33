package art.library.model.transactions.tutor;

import java.util.ArrayList;
import java.util.List;

/**
 * An operating procedure: a diagram of elements (observations, decisions, actions ...) the operator follows
 */
public class Procedure
{
    public String folder = null;

    public String name = null;

    public String description = null;

    // Whether it is a record of an execution rather than a template
    public boolean historical = false;

    public List<ProcedureElementInformation> lelement = new ArrayList<>();

    // Scale and translation of the diagram view
    public double sx = 1;

    public double sy = 1;

    public double tx = 0;

    public double ty = 0;

    public Procedure()
    {
    }
}
