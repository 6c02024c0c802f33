package art.client.permissions.interfaces;

/**
 * A set of permissions that a component needs together
 */
public interface ISessionMultiPermissions
{
    IPermission[] getPermissions();
}
