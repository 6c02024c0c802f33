package art.library.model.devices.colors.areartz.information;

import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * Junction (RTZ32 controller) of an area, route or zone
 */
public class RTZ32_AreaInformation_Junction
{
    // Identifier of the controller
    public String identifier = null;

    // Program of the controller used in the coordination of a route
    public int program = 0;

    // Groups of the controller followed in a route (1 to 3 group numbers), the first one gives the green band
    public List<Integer> groupsNumbers = new ArrayList<>();

    // Position of the junction along the route, in meters
    public int distancePosition = 0;

    // Distance to the next junction of the route, in meters
    public int distanceNextJunction = 0;

    // Working copy of the program changed in the coordination, saved with the route changes
    public RTZ32_Information_Program workingProgram = null;

    // Controller, resolved from the identifier
    @JsonIgnore
    public RTZ32_Controller controller = null;

    // Distribution of the followed groups, computed for the coordination diagram
    @JsonIgnore
    public List<RTZ32_AreaInformation_Junction_Group> groups = new ArrayList<>();

    public RTZ32_AreaInformation_Junction()
    {
    }

    public RTZ32_AreaInformation_Junction(String identifier)
    {
        this.identifier = identifier;
    }

    @Override
    public String toString()
    {
        return controller != null ? controller.toString() : String.valueOf(identifier);
    }
}
