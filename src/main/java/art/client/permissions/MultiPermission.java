/*
 * Holds a fixed set of permissions, turning each constructor argument into a Permission through
 * Permission.getPermissionFor. The array is built once, and getPermissions returns that same
 * array.
 */
package art.client.permissions;

import art.client.permissions.interfaces.IPermission;
import art.client.permissions.interfaces.ISessionMultiPermissions;

import java.util.stream.Stream;

public class MultiPermission implements ISessionMultiPermissions {

    private final IPermission[] lPermissions;

    public MultiPermission(Object... permissions) {
        lPermissions = Stream.of(permissions)
                .map(Permission::getPermissionFor)
                .toArray(IPermission[]::new);
    }

    @Override
    public IPermission[] getPermissions() {
        return lPermissions;
    }

}
