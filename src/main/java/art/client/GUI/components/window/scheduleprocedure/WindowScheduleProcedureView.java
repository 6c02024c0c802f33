package art.client.GUI.components.window.scheduleprocedure;

import art.client.GUI.components.window.ArticWindow;

/**
 * The view of a scheduled procedure, granted by the Schedule tasks permission
 */
public class WindowScheduleProcedureView extends ArticWindow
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
