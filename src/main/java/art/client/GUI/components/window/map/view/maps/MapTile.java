package art.client.GUI.components.window.map.view.maps;

import art.client.gis.osm.meta.MetaReaderListener;
import art.client.gis.osm.meta.MetaReaderTile;
import art.client.gis.osm.meta.Tile;
import art.client.gis.osm.meta.Tiles;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatWindow;
import art.library.osm.OSM;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * A map drawn with OpenStreetMap tiles. The tiles missing in the tile cache are asked to the tile servers
 * through {@link MetaReaderTile#nextWriter()} and drawn when they arrive. The map is moved by dragging it and
 * zoomed with the mouse wheel, within the configured limits. Subclasses draw their elements over the tiles in
 * {@link #paintOverlay(Graphics2D)}.
 */
public class MapTile extends FlatPanel implements MetaReaderListener {

    /** Operations of the mouse on the map */
    public static final byte OPERATION_NAVIGATE = 0;
    public static final byte OPERATION_EDIT = 1;

    /**
     * Data of the map: name of the tile layer, position shown and drawing options
     */
    public static class MapData {
        /** Tile layer asked to the tile servers */
        public String name = "map";
        /** While the tiles of the zoom arrive, the tiles of the zoom above are drawn scaled */
        public boolean visibleTileApproach = true;
        public double latitude = 0;
        public double longitude = 0;
        public int zoom = 2;
    }

    public final MapData data;
    protected final FlatWindow window;
    protected final OSM osm;
    protected FlatPopupMenu popupMenu = null;

    private byte operation = OPERATION_NAVIGATE;
    private boolean editing = false;
    private double defaultLatitude = 0;
    private double defaultLongitude = 0;
    private int defaultZoom = 2;
    private double latitudeMin = -OSM.LATITUDE_MAX;
    private double longitudeMin = -180;
    private double latitudeMax = OSM.LATITUDE_MAX;
    private double longitudeMax = 180;
    private int zoomMin = 0;
    private int zoomMax = 19;
    private int timeZoom = 0;
    private long lastZoomTimestamp = 0;
    private final Set<String> requestedTiles = Collections.synchronizedSet(new HashSet<>());

    public MapTile(FlatWindow window, OSM osm) {
        this(window, osm, new MapData());
    }

    /** A map whose data a subclass extends */
    protected MapTile(FlatWindow window, OSM osm, MapData data) {
        this.data = data;
        this.window = window;
        this.osm = osm != null ? osm : new OSM();
        setOpaque(true);
        MyMouseAdapter mouseAdapter = new MyMouseAdapter();
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);
        addMouseWheelListener(mouseAdapter);
        createPopupMenu();
    }

    // ---------------------------------------------------------------------------------------------
    // Settings
    // ---------------------------------------------------------------------------------------------

    public void setOperation(byte operation) {
        this.operation = operation;
    }

    public byte getOperation() {
        return operation;
    }

    /** Position shown at start, and when the map is centred again */
    public void setDefaultLocationCenter(double latitude, double longitude, int zoom) {
        this.defaultLatitude = latitude;
        this.defaultLongitude = longitude;
        this.defaultZoom = zoom;
        setLocationCenter(latitude, longitude, zoom);
    }

    public void setLocationMin(double latitude, double longitude) {
        this.latitudeMin = latitude;
        this.longitudeMin = longitude;
    }

    public void setLocationMax(double latitude, double longitude) {
        this.latitudeMax = latitude;
        this.longitudeMax = longitude;
    }

    public void setZoomMin(int zoom) {
        this.zoomMin = zoom;
    }

    public void setZoomMax(int zoom) {
        this.zoomMax = zoom;
    }

    /** Minimum time between two zoom steps of the mouse wheel, in milliseconds */
    public void setTimeZoom(int milliseconds) {
        this.timeZoom = milliseconds;
    }

    /** Shows the position at the zoom, within the limits of the map */
    public void setLocationCenter(double latitude, double longitude, int zoom) {
        data.zoom = Math.max(zoomMin, Math.min(zoomMax, zoom));
        data.latitude = Math.max(latitudeMin, Math.min(latitudeMax, latitude));
        data.longitude = Math.max(longitudeMin, Math.min(longitudeMax, longitude));
        repaint();
    }

    /** Returns to the default position */
    public void centerDefaultLocation() {
        setLocationCenter(defaultLatitude, defaultLongitude, defaultZoom);
    }

    public void edit(boolean value) {
        this.editing = value;
        repaint();
    }

    public boolean isEditing() {
        return editing;
    }

    /** Builds the menu shown with the right button of the mouse */
    protected void createPopupMenu() {
        popupMenu = new FlatPopupMenu();
        FlatMenuItem itemCenter = new FlatMenuItem();
        itemCenter.setText(Shared.getMessage("Center map"));
        itemCenter.addActionListener(evt -> centerDefaultLocation());
        popupMenu.add(itemCenter);
    }

    // ---------------------------------------------------------------------------------------------
    // Coordinates
    // ---------------------------------------------------------------------------------------------

    /** World pixel at the top-left corner of the panel */
    protected Point2D.Double getOrigin() {
        Point2D.Double center = osm.toPixel(data.latitude, data.longitude, data.zoom);
        return new Point2D.Double(center.x - getWidth() / 2.0, center.y - getHeight() / 2.0);
    }

    /** Position in the panel of a geographic position */
    public Point2D.Double toScreen(double latitude, double longitude) {
        Point2D.Double pixel = osm.toPixel(latitude, longitude, data.zoom);
        Point2D.Double origin = getOrigin();
        return new Point2D.Double(pixel.x - origin.x, pixel.y - origin.y);
    }

    /** Geographic position (x longitude, y latitude) of a point of the panel */
    public Point2D.Double toGeographic(double x, double y) {
        Point2D.Double origin = getOrigin();
        return osm.toGeographic(origin.x + x, origin.y + y, data.zoom);
    }

    // ---------------------------------------------------------------------------------------------
    // Painting
    // ---------------------------------------------------------------------------------------------

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(FlatGUI.lookDesign.getColor("table.color.background"));
        } catch (Exception e) {
            g2.setColor(Color.lightGray);
        }
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        paintTiles(g2, data.name);
        for (String layer : getOverlayLayers()) paintTiles(g2, layer);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paintOverlay(g2);
        g2.dispose();
    }

    /** Draws the elements of the map over the tiles */
    protected void paintOverlay(Graphics2D g2) {
    }

    /** Tile layers drawn over the base map, bottom first */
    protected List<String> getOverlayLayers() {
        return Collections.emptyList();
    }

    private void paintTiles(Graphics2D g2, String layer) {
        int zoom = data.zoom;
        int tileSize = OSM.tileSize;
        int numberTiles = 1 << zoom;
        Point2D.Double origin = getOrigin();
        int firstX = (int) Math.floor(origin.x / tileSize);
        int firstY = (int) Math.floor(origin.y / tileSize);
        int lastX = (int) Math.floor((origin.x + getWidth()) / tileSize);
        int lastY = (int) Math.floor((origin.y + getHeight()) / tileSize);

        Tiles missing = new Tiles(this, this, zoom, tileSize, tileSize, new String[]{layer});
        for (int X = firstX; X <= lastX; X++) {
            for (int Y = firstY; Y <= lastY; Y++) {
                if (Y < 0 || Y >= numberTiles) continue;
                int tileX = ((X % numberTiles) + numberTiles) % numberTiles;
                int screenX = (int) Math.round(X * (double) tileSize - origin.x);
                int screenY = (int) Math.round(Y * (double) tileSize - origin.y);
                String key = OSM.getTileKey(layer, zoom, tileX, Y);
                BufferedImage image = OSM.getCachedTile(key);
                if (image != null) {
                    g2.drawImage(image, screenX, screenY, tileSize, tileSize, null);
                } else {
                    if (data.visibleTileApproach) paintApproach(g2, layer, zoom, tileX, Y, screenX, screenY);
                    if (requestedTiles.add(key)) missing.addTile(tileX, Y);
                }
            }
        }
        requestTiles(missing, layer);
    }

    /** Draws the part of the tile of the zoom above that covers a missing tile */
    private void paintApproach(Graphics2D g2, String layer, int zoom, int X, int Y, int screenX, int screenY) {
        if (zoom <= 0) return;
        BufferedImage parent = OSM.getCachedTile(OSM.getTileKey(layer, zoom - 1, X / 2, Y / 2));
        if (parent == null) return;
        int half = parent.getWidth() / 2;
        int sx = (X % 2) * half;
        int sy = (Y % 2) * half;
        g2.drawImage(parent, screenX, screenY, screenX + OSM.tileSize, screenY + OSM.tileSize, sx, sy, sx + half, sy + half, null);
    }

    private void requestTiles(Tiles tiles, String layer) {
        if (tiles.ltiles.isEmpty()) return;
        try {
            MetaReaderTile.nextWriter().addTiles(tiles);
        } catch (Exception e) {
            // no tile server: ask again on the next paint
            tiles.ltiles.forEach(tile -> requestedTiles.remove(OSM.getTileKey(layer, tiles.zoom, tile.X, tile.Y)));
        }
    }

    /** Tiles answered by a tile server */
    @Override
    public void tile(List<Tile> ltiles) {
        for (Tile tile : ltiles) {
            String layer = tile.layers != null && tile.layers.length > 0 ? tile.layers[0] : data.name;
            String key = OSM.getTileKey(layer, tile.zoom, tile.X, tile.Y);
            if (tile.getImage() != null) OSM.putCachedTile(key, tile.getImage());
            requestedTiles.remove(key);
        }
        SwingUtilities.invokeLater(this::repaint);
    }

    @Override
    public void removeNotify() {
        MetaReaderTile.cancelTiles(this);
        requestedTiles.clear();
        super.removeNotify();
    }

    // ---------------------------------------------------------------------------------------------
    // Mouse
    // ---------------------------------------------------------------------------------------------

    /** Mouse pressed on the map; true when the subclass used it (the map is not dragged) */
    protected boolean mousePressedOnMap(MouseEvent e) {
        return false;
    }

    /** Mouse dragged after a press used by the subclass */
    protected void mouseDraggedOnMap(MouseEvent e) {
    }

    /** Mouse released after a press used by the subclass */
    protected void mouseReleasedOnMap(MouseEvent e) {
    }

    /** Double click on the map */
    protected void mouseDoubleClickedOnMap(MouseEvent e) {
    }

    private class MyMouseAdapter extends MouseAdapter {

        private Point dragStart = null;
        private Point2D.Double dragCenter = null;
        private boolean usedBySubclass = false;

        @Override
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
                if (!mousePressedOnMap(e) && popupMenu != null) popupMenu.show(MapTile.this, e.getX(), e.getY());
                usedBySubclass = false;
                return;
            }
            usedBySubclass = mousePressedOnMap(e);
            if (!usedBySubclass) {
                dragStart = e.getPoint();
                dragCenter = osm.toPixel(data.latitude, data.longitude, data.zoom);
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (usedBySubclass) {
                mouseDraggedOnMap(e);
                return;
            }
            if (dragStart == null) return;
            double x = dragCenter.x - (e.getX() - dragStart.x);
            double y = dragCenter.y - (e.getY() - dragStart.y);
            Point2D.Double center = osm.toGeographic(x, y, data.zoom);
            setLocationCenter(center.y, center.x, data.zoom);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (usedBySubclass) mouseReleasedOnMap(e);
            usedBySubclass = false;
            dragStart = null;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) mouseDoubleClickedOnMap(e);
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            long now = System.currentTimeMillis();
            if (now - lastZoomTimestamp < timeZoom) return;
            lastZoomTimestamp = now;
            int zoom = Math.max(zoomMin, Math.min(zoomMax, data.zoom - e.getWheelRotation()));
            if (zoom == data.zoom) return;
            // keep the position under the mouse in place
            Point2D.Double mouse = toGeographic(e.getX(), e.getY());
            Point2D.Double mousePixel = osm.toPixel(mouse.y, mouse.x, zoom);
            Point2D.Double center = osm.toGeographic(mousePixel.x - (e.getX() - getWidth() / 2.0), mousePixel.y - (e.getY() - getHeight() / 2.0), zoom);
            setLocationCenter(center.y, center.x, zoom);
        }
    }
}
