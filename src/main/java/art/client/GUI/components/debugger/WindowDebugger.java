package art.client.GUI.components.debugger;

import art.client.GUI.components.window.ArticWindow;

/**
 * The debugging window, granted by the Debug permission
 */
public class WindowDebugger extends ArticWindow
{
    @Override
    public void help()
    {
    }

    @Override
    public void edit(boolean value)
    {
    }
}
