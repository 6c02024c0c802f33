package art.library.model.devices.colors.controller.RTZ32.status;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Configuration table of a controller and the time of its last modification
 */
public class RTZ32_Status_Table
{
    /**
     * Name of every table, by number (to be translated)
     */
    public static final Map<Integer, String> tableNames;

    static
    {
        Map<Integer, String> names = new TreeMap<>();
        names.put(1, "Types assignment to groups");
        names.put(2, "Cycles assignment to programs");
        names.put(3, "Offsets assignment to programs");
        names.put(4, "Variable phases (1 to 6). Times assignment to programs");
        names.put(5, "Fixed plan and startup sequence");
        names.put(6, "Operating mode and synchronism");
        names.put(7, "Transitions times of groups");
        for (int i = 11; i <= 28; i++) names.put(i, "Distribution times. Program " + (i - 10));
        names.put(31, "Programmable inputs");
        names.put(32, "Programmable outputs");
        names.put(33, "Emergency plans - Transients");
        names.put(34, "Emergency plans - Structures");
        names.put(35, "Assignment of subtables to programs");
        names.put(36, "Types of group 2");
        names.put(37, "Types of group 3");
        for (int i = 38; i <= 40; i++) names.put(i, "Types assignment to groups");
        names.put(50, "Week days");
        names.put(51, "Fixed program");
        names.put(52, "Special days");
        for (int i = 53; i <= 60; i++) names.put(i, "Timetables");
        names.put(65, "Microregulation. Accesses levels");
        names.put(66, "Microregulation. Accesses to phases");
        names.put(67, "Forcing. Phase level, phase priority, and congestion");
        names.put(68, "Microregulation. Acceses delays");
        names.put(69, "Abort / Recover");
        names.put(74, "Pedestian groups times related with trolley groups");
        names.put(75, "Trolley groups times");
        names.put(78, "Time maximum and synchronism adjustment");
        names.put(79, "Extension of variable phases");
        names.put(80, "Correlations");
        names.put(81, "Saturation Inputs / Groups");
        for (int i = 82; i <= 85; i++) names.put(i, "Saturation actions");
        names.put(91, "Ng - Incompatibilities");
        names.put(92, "Ng - Incompatibilities no red");
        names.put(93, "Ng - Flashing red lamp");
        names.put(94, "Ng - Minimum flashing red lamp");
        names.put(95, "Ng - Junction number and number of groups");
        tableNames = Collections.unmodifiableMap(names);
    }

    // Table number
    public Integer number = 0;

    // Timestamp of the last modification of the table
    public long timestamp = 0;

    public RTZ32_Status_Table()
    {
    }

    public RTZ32_Status_Table(int number, long timestamp)
    {
        this.number = number;
        this.timestamp = timestamp;
    }
}
