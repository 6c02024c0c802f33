package art.library.model.devices.user;

/**
 * Who is logged in, and from which console
 */
public class UserIdentification
{
    public String username = null;

    public String name = null;

    public String group = null;

    public String console = null;
}
