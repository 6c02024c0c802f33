package art.library.model.devices.colors.controller.RTZ32.configuration;

import art.library.interop.serialization.Serialization;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration tables of an RTZ32 controller
 */
public class RTZ32_Configuration
{
    public static final String[] STRUCTURES_TRANSITIONS = {"A -> B", "B -> A", "C -> A", "A -> C", "B -> C", "C -> B"};

    // Junction number and number of groups (table 95)
    public int controllerNumber = 0;

    public int numberGroups = 0;

    // Groups (tables 1, 7, 38-40, 91-94), index 0 is group 1
    public RTZ32_Configuration_Group[] groups = new RTZ32_Configuration_Group[RTZ32_Configuration_Group.MAXIMUM_GROUPS];

    // Programs (tables 2-4, 11-28, 35, 78-80, 82-85), index 0 is program 1
    public RTZ32_Configuration_Program[] programs = new RTZ32_Configuration_Program[RTZ32_Configuration_Program.MAXIMUM_PROGRAMS];

    // Fixed plan and startup sequence (table 5)
    public RTZ32_Configuration_Startup startup = new RTZ32_Configuration_Startup();

    // Operating mode and synchronism (table 6)
    public RTZ32_Configuration_OperationMode operationMode = new RTZ32_Configuration_OperationMode();

    // Programmable inputs and outputs (tables 31 and 32)
    public RTZ32_Configuration_Input[] inputs = new RTZ32_Configuration_Input[16];

    public RTZ32_Configuration_Output[] outputs = new RTZ32_Configuration_Output[16];

    // Emergency plans (tables 33-37)
    public RTZ32_Configuration_EmergencyTransition[] emergencyTransitions = new RTZ32_Configuration_EmergencyTransition[STRUCTURES_TRANSITIONS.length];

    public RTZ32_Configuration_StructureTransition[] structuresTransitions = new RTZ32_Configuration_StructureTransition[STRUCTURES_TRANSITIONS.length];

    public RTZ32_Configuration_GroupType[] groupsType2 = new RTZ32_Configuration_GroupType[16];

    public RTZ32_Configuration_GroupType[] groupsType3 = new RTZ32_Configuration_GroupType[16];

    // Scheduler (tables 50-60)
    public RTZ32_Configuration_WeekDays weekDays = new RTZ32_Configuration_WeekDays();

    public RTZ32_Configuration_FixedProgram fixedProgram = new RTZ32_Configuration_FixedProgram();

    public RTZ32_Configuration_SpecialDay[] specialDays = new RTZ32_Configuration_SpecialDay[16];

    public RTZ32_Configuration_Timetable[] timetables = new RTZ32_Configuration_Timetable[64];

    // Microregulation (tables 65-69)
    public RTZ32_Configuration_Microregulation microregulation = new RTZ32_Configuration_Microregulation();

    // Trolleys (tables 74, 75 and 81)
    public RTZ32_Configuration_Trolleys trolleys = new RTZ32_Configuration_Trolleys();

    public RTZ32_Configuration()
    {
        for (int i = 0; i < groups.length; i++) groups[i] = new RTZ32_Configuration_Group(i + 1);
        for (int i = 0; i < programs.length; i++) programs[i] = new RTZ32_Configuration_Program(i + 1);
        for (int i = 0; i < inputs.length; i++)
        {
            inputs[i] = new RTZ32_Configuration_Input();
            inputs[i].number = i + 1;
        }
        for (int i = 0; i < outputs.length; i++)
        {
            outputs[i] = new RTZ32_Configuration_Output();
            outputs[i].number = i + 1;
        }
        for (int i = 0; i < STRUCTURES_TRANSITIONS.length; i++)
        {
            emergencyTransitions[i] = new RTZ32_Configuration_EmergencyTransition(STRUCTURES_TRANSITIONS[i]);
            structuresTransitions[i] = new RTZ32_Configuration_StructureTransition();
        }
        for (int i = 0; i < groupsType2.length; i++)
        {
            groupsType2[i] = new RTZ32_Configuration_GroupType();
            groupsType2[i].impulse = i + 1;
            groupsType3[i] = new RTZ32_Configuration_GroupType();
            groupsType3[i].impulse = i + 1;
        }
        for (int i = 0; i < specialDays.length; i++) specialDays[i] = new RTZ32_Configuration_SpecialDay();
        for (int i = 0; i < timetables.length; i++)
        {
            timetables[i] = new RTZ32_Configuration_Timetable();
            timetables[i].number = i + 1;
        }
    }

    /**
     * Program number (1 to 18), null when it does not exist
     */
    public RTZ32_Configuration_Program getProgram(int number)
    {
        if (programs == null || number < 1 || number > programs.length) return null;
        return programs[number - 1];
    }

    /**
     * Group number (1 to 32), null when it does not exist
     */
    public RTZ32_Configuration_Group getGroup(int number)
    {
        if (groups == null || number < 1 || number > groups.length) return null;
        return groups[number - 1];
    }

    /**
     * Number of groups in use: the groups are used from the first one on, until the first unused one
     */
    @JsonIgnore
    public int getNumberValidGroups()
    {
        int total = 0;
        while (total < groups.length && groups[total] != null && groups[total].isValid()) total++;
        return total;
    }

    /**
     * Groups in use of the type
     */
    public List<RTZ32_Configuration_Group> getGroupType(int type)
    {
        List<RTZ32_Configuration_Group> lgroup = new ArrayList<>();
        for (int i = 0; i < getNumberValidGroups(); i++) if (groups[i].type == type) lgroup.add(groups[i]);
        return lgroup;
    }

    /**
     * Removes the impulses of every group of every program
     */
    public void clearImpulses()
    {
        for (RTZ32_Configuration_Program program : programs) if (program != null) program.clearImpulses();
    }

    /**
     * Takes a copy of every table of the other configuration (used to undo and redo changes); the other
     * configuration is not shared
     */
    public void copyfrom(RTZ32_Configuration configuration)
    {
        if (configuration == null) return;
        RTZ32_Configuration copy = Serialization.clone(configuration);
        if (copy == null) return;
        for (Field field : RTZ32_Configuration.class.getFields())
        {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try
            {
                field.set(this, field.get(copy));
            }
            catch (IllegalAccessException exception)
            {
            }
        }
    }
}
