/*
 * Turns a mixed argument list into a fixed array of IPermission, converting each entry that is not
 * already an IPermission through Permission.getPermissionFor.
 */
package art.client.permissions;

import art.client.permissions.interfaces.IPermission;
import art.client.permissions.interfaces.ISessionMultiPermissions;

import java.util.stream.Stream;

public class MultiPermission implements ISessionMultiPermissions {

    private final IPermission[] lPermissions;

    public MultiPermission(Object... permissions) {
        // The array keeps the argument order; an empty argument list gives an empty array.
        lPermissions = Stream.of(permissions)
                .map(permission -> permission instanceof IPermission ? (IPermission) permission : Permission.getPermissionFor(permission))
                .toArray(IPermission[]::new);
    }

    @Override
    public IPermission[] getPermissions() {
        return lPermissions;
    }

}
