package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import static org.junit.jupiter.api.Assertions.*;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Undo and redo of the distribution diagram: each change made is a step back and forth; a change after an
 * undo drops the steps undone
 */
class Diagram_DistributionUndoTest
{
    @Test
    void undoAndRedoWalkTheChangesAndANewChangeDropsTheRedo() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            RTZ32_Configuration configuration = new RTZ32_Configuration();
            configuration.groups[0].setType(1);
            configuration.getProgram(1).cycle = 60;
            configuration.getProgram(1).getGroup(1).impulses = new ArrayList<>(List.of(0, 27, 30));
            Diagram_Distribution diagram = new Diagram_Distribution(configuration, 1);

            impulses(configuration, diagram, 0, 25, 28);
            impulses(configuration, diagram, 0, 20, 23);
            diagram.undo();
            assertEquals(List.of(0, 25, 28), impulses(configuration));
            diagram.undo();
            assertEquals(List.of(0, 27, 30), impulses(configuration));
            assertEquals(1, configuration.groups[0].type);
            diagram.redo();
            assertEquals(List.of(0, 25, 28), impulses(configuration));

            impulses(configuration, diagram, 0, 10, 13);
            diagram.redo();
            assertEquals(List.of(0, 10, 13), impulses(configuration));
            diagram.undo();
            assertEquals(List.of(0, 25, 28), impulses(configuration));
        });
    }

    private static void impulses(RTZ32_Configuration configuration, Diagram_Distribution diagram, Integer... impulses)
    {
        configuration.getProgram(1).getGroup(1).impulses = new ArrayList<>(List.of(impulses));
        diagram.changeMade();
    }

    private static List<Integer> impulses(RTZ32_Configuration configuration)
    {
        return configuration.getProgram(1).getGroup(1).impulses;
    }
}
