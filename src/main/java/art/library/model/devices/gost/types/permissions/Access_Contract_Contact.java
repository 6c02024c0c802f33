package art.library.model.devices.gost.types.permissions;

/**
 * How to reach the holder of a contract
 */
public class Access_Contract_Contact
{
    public String phoneNumber1 = null;

    public String phoneNumber2 = null;

    public String email1 = null;

    public String email2 = null;

    public Access_Contract_Contact()
    {
    }
}
