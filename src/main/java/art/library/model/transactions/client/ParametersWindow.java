package art.library.model.transactions.client;

import java.util.List;
import java.util.Map;

/**
 * Saved layout of the map window in a workspace: the distribution of its map divisions, the number of tabs of
 * each division, their maps and schemas, the menu options of each side pane and the alarm filters
 */
public class ParametersWindow
{
    public int distribution = 0;

    /** Number of tabs, by division */
    public Map<Integer, Integer> mCenter = null;

    public List<ParametersMapWindowDistribution> lMaps = null;

    public List<ParametersMapWindowDistributionSchema> lSchemas = null;

    /** Titles of the menu options of each side pane */
    public List<String> lNorth = null;

    public List<String> lSouth = null;

    public List<String> lWest = null;

    public List<String> lEast = null;

    public List<AlarmsFilterConfigurationTransaction> lAlarmFilters = null;

    public ParametersWindow()
    {
    }
}
