package art.library.model.devices.colors.controller.RTZ32.configuration;

import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Arrays;

/**
 * Group (signal head set) of an RTZ32 controller, as defined in the tables 1, 7, 38-40 and 91-94
 */
public class RTZ32_Configuration_Group
{
    public static final int MAXIMUM_GROUPS = 32;
    public static final int MAXIMUM_TYPES = 46;

    // Type of the trolley groups; they are drawn with four bars
    public static final int TYPE_TROLLEY = 20;

    /**
     * Definition of a group type: the colors started by each impulse of the distribution, in order, and the
     * color shown when the distribution has no impulses
     */
    private static class GroupType
    {
        private final String name;
        private final int idleColor;
        private final int[] colors;

        private GroupType(String name, int idleColor, int... colors)
        {
            this.name = name;
            this.idleColor = idleColor;
            this.colors = colors;
        }
    }

    private static final int G = RTZ32_Constants_Colors.GREEN;
    private static final int A = RTZ32_Constants_Colors.AMBER;
    private static final int R = RTZ32_Constants_Colors.RED;
    private static final int FG = RTZ32_Constants_Colors.FLASHING_GREEN;
    private static final int FA = RTZ32_Constants_Colors.FLASHING_AMBER;
    private static final int FR = RTZ32_Constants_Colors.FLASHING_RED;
    private static final int RA = RTZ32_Constants_Colors.RED_AMBER;
    private static final int OFF = RTZ32_Constants_Colors.OFF;

    private static final GroupType[] GROUP_TYPES = new GroupType[MAXIMUM_TYPES];

    static
    {
        GROUP_TYPES[0] = new GroupType("Not used", OFF);
        GROUP_TYPES[1] = new GroupType("Vehicles", R, G, A, R);
        GROUP_TYPES[2] = new GroupType("Vehicles with red and amber", R, G, A, R, RA);
        GROUP_TYPES[3] = new GroupType("Vehicles with flashing green", R, G, FG, A, R);
        GROUP_TYPES[4] = new GroupType("Pedestrians", R, G, FG, R);
        GROUP_TYPES[5] = new GroupType("Pedestrians without flashing", R, G, R);
        GROUP_TYPES[6] = new GroupType("Flashing amber", OFF, FA, OFF);
        GROUP_TYPES[7] = new GroupType("Flashing amber in red", R, FA, A, R);
        GROUP_TYPES[8] = new GroupType("Turn arrow", OFF, G, A, OFF);
        GROUP_TYPES[9] = new GroupType("Turn arrow with flashing green", OFF, G, FG, OFF);
        GROUP_TYPES[10] = new GroupType("Cyclists", R, G, A, R);
        GROUP_TYPES[11] = new GroupType("Pedestrians and cyclists", R, G, FG, R);
        GROUP_TYPES[12] = new GroupType("Bus", R, G, A, R);
        GROUP_TYPES[13] = new GroupType("Bus on demand", R, G, A, R);
        GROUP_TYPES[14] = new GroupType("Vehicles on demand", R, G, A, R);
        GROUP_TYPES[15] = new GroupType("Pedestrians on demand", R, G, FG, R);
        GROUP_TYPES[16] = new GroupType("Flashing red", OFF, FR, OFF);
        GROUP_TYPES[17] = new GroupType("Lane control", R, G, R);
        GROUP_TYPES[18] = new GroupType("Amber and red", OFF, A, R, OFF);
        GROUP_TYPES[19] = new GroupType("Pedestrians with flashing red", R, G, FG, FR, R);
        GROUP_TYPES[20] = new GroupType("Trolley", R, G, A, R);
        GROUP_TYPES[21] = new GroupType("Trolley pedestrians", R, G, FG, R);
        GROUP_TYPES[22] = new GroupType("Trolley warning", OFF, FA, OFF);
        GROUP_TYPES[23] = new GroupType("Level crossing", OFF, FR, OFF);
        for (int i = 24; i < MAXIMUM_TYPES; i++) GROUP_TYPES[i] = new GroupType("Reserved", R, G, A, R);
    }

    /**
     * Every type as "number - name", for selection lists
     */
    public static final String[] TYPES = new String[MAXIMUM_TYPES];

    static
    {
        for (int i = 0; i < MAXIMUM_TYPES; i++) TYPES[i] = i + " - " + GROUP_TYPES[i].name;
    }

    // Group number, 1 to 32
    public int number = 0;

    // Group type (table 1)
    public int type = 0;

    // Transition times, one per transitions table (table 7)
    public RTZ32_Configuration_Group_Transition[] transitions = new RTZ32_Configuration_Group_Transition[4];

    // Colors of the group in the transitions between emergency structures (tables 38-40)
    public RTZ32_Configuration_Group_StructureTransition[] structuresTransitions = new RTZ32_Configuration_Group_StructureTransition[6];

    // Groups this group cannot be green with (table 91), index 0 is group 1
    public boolean[] incompatibilities = new boolean[MAXIMUM_GROUPS];

    // Incompatibility without red check (table 92)
    public boolean incompatibilityNoRed = false;

    // Red lamp checked in flashing (table 93)
    public boolean redLampFlashing = false;

    // Minimum red lamps in flashing (table 94)
    public int minimumRedLampFlashing = 0;

    public RTZ32_Configuration_Group()
    {
        for (int i = 0; i < transitions.length; i++) transitions[i] = new RTZ32_Configuration_Group_Transition();
        for (int i = 0; i < structuresTransitions.length; i++) structuresTransitions[i] = new RTZ32_Configuration_Group_StructureTransition();
    }

    public RTZ32_Configuration_Group(int number)
    {
        this();
        this.number = number;
    }

    private static GroupType getGroupType(int type)
    {
        if (type < 0 || type >= MAXIMUM_TYPES) return GROUP_TYPES[0];
        return GROUP_TYPES[type];
    }

    /**
     * Name of a group type, to be translated
     */
    public static String getTypeName(int type)
    {
        if (type < 0 || type >= MAXIMUM_TYPES) return "Unknown";
        return GROUP_TYPES[type].name;
    }

    /**
     * Colors started by the impulses of a group of the type, in order
     */
    public static int[] getTypeColors(int type)
    {
        return getGroupType(type).colors.clone();
    }

    /**
     * Color of a group of the type without impulses
     */
    public static int getTypeIdleColor(int type)
    {
        return getGroupType(type).idleColor;
    }

    @JsonIgnore
    public int getType()
    {
        return type;
    }

    @JsonIgnore
    public String getTypeName()
    {
        return getTypeName(type);
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Number of impulses a distribution of this group has
     */
    @JsonIgnore
    public int getNumberImpulses()
    {
        return getGroupType(type).colors.length;
    }

    /**
     * True when the group is used
     */
    @JsonIgnore
    public boolean isValid()
    {
        return type != 0;
    }

    /**
     * True when this group cannot be green together with the group number
     */
    public boolean isIncompatible(int groupNumber)
    {
        return groupNumber >= 1 && groupNumber <= incompatibilities.length && incompatibilities[groupNumber - 1];
    }

    /**
     * Leaves the group unused
     */
    public void clear()
    {
        type = 0;
        Arrays.fill(incompatibilities, false);
        incompatibilityNoRed = false;
        redLampFlashing = false;
        minimumRedLampFlashing = 0;
        for (int i = 0; i < transitions.length; i++) transitions[i] = new RTZ32_Configuration_Group_Transition();
        for (int i = 0; i < structuresTransitions.length; i++) structuresTransitions[i] = new RTZ32_Configuration_Group_StructureTransition();
    }

    /**
     * Sets the values of a new group: vehicles, without incompatibilities, with the usual amber time
     */
    public void factoryDefault()
    {
        clear();
        type = 1;
        for (RTZ32_Configuration_Group_Transition transition : transitions)
        {
            transition.yellowTimeSimple = 3;
            transition.yellowTimeDouble = 3;
        }
        for (RTZ32_Configuration_Group_StructureTransition transition : structuresTransitions)
        {
            transition.color = RTZ32_Constants_Colors.RED;
        }
    }

    @Override
    public String toString()
    {
        return "G" + number + " " + getTypeName();
    }
}
