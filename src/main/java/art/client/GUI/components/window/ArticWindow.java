package art.client.GUI.components.window;

import art.client.models.Shared;
import art.library.gui.flat.FlatWindow;

/**
 * Base of the client's windows: a flat window titled with the application's name
 */
public abstract class ArticWindow extends FlatWindow
{
    public ArticWindow()
    {
        super();
        setTitle(Shared.getApplicationName());
    }

    public abstract void help();

    public abstract void edit(boolean value);
}
