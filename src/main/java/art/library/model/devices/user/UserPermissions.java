package art.library.model.devices.user;

import art.library.model.transactions.permissions.PermissionFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Features granted to a user, and the devices the user may read and write ("*" stands for all)
 */
public class UserPermissions
{
    public List<PermissionFeature> lPermissionFeature = new ArrayList<>();

    public List<String> ldeviceRead = new ArrayList<>();

    public List<String> ldeviceWrite = new ArrayList<>();
}
