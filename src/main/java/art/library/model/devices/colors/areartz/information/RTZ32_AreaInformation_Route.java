package art.library.model.devices.colors.areartz.information;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * Route of an area: junctions coordinated so that the vehicles find a green band
 */
public class RTZ32_AreaInformation_Route
{
    public int number = 0;

    public String name = null;

    public String description = null;

    // Time scale of the coordination diagram, in seconds
    public int time = 300;

    // Speed of the vehicles, in km/h
    public int speed = 50;

    // Offset added to the programs of the junctions, in seconds
    public int additionalOffset = 0;

    // Junctions along the route
    public List<RTZ32_AreaInformation_Junction> junctions = new ArrayList<>();

    // Results of the coordination: first green band, from startTime to endTime, with greenTime seconds of green
    // band and the number of stops
    @JsonIgnore
    public int startTime = 0;

    @JsonIgnore
    public int endTime = 0;

    @JsonIgnore
    public int greenTime = 0;

    @JsonIgnore
    public int stops = 0;

    public RTZ32_AreaInformation_Route()
    {
    }

    /**
     * Junction of the route with the controller identifier, null when it is not in the route
     */
    public RTZ32_AreaInformation_Junction getJunction(String identifier)
    {
        if (junctions == null || identifier == null) return null;
        for (RTZ32_AreaInformation_Junction junction : junctions) if (identifier.equals(junction.identifier)) return junction;
        return null;
    }

    /**
     * Length of the route: position of the farthest junction, in meters
     */
    @JsonIgnore
    public int getDistance()
    {
        int distance = 0;
        if (junctions != null) for (RTZ32_AreaInformation_Junction junction : junctions) distance = Math.max(distance, junction.distancePosition);
        return distance;
    }

    /**
     * Time to travel the route following the coordination, in seconds
     */
    @JsonIgnore
    public int getTravelTime()
    {
        return Math.max(0, endTime - startTime);
    }

    /**
     * Time to travel the route without stopping at the speed of the route, in seconds
     */
    @JsonIgnore
    public int getOptimalTime()
    {
        if (speed <= 0) return 0;
        return (int) Math.round(getDistance() / (speed / 3.6d));
    }

    /**
     * Time stopped along the route, in seconds
     */
    @JsonIgnore
    public int getStoppedTime()
    {
        return Math.max(0, getTravelTime() - getOptimalTime());
    }

    @Override
    public String toString()
    {
        return name != null ? name : String.valueOf(number);
    }
}
