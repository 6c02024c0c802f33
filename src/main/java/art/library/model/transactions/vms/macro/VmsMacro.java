package art.library.model.transactions.vms.macro;

/**
 * A macro of the messages of variable message signs: a named part of a message (a text, an arrow...)
 * that the operator shows or hides as a whole; the board objects that belong to it name its identifier
 */
public class VmsMacro
{
    public String identifier = null;

    public VmsMacro()
    {
    }
}
