package art.client.GUI.components.window;

/**
 * A panel of a device window's actions, driven by the window's menu
 */
public interface IActionsPanel
{
    void grants();

    void help();

    void timer();

    void print();

    void edit(boolean value);
}
