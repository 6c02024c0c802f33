package art.library.osm;

/**
 * A layer of a map (base map, roads, devices ...) that the user can show or hide
 */
public class Layer
{
    public String identifier = null;

    public String name = null;

    public boolean visible = true;

    public Layer()
    {
    }

    public Layer(String identifier, String name)
    {
        this.identifier = identifier;
        this.name = name;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    @Override
    public String toString()
    {
        return name != null ? name : identifier;
    }
}
