package art.client.GUI.components.devices.window.colors.rtz.coordination.types;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class Diagram_Coordination_Band {
    public int distance1 = 0;
    public int distance2 = 0;
    public int time1 = 0;
    public int time2 = 0;
    public int wide = 0;
    public List<Point2D> intersections = new ArrayList<>();

    /**
     * Verifies if the given line intersects with the base line of the band.
     *
     * @param distance1 start distance of the line
     * @param time1 start time of the line
     * @param distance2 end distance of the line
     * @param time2 end time of the line
     * @return true if both lines intersect
     */
    public boolean intersects(int distance1, int time1, int distance2, int time2) {
        // Only the base line is tested; the band's width (wide) does not count toward an
        // intersection.
        Line2D line1 = new Line2D.Double(this.distance1, this.time1, this.distance2, this.time2);
        Line2D line2 = new Line2D.Double(distance1, time1, distance2, time2);
        return line1.intersectsLine(line2);
    }

    /**
     * Returns the base line of the diagram.
     */
    public Line2D getBaseLine() {
        return new Line2D.Double(distance1, time1, distance2, time2);
    }

    /**
     * Returns the distance of the diagram on the X axis.
     */
    public int getDistance() {
        // Negative when distance2 lies before distance1.
        return distance2 - distance1;
    }

    public int getTime() {
        return time2 - time1;
    }

    /**
     * Get the painting path. The Y axis is inverted from the height h.
     */
    public GeneralPath getPath(double h, double dx, double dy) {

        // Corners run (distance1,time1), (distance1,time1+wide), (distance2,time2+wide),
        // (distance2,time2), then back to the start.
        double[] xPoints = {
            distance1 * dx,
            distance1 * dx,
            distance2 * dx,
            distance2 * dx,
            distance1 * dx
        };
        // Time grows upward on screen, so y = h - time*dy; with h=100, dy=2 and time1=10 the first
        // corner sits at y=80.
        double[] yPoints = {
            h - time1 * dy,
            h - (time1 + wide) * dy,
            h - (time2 + wide) * dy,
            h - time2 * dy,
            h - (time1 * dy)
        };

        GeneralPath path = new GeneralPath(Path2D.WIND_EVEN_ODD, xPoints.length);
        path.moveTo(xPoints[0], yPoints[0]);
        for (int index = 1; index < xPoints.length; index++) {
            path.lineTo(xPoints[index], yPoints[index]);
        }
        path.closePath();
        return path;

    }
}
