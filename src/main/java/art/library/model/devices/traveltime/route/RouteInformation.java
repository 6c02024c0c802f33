package art.library.model.devices.traveltime.route;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.traveltime.route.information.RouteInformationLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Information of a travel time route: how often it is computed, its alarm rules and its service levels
 */
public class RouteInformation extends DeviceInformation
{
    // Seconds
    public int period = 0;

    // Segments in alarm that put the route in alarm
    public int segmentsThresholdAlarm = 0;

    public double percentageWarningThresholdActivation = 0;

    public double percentageWarningThresholdDeactivation = 0;

    public double percentageAlarmThresholdActivation = 0;

    public double percentageAlarmThresholdDeactivation = 0;

    public List<RouteInformationLevel> levels = new ArrayList<>();

    public RouteInformation()
    {
    }
}
