package art.client.GUI.components.window.scheduler;

import art.client.GUI.components.window.ArticWindow;

/**
 * The window of the scheduled tasks, granted by the Schedule tasks permission
 */
public class WindowScheduler extends ArticWindow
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
