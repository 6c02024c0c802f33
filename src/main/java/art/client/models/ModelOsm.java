package art.client.models;

import art.client.gis.osm.meta.MetaReaderTile;
import art.client.gis.osm.meta.TileServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured tile servers and their readers
 */
public class ModelOsm
{
    private final List<TileServer> ltileServers = new ArrayList<>();

    private final List<MetaReaderTile> lmetaReaderTile = new ArrayList<>();

    public List<TileServer> getListTileServers()
    {
        return ltileServers;
    }

    public List<MetaReaderTile> getListMetaReaderTile()
    {
        return lmetaReaderTile;
    }
}
