package art.library.model.devices.colors.controller.RTZ32.configuration;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Rules of the program distribution: time redistribution (stretch and shrink) and impulse clearing
 */
class RTZ32_ConfigurationRulesTest
{
    private static RTZ32_Configuration configuration()
    {
        RTZ32_Configuration configuration = new RTZ32_Configuration();
        RTZ32_Configuration_Program program = configuration.getProgram(1);
        program.cycle = 60;
        program.getGroup(1).impulses = new ArrayList<>(List.of(0, 27, 30));
        program.getGroup(2).impulses = new ArrayList<>(List.of(30, 57, 0));
        program.variablePhases[0].startTime = 10;
        program.variablePhases[0].endTime = 40;
        configuration.getProgram(2).cycle = 80;
        configuration.getProgram(2).getGroup(1).impulses = new ArrayList<>(List.of(0, 37, 40));
        return configuration;
    }

    @Test
    void stretchingMovesTheTimesFromThePointOnAndTheCycle()
    {
        RTZ32_Configuration_Program program = configuration().getProgram(1);
        program.redistributeTimes(28, 38);
        assertEquals(70, program.cycle);
        assertEquals(List.of(0, 27, 40), program.getGroup(1).impulses);
        assertEquals(List.of(40, 67, 0), program.getGroup(2).impulses);
        assertEquals(10, program.variablePhases[0].startTime);
        assertEquals(50, program.variablePhases[0].endTime);
    }

    @Test
    void shrinkingTakesTheTimesOfTheRemovedIntervalToItsStart()
    {
        RTZ32_Configuration_Program program = configuration().getProgram(1);
        program.redistributeTimes(30, 25);
        assertEquals(55, program.cycle);
        assertEquals(List.of(0, 25, 25), program.getGroup(1).impulses);
        assertEquals(List.of(25, 52, 0), program.getGroup(2).impulses);
        assertEquals(35, program.variablePhases[0].endTime);
    }

    @Test
    void clearingImpulsesEmptiesEveryGroupOfEveryProgramAndKeepsTheCycles()
    {
        RTZ32_Configuration configuration = configuration();
        configuration.clearImpulses();
        for (RTZ32_Configuration_Program program : configuration.programs)
            for (RTZ32_Configuration_Program_Group group : program.groups) assertTrue(group.isEmpty());
        assertEquals(60, configuration.getProgram(1).cycle);
        assertEquals(80, configuration.getProgram(2).cycle);
    }
}
