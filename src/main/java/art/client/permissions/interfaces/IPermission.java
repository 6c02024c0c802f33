package art.client.permissions.interfaces;

import art.client.permissions.SessionPermissionsStore;

/**
 * Something the current session may visit, edit or execute
 */
public interface IPermission
{
    String getPermissionName();

    default boolean visitable()
    {
        return SessionPermissionsStore.getVisitPermissionFor(this);
    }

    default boolean editable()
    {
        return SessionPermissionsStore.getEditPermissionFor(this);
    }

    default boolean executable()
    {
        return SessionPermissionsStore.getExecutePermissionFor(this);
    }
}
