package art.client.GUI.components.debugger;

import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;

/**
 * The debugging window, granted by the Debug permission: the console of what the program prints
 */
public class WindowDebugger extends ArticWindow
{
    public final PanelDebuggerConsole panelConsole = new PanelDebuggerConsole();

    public WindowDebugger()
    {
        super();
        setTitle(Shared.getMessage("Debugger"));
        setContent(panelConsole);
        startGUI(0, 0, 900, 600, true, true);
    }

    @Override
    public void help()
    {
    }

    @Override
    public void edit(boolean value)
    {
    }
}
