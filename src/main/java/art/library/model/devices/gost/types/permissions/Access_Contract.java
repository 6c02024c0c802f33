package art.library.model.devices.gost.types.permissions;

/**
 * A contract of access: who holds it, how to reach them, their vehicle and the profile that allows it at a location
 */
public class Access_Contract
{
    public Long identifier = null;

    public String type = null;

    public Access_Contract_Person person = new Access_Contract_Person();

    public Access_Contract_Person representative = new Access_Contract_Person();

    public Access_Contract_Contact contact = new Access_Contract_Contact();

    public Access_Contract_Address address = new Access_Contract_Address();

    public Access_Contract_Vehicle vehicle = new Access_Contract_Vehicle();

    public Access_Contract_Profile profile = new Access_Contract_Profile();

    public Access_Contract_Timestamps timestamps = new Access_Contract_Timestamps();

    public String observations = null;

    public Access_Contract()
    {
    }
}
