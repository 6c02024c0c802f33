package art.library.model.devices.cctv.mura;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a video wall: its layouts and its sources
 */
public class MuraConfiguration extends DeviceConfiguration
{
    public List<MuraConfigurationLayout> llayout = new ArrayList<>();

    public List<MuraConfigurationSource> lsource = new ArrayList<>();

    public MuraConfiguration()
    {
    }

    public MuraConfigurationLayout getLayout(String name)
    {
        return llayout.stream().filter(l -> l.name != null && l.name.equals(name)).findFirst().orElse(null);
    }

    public MuraConfigurationSource getSource(String name)
    {
        return lsource.stream().filter(s -> s.name != null && s.name.equals(name)).findFirst().orElse(null);
    }

    /** The source after the given one, the first after the last */
    public MuraConfigurationSource getNextSource(MuraConfigurationSource source)
    {
        if (lsource.isEmpty()) return null;
        return lsource.get((lsource.indexOf(source) + 1) % lsource.size());
    }

    /** The source before the given one, the last before the first */
    public MuraConfigurationSource getPreviousSource(MuraConfigurationSource source)
    {
        if (lsource.isEmpty()) return null;
        int index = lsource.indexOf(source);
        return lsource.get(index <= 0 ? lsource.size() - 1 : index - 1);
    }
}
