package art.library.model.devices.gost.types.permissions;

/**
 * When a contract was created, renewed, updated and unsubscribed (0: never)
 */
public class Access_Contract_Timestamps
{
    public long creationTimestamp = 0;

    public long renewalTimestamp = 0;

    public long updateTimestamp = 0;

    public long unsubscribeTimestamp = 0;

    public Access_Contract_Timestamps()
    {
    }
}
