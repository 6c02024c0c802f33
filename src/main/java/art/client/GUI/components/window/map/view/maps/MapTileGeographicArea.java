package art.client.GUI.components.window.map.view.maps;

import art.library.gui.flat.FlatWindow;
import art.library.model.devices.geographicarea.GeographicArea;
import art.library.osm.OSM;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Map of geographic areas: draws the outline of the visible areas and, while editing in the edit operation,
 * lets the user change the outline of the area being edited (click adds a point, dragging moves a point,
 * right click removes it)
 */
public class MapTileGeographicArea extends MapTile {

    /** Areas drawn on the map */
    public final List<GeographicArea> lVisibleGeographicArea = new ArrayList<>();

    private GeometryGeoarea geometryGeoarea = new GeometryGeoarea();

    public MapTileGeographicArea(FlatWindow window, OSM osm) {
        super(window, osm);
    }

    /** Outline edited on the map */
    public GeometryGeoarea getGeometryGeoarea() {
        return geometryGeoarea;
    }

    /** Builds the edited outline from the first visible area and shows it */
    public void createGeometryGeoArea() {
        geometryGeoarea = new GeometryGeoarea();
        if (!lVisibleGeographicArea.isEmpty()) {
            GeographicArea area = lVisibleGeographicArea.get(0);
            if (area.getDeviceInformation().lpoints != null) {
                area.getDeviceInformation().lpoints.forEach(point -> geometryGeoarea.points.add(new Point2D.Double(point.x, point.y)));
            }
            if (!geometryGeoarea.points.isEmpty()) {
                double longitude = geometryGeoarea.points.stream().mapToDouble(point -> point.x).average().orElse(data.longitude);
                double latitude = geometryGeoarea.points.stream().mapToDouble(point -> point.y).average().orElse(data.latitude);
                setLocationCenter(latitude, longitude, data.zoom);
            }
        }
        repaint();
    }

    @Override
    protected void paintOverlay(Graphics2D g2) {
        // other visible areas
        for (int i = 1; i < lVisibleGeographicArea.size(); i++) {
            List<Point2D.Double> lPoints = lVisibleGeographicArea.get(i).getDeviceInformation().lpoints;
            if (lPoints != null && lPoints.size() > 1) paintPolygon(g2, lPoints, new Color(60, 120, 200), false);
        }
        // edited area
        if (geometryGeoarea.points.size() > 1) paintPolygon(g2, geometryGeoarea.points, new Color(230, 120, 20), geometryGeoarea.drawPolyLine);
        if (geometryGeoarea.drawPolyLine) {
            g2.setColor(new Color(230, 120, 20));
            for (Point2D.Double point : geometryGeoarea.points) {
                Point2D.Double screen = toScreen(point.y, point.x);
                g2.fill(new Ellipse2D.Double(screen.x - 5, screen.y - 5, 10, 10));
            }
        }
    }

    private void paintPolygon(Graphics2D g2, List<Point2D.Double> lPoints, Color color, boolean open) {
        Path2D.Double path = new Path2D.Double();
        for (int i = 0; i < lPoints.size(); i++) {
            Point2D.Double screen = toScreen(lPoints.get(i).y, lPoints.get(i).x);
            if (i == 0) path.moveTo(screen.x, screen.y);
            else path.lineTo(screen.x, screen.y);
        }
        if (!open) {
            path.closePath();
            g2.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
            g2.fill(path);
        }
        g2.setColor(color);
        g2.setStroke(new BasicStroke(2));
        g2.draw(path);
    }

    // ---------------------------------------------------------------------------------------------
    // Edition of the outline
    // ---------------------------------------------------------------------------------------------

    private int draggedPoint = -1;

    private boolean isEditingOutline() {
        return isEditing() && getOperation() == OPERATION_EDIT && geometryGeoarea.drawPolyLine;
    }

    private int getPointAt(int x, int y) {
        for (int i = 0; i < geometryGeoarea.points.size(); i++) {
            Point2D.Double point = geometryGeoarea.points.get(i);
            if (toScreen(point.y, point.x).distance(x, y) <= 8) return i;
        }
        return -1;
    }

    @Override
    protected boolean mousePressedOnMap(MouseEvent e) {
        if (!isEditingOutline()) return false;
        int index = getPointAt(e.getX(), e.getY());
        if (SwingUtilities.isRightMouseButton(e)) {
            if (index < 0) return false;
            geometryGeoarea.points.remove(index);
            repaint();
            return true;
        }
        if (index >= 0) {
            draggedPoint = index;
            return true;
        }
        if (e.isShiftDown()) return false;
        Point2D.Double position = toGeographic(e.getX(), e.getY());
        geometryGeoarea.points.add(position);
        draggedPoint = geometryGeoarea.points.size() - 1;
        repaint();
        return true;
    }

    @Override
    protected void mouseDraggedOnMap(MouseEvent e) {
        if (draggedPoint < 0 || draggedPoint >= geometryGeoarea.points.size()) return;
        geometryGeoarea.points.set(draggedPoint, toGeographic(e.getX(), e.getY()));
        repaint();
    }

    @Override
    protected void mouseReleasedOnMap(MouseEvent e) {
        draggedPoint = -1;
    }

    /**
     * Outline of an area: its points (x longitude, y latitude)
     */
    public static class GeometryGeoarea {

        private final List<Point2D.Double> points = new ArrayList<>();
        private boolean drawPolyLine = false;

        public List<Point2D.Double> getPoints2D() {
            return new ArrayList<>(points);
        }

        /** Shows the outline as an editable line with its points */
        public void setDrawPolyLine(boolean value) {
            this.drawPolyLine = value;
        }
    }
}
