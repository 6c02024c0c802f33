package art.client.gis.osm.meta;

import art.client.GUI.components.window.map.view.maps.MapTile;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * A request of tiles to a tile server, and its answer: the tiles (X, Y) of one zoom level, the size of
 * a tile in pixels and the layers to draw. The map that asked and the listener of the answer stay in the
 * client.
 */
public class Tiles
{
    public int zoom = 0;

    public int width = 256;

    public int height = 256;

    public String[] layers = new String[0];

    public List<Tile> ltiles = new ArrayList<>();

    @JsonIgnore
    public MapTile map = null;

    @JsonIgnore
    public MetaReaderListener listener = null;

    public Tiles()
    {
    }

    public Tiles(MapTile map, MetaReaderListener listener, int zoom, int width, int height, String[] layers)
    {
        this.map = map;
        this.listener = listener;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
        if (layers != null) this.layers = layers;
    }

    public void addTile(int X, int Y)
    {
        ltiles.add(new Tile(X, Y));
    }
}
