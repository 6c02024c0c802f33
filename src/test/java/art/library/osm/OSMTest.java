package art.library.osm;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

/**
 * Tile coordinates from latitude, longitude and zoom (the OSM slippy map scheme), and back
 */
class OSMTest
{
    private final OSM osm = new OSM();

    @Test
    void tilesOfKnownPlacesAndTheWorldEdges()
    {
        // Madrid, Puerta del Sol, zoom 16: tile 16/32093/24711
        assertEquals(32093, osm.getTileX(-3.7038, 16));
        assertEquals(24711, osm.getTileY(40.4168, 16));
        // the origin is the centre of the world, the corners are the first and last tiles
        assertEquals(2, osm.getTileX(0, 2));
        assertEquals(2, osm.getTileY(0, 2));
        assertEquals(0, osm.getTileX(-180, 5));
        assertEquals(31, osm.getTileX(180, 5));
        assertEquals(0, osm.getTileY(OSM.LATITUDE_MAX, 5));
        assertEquals(31, osm.getTileY(-OSM.LATITUDE_MAX, 5));
    }

    @Test
    void pixelAndGeographicPositionsAreInverse()
    {
        Point2D.Double pixel = osm.toPixel(40.4168, -3.7038, 12);
        Point2D.Double geographic = osm.toGeographic(pixel.x, pixel.y, 12);
        assertEquals(-3.7038, geographic.x, 1e-9);
        assertEquals(40.4168, geographic.y, 1e-9);
        // each zoom doubles the size of the world
        assertEquals(2 * osm.getMapSize(12), osm.getMapSize(13), 1e-9);
    }
}
