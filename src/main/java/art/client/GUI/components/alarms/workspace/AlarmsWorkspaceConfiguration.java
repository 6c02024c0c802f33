/*
 * Wraps the list of alarms panel configurations under one JSON key so a whole workspace serialises
 * together.
 */
package art.client.GUI.components.alarms.workspace;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class AlarmsWorkspaceConfiguration {

    @JsonProperty("Workspace alarms panels")
    public List<AlarmsPanelConfiguration> lWorkspacePanels = new ArrayList<>();
}
