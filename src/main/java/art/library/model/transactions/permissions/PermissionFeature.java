package art.library.model.transactions.permissions;

/**
 * A feature that can be granted: its group (usually a window or device) and its name (Visit, Edit, Execute ...)
 */
public class PermissionFeature
{
    public String group = null;

    public String groupDescription = null;

    public String name = null;

    public String description = null;

    public PermissionFeature()
    {
    }
}
