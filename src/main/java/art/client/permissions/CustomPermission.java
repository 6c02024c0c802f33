/*
 * A permission identified by a group and a name, both required to be non-null. Its permission name
 * joins them with a semicolon, so group "Reports" and name "Export" give "Reports;Export".
 */
package art.client.permissions;

import art.client.permissions.interfaces.IPermission;

import java.util.Objects;

public class CustomPermission implements IPermission {

    private final String group;

    public String getCustomPermissionGroup() {
        return group;
    }

    private final String name;

    public String getCustomPermissionName() {
        return name;
    }

    public CustomPermission(String group, String name) {
        Objects.requireNonNull(group);
        Objects.requireNonNull(name);

        this.group = group;
        this.name = name;
    }

    @Override
    public String getPermissionName() {
        return group + ";" + name;
    }

}
