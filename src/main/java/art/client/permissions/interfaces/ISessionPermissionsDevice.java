package art.client.permissions.interfaces;

/**
 * A device window that tells whether its device may be edited from it
 */
public interface ISessionPermissionsDevice
{
    boolean editable();
}
