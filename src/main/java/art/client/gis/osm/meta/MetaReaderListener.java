package art.client.gis.osm.meta;

import java.util.List;

/**
 * Receives the tiles a tile server answered, with their images generated
 */
public interface MetaReaderListener
{
    void tile(List<Tile> ltiles);
}
