package art.library.model.devices.colors.controller.RTZ32.configuration.constants;

import java.awt.Color;

/**
 * Colors shown by the groups of an RTZ32 controller
 */
public class RTZ32_Constants_Colors
{
    public static final int OFF = 0;
    public static final int GREEN = 1;
    public static final int AMBER = 2;
    public static final int RED = 3;
    public static final int FLASHING_GREEN = 4;
    public static final int FLASHING_AMBER = 5;
    public static final int FLASHING_RED = 6;
    public static final int RED_AMBER = 7;

    private RTZ32_Constants_Colors()
    {
    }

    /**
     * True when the color lets the vehicles go through
     */
    public static boolean isVehicleGO(int color)
    {
        return color == GREEN || color == FLASHING_GREEN || color == FLASHING_AMBER;
    }

    /**
     * True when the color makes the vehicles stop
     */
    public static boolean isVehicleSTOP(int color)
    {
        return !isVehicleGO(color);
    }

    /**
     * True for the flashing colors
     */
    public static boolean isFlashing(int color)
    {
        return color == FLASHING_GREEN || color == FLASHING_AMBER || color == FLASHING_RED;
    }

    /**
     * Color to paint the lamp
     */
    public static Color getColor(int color)
    {
        switch (color)
        {
            case GREEN:
            case FLASHING_GREEN:
                return new Color(0, 176, 80);
            case AMBER:
            case FLASHING_AMBER:
                return new Color(255, 192, 0);
            case RED:
            case FLASHING_RED:
                return new Color(220, 40, 40);
            case RED_AMBER:
                return new Color(240, 120, 20);
            default:
                return Color.lightGray;
        }
    }

    /**
     * Name of the color, to be translated
     */
    public static String getName(int color)
    {
        switch (color)
        {
            case GREEN: return "Green";
            case AMBER: return "Amber";
            case RED: return "Red";
            case FLASHING_GREEN: return "Flashing green";
            case FLASHING_AMBER: return "Flashing amber";
            case FLASHING_RED: return "Flashing red";
            case RED_AMBER: return "Red and amber";
            default: return "Off";
        }
    }
}
