/*
 * Holds one alarms panel's saved layout for Jackson JSON binding: a position integer, the selected
 * tab index and its filter list, under the keys shown; the enum pairs four compass sides with
 * codes 0 to 3.
 */
package art.client.GUI.components.alarms.workspace;

import art.client.GUI.components.alarms.filtering.refactor.AlarmsFilter;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class AlarmsPanelConfiguration {

    public static enum DISTRIBUTION {

        NORTH(0),
        SOUTH(1),
        WEST(2),
        EAST(3);

        public final int dist;

        DISTRIBUTION(int dist) {
            this.dist = dist;
        }
    }

    @JsonProperty("Distribution")
    public Integer panelDistribution;

    @JsonProperty("Selected tab")
    public Integer selectedTab;

    @JsonProperty("Filters")
    public List<AlarmsFilter> lFilters = new ArrayList<>();
}
