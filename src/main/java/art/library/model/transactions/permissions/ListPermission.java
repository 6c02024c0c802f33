package art.library.model.transactions.permissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Every feature the transactions server knows, so that they can be granted
 */
public class ListPermission
{
    public List<PermissionFeature> permissionsFeature = new ArrayList<>();

    public ListPermission()
    {
    }
}
