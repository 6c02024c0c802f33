package art.library.model.devices.traveltime.route.information;

/**
 * A service level of a route: from which percentage it applies, and its colour (RGB)
 */
public class RouteInformationLevel
{
    public int level = 0;

    public String levelName = null;

    public double percentage = 0;

    public int color = 0;

    public RouteInformationLevel()
    {
    }
}
