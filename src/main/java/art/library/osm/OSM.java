package art.library.osm;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OpenStreetMap tiles: the Web Mercator projection of a map (an instance per map) and the cache of tile
 * images shared by every map.
 * <p>
 * A tile (X, Y) at zoom z covers the pixels [X * tileSize, (X + 1) * tileSize) of a world that is
 * tileSize * 2^z pixels wide.
 */
public class OSM
{
    // Size of a tile in pixels
    public static int tileSize = 256;

    // Number of tile images kept in memory
    public static int tileCache = 256;

    private static Map<String, BufferedImage> cache = createCache();

    public static final double LATITUDE_MAX = 85.05112878;

    public OSM()
    {
    }

    /**
     * Creates the tile cache with the configured size (the tiles cached before are dropped)
     */
    public static synchronized void initialise()
    {
        cache = createCache();
    }

    private static Map<String, BufferedImage> createCache()
    {
        final int capacity = Math.max(1, tileCache);
        return Collections.synchronizedMap(new LinkedHashMap<String, BufferedImage>(capacity, 0.75f, true)
        {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, BufferedImage> eldest)
            {
                return size() > capacity;
            }
        });
    }

    public static String getTileKey(String layer, int zoom, int X, int Y)
    {
        return layer + "/" + zoom + "/" + X + "/" + Y;
    }

    public static BufferedImage getCachedTile(String key)
    {
        return cache.get(key);
    }

    public static void putCachedTile(String key, BufferedImage image)
    {
        if (key != null && image != null) cache.put(key, image);
    }

    public static void clearCache()
    {
        cache.clear();
    }

    // ------------------------------------------------------------------------------------------------
    // Projection
    // ------------------------------------------------------------------------------------------------

    /**
     * Width (and height) of the world in pixels at the zoom
     */
    public double getMapSize(int zoom)
    {
        return (double) tileSize * (1L << zoom);
    }

    public double longitudeToX(double longitude, int zoom)
    {
        return (longitude + 180.0) / 360.0 * getMapSize(zoom);
    }

    public double latitudeToY(double latitude, int zoom)
    {
        double lat = Math.max(-LATITUDE_MAX, Math.min(LATITUDE_MAX, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * getMapSize(zoom);
    }

    public double xToLongitude(double x, int zoom)
    {
        return x / getMapSize(zoom) * 360.0 - 180.0;
    }

    public double yToLatitude(double y, int zoom)
    {
        double n = Math.PI - 2.0 * Math.PI * y / getMapSize(zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * Pixel (x, y) of a geographic position (latitude, longitude) at the zoom
     */
    public Point2D.Double toPixel(double latitude, double longitude, int zoom)
    {
        return new Point2D.Double(longitudeToX(longitude, zoom), latitudeToY(latitude, zoom));
    }

    /**
     * Geographic position of a pixel at the zoom: x is the longitude, y the latitude
     */
    public Point2D.Double toGeographic(double x, double y, int zoom)
    {
        return new Point2D.Double(xToLongitude(x, zoom), yToLatitude(y, zoom));
    }

    /**
     * Index X of the tile that holds the longitude at the zoom
     */
    public int getTileX(double longitude, int zoom)
    {
        int max = (1 << zoom) - 1;
        return Math.max(0, Math.min(max, (int) Math.floor(longitudeToX(longitude, zoom) / tileSize)));
    }

    /**
     * Index Y of the tile that holds the latitude at the zoom
     */
    public int getTileY(double latitude, int zoom)
    {
        int max = (1 << zoom) - 1;
        return Math.max(0, Math.min(max, (int) Math.floor(latitudeToY(latitude, zoom) / tileSize)));
    }
}
