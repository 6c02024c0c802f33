package art.client.GUI.components.window;

/**
 * A component of a device window that follows the window's edition mode and selection
 */
public interface IDeviceWindowComponent
{
    void editable(boolean value);

    void selection();

    void deselection();
}
