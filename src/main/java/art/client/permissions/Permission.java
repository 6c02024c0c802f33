/*
 * A permission identified only by a string derived from the object it is made from. A device gives
 * its identifier, a class gives the name of its mapped permission, a string is used as is, and
 * anything else gives its toString text.
 */
package art.client.permissions;

import art.client.permissions.interfaces.IPermission;
import art.library.model.devices.Device;

import java.lang.reflect.Constructor;
import java.util.Objects;

public class Permission implements IPermission {

    private final String stringPermission;

    private Permission(String stringPermission) {
        this.stringPermission = stringPermission;
    }

    private Permission(Device device) {
        this.stringPermission = device.getIdentifier();
    }

    private Permission(Class clazz) {
        this.stringPermission = SessionPermissionsStore.getPermissionForClass(clazz).getPermissionName();
    }

    private Permission(Object obj) {
        // Example: an object whose toString is "class Foo" yields the name "Foo".
        this.stringPermission = obj.toString().replace("class ", "");
    }

    @Override
    public String getPermissionName() {
        return Objects.requireNonNull(stringPermission, "Permission string cannot be null");
    }

    @SuppressWarnings("unchecked")
    public static Permission getPermissionFor(Object obj) {

        if (obj instanceof Device) {
            return new Permission((Device) obj);
        }
        try {
            Constructor ctor = Permission.class
                    .getDeclaredConstructor(obj.getClass());
            return (Permission) ctor.newInstance(obj);
        } catch (Exception e) {
            return new Permission(obj);
        }

    }

}
