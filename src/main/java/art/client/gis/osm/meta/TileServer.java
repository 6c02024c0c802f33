package art.client.gis.osm.meta;

/**
 * A server of map tiles (one line of JSON Tiles asked, one line answered)
 */
public class TileServer
{
    public String identifier = null;

    public String name = null;

    public String address = null;

    public int port = 0;

    public String addressExternal = null;

    public int portExternal = 0;

    // Socket timeout, milliseconds
    public int timeout = 10000;

    public TileServer()
    {
    }

    public int getTimeout()
    {
        return timeout;
    }
}
