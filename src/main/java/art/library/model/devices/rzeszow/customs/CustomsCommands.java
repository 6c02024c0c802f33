package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.DeviceCommands;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.reflect.Field;

/**
 * Commands of a customs; -1 is a value not sent (for the switches: 1 enable, 0 disable)
 */
public class CustomsCommands extends DeviceCommands
{
    // Algorithm
    public int enabled = -1;
    public int checkPlatesTicketGeneration = -1;
    public int minutesDeletePlatesVms = -1;
    public int minutesDeletePlatesParkingQueue = -1;
    public int minutesDeletePlatesAllowedQueue = -1;
    public int minutesDeletePlatesTransitQueue = -1;
    public int minutesDeletePlatesBorderQueue = -1;
    public int timeBetweenGreenPlates = -1;

    // Time to leave shown on the border and parking signs, and the forced times (minutes)
    public int enabledBorder = -1;
    public int enabledParking = -1;
    public double timeToLeaveBorderPriority = -1;
    public double timeToLeaveBorderNoPriority = -1;
    public double timeToLeaveParkingPriority = -1;
    public double timeToLeaveParkingNoPriority = -1;

    // Border queue limits (meters)
    public double borderPriorityQueueLength = -1;
    public double maximumLengthBorderPriorityQueue = -1;
    public float minimumBorderPriorityQueueFreeSpace = -1;
    public float lowerLimitLengthPriorityQueue = -1;
    public float upperLimitLengthPriorityQueue = -1;
    public double borderNoPriorityQueueLength = -1;
    public double maximumLengthBorderNoPriorityQueue = -1;
    public float minimumBorderNoPriorityQueueFreeSpace = -1;
    public float lowerLimitLengthNoPriorityQueue = -1;
    public float upperLimitLengthNoPriorityQueue = -1;

    public CustomsCommands()
    {
    }

    /**
     * True when no value is set
     */
    @JsonIgnore
    public boolean isEmpty()
    {
        CustomsCommands empty = new CustomsCommands();
        for (Field field : CustomsCommands.class.getDeclaredFields())
        {
            if (!read(field, this).equals(read(field, empty)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Unsets every value
     */
    public void clear()
    {
        CustomsCommands empty = new CustomsCommands();
        for (Field field : CustomsCommands.class.getDeclaredFields())
        {
            try
            {
                field.set(this, read(field, empty));
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object read(Field field, CustomsCommands commands)
    {
        try
        {
            return field.get(commands);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
