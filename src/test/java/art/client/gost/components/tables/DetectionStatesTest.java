package art.client.gost.components.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;

import art.client.gost.devices.accessenforcement.TableAccessEnforcementDetection;
import art.client.gost.devices.redenforcement.TableRedEnforcementDetection;
import art.client.gost.devices.speedenforcement.TableSpeedEnforcementDetection;
import art.client.gost.interfaces.IDetectionState;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The states of the detections of the three families: which a reviewer may choose from each, which a save
 * moves to, and the filter of each
 */
class DetectionStatesTest
{
    // State: the states allowed from it / the state a save moves to / its filter
    private static final Map<String, String> EXPECTED = new LinkedHashMap<>();

    static
    {
        EXPECTED.put("Revision pending", "Discarded, Validation pending / Revised / state IN (0)");
        EXPECTED.put("Revised", "Discarded, Validation pending / Validation pending / state IN (1)");
        EXPECTED.put("Validation pending", "Discarded / Validation pending / state IN (3)");
        EXPECTED.put("Violation sent", " / null / state IN (4)");
        EXPECTED.put("Violation processed", " / null / state IN (5)");
        EXPECTED.put("Discarded", "Validation pending / Revised / state IN (2)");
    }

    @Test
    void everyFamilyAllowsTheSameTransitions() throws Exception
    {
        for (AbstractTableDetections<?, ?> table : new AbstractTableDetections<?, ?>[] { new TableRedEnforcementDetection(panel -> {}),
            new TableAccessEnforcementDetection(panel -> {}), new TableSpeedEnforcementDetection(panel -> {}) })
        {
            Map<String, String> states = new LinkedHashMap<>();
            for (IDetectionState state : table.getStates())
            {
                String allowed = Arrays.stream(state.getAllowedTransitions(null)).map(String::valueOf).collect(Collectors.joining(", "));
                states.put(state.toString(), allowed + " / " + state.getTransition() + " / " + state.getFilter().replace(" AND ", ""));
            }
            assertEquals(EXPECTED, states, table.getClass().getSimpleName());
        }
    }
}
