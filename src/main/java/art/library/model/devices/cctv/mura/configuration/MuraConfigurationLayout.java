package art.library.model.devices.cctv.mura.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of a video wall: its windows
 */
public class MuraConfigurationLayout
{
    public String name = null;

    public List<MuraConfigurationLayoutWindow> lwindow = new ArrayList<>();

    public MuraConfigurationLayout()
    {
    }

    public MuraConfigurationLayoutWindow getWindow(String caption)
    {
        return lwindow.stream().filter(w -> w.caption != null && w.caption.equals(caption)).findFirst().orElse(null);
    }

    /** Replaces the window with the same caption, or adds it */
    public void updateWindow(MuraConfigurationLayoutWindow window)
    {
        removeWindow(window.caption);
        lwindow.add(window);
    }

    public void removeWindow(String caption)
    {
        lwindow.removeIf(w -> w.caption != null && w.caption.equals(caption));
    }
}
