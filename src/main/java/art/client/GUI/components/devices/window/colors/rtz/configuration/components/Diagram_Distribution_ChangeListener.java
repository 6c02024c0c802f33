package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

/**
 * Listener told when the distribution diagram has changed the configuration
 */
public abstract class Diagram_Distribution_ChangeListener {

    public abstract void changeMade();
}
