package art.library.model.devices.gost.types.permissions;

/**
 * The vehicle of a contract
 */
public class Access_Contract_Vehicle
{
    public String plate = null;

    public String plateColor = null;

    public String brand = null;

    public String model = null;

    public String color = null;

    public String year = null;

    public Access_Contract_Vehicle()
    {
    }
}
