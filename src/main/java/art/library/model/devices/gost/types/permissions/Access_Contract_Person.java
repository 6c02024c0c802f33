package art.library.model.devices.gost.types.permissions;

/**
 * A person of a contract (holder or representative)
 */
public class Access_Contract_Person
{
    public String nifcif = null;

    public String name = null;

    public String surnames = null;

    public Access_Contract_Person()
    {
    }
}
