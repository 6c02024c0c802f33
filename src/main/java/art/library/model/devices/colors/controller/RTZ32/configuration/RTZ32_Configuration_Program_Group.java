package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * Distribution of a group in a program (tables 11-28): the seconds of the cycle where each color of the group
 * type starts
 */
public class RTZ32_Configuration_Program_Group
{
    public static final int MAXIMUM_IMPULSES = 6;

    // Group number, 1 to 32
    public int number = 0;

    // Type of the group, as in the group configuration
    public int type = 0;

    // Second of the cycle where each color starts, in the order of the colors of the type
    public List<Integer> impulses = new ArrayList<>();

    public RTZ32_Configuration_Program_Group()
    {
    }

    public RTZ32_Configuration_Program_Group(int number)
    {
        this.number = number;
    }

    @JsonIgnore
    public int getType()
    {
        return type;
    }

    /**
     * Changes the type; the impulses are completed or cut to the number of colors of the new type
     */
    public void setType(int type)
    {
        this.type = type;
        int total = Math.min(RTZ32_Configuration_Group.getTypeColors(type).length, MAXIMUM_IMPULSES);
        if (impulses == null) impulses = new ArrayList<>();
        if (impulses.isEmpty()) return;
        while (impulses.size() > total) impulses.remove(impulses.size() - 1);
        while (impulses.size() < total) impulses.add(impulses.get(impulses.size() - 1));
    }

    /**
     * True when the group has no impulses
     */
    @JsonIgnore
    public boolean isEmpty()
    {
        return impulses == null || impulses.isEmpty();
    }

    /**
     * Removes the impulses
     */
    public void clearImpulses()
    {
        impulses = new ArrayList<>();
    }

    /**
     * Leaves the group unused
     */
    public void clear()
    {
        type = 0;
        impulses = new ArrayList<>();
    }

    /**
     * Values of a new group: vehicles, without impulses
     */
    public void factoryDefault()
    {
        type = 1;
        impulses = new ArrayList<>();
    }
}
