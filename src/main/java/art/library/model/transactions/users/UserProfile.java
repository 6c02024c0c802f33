package art.library.model.transactions.users;

/**
 * A profile of users kept by the transactions server under its name
 */
public class UserProfile
{
    public String name = null;

    public UserProfile()
    {
    }
}
