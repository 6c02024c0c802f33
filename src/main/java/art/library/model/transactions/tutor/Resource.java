package art.library.model.transactions.tutor;

/**
 * A resource the procedures call on (a team, a vehicle, equipment), kept in a folder by the transactions server
 */
public class Resource
{
    public String folder = null;

    public String name = null;

    public String type = null;

    public String contact = null;

    public Resource()
    {
    }
}
