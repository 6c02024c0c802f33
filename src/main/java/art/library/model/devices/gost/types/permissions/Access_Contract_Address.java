package art.library.model.devices.gost.types.permissions;

/**
 * Address of the holder of a contract
 */
public class Access_Contract_Address
{
    public String address = null;

    public String number = null;

    public String floor = null;

    public String city = null;

    public String state = null;

    public String country = null;

    public String postalCode = null;

    public Access_Contract_Address()
    {
    }
}
