/*
 * Draws a time–distance coordination diagram for the junctions of a route and lets the user shift
 * a junction's program offset by dragging its bar. reload builds the state that painting reads.
 * For each junction it lays out the signal segments of every listed group across the route time,
 * merges the first group's segments into go/stop runs and shifts them by the program offset. It
 * then grows green bands by following a vehicle at route.speed from each go run until a non-go
 * signal stops it, measures each band's width and writes start, end, green time and stop counts
 * into the route. paint and paintInformation map metres to x and seconds to y, with time growing
 * upwards, and store the size they were given so the mouse handlers can find the bar under the
 * pointer. mousePressed captures the selected junction and its offset, and mouseDragged rewrites
 * that offset relative to the press point; segments and bands take the new offset only when reload
 * runs again.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
import art.client.GUI.components.devices.window.colors.rtz.coordination.types.Diagram_Coordination_Band;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction_Group;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Segment;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The paint methods here take a Graphics2D and a size as arguments, so they are overloads separate
 * from JPanel's own paint(Graphics). Everything they draw comes from the route and the bands list
 * as left by the last reload.
 */
public class Diagram_Coordination_Bars extends JPanel {

    /**
     * Supplies the display flags (the SHOW_* fields), editable and isCheckEnabled, and its header
     * receives the route stats at the end of reload.
     */
    private RTZ32_PanelCoordination panelCoordination = null;
    private RTZ32_AreaInformation_Route route = null;
    /**
     * Rebuilt by reload in order of source junction and then go run; getFirstBand, getNextBand and
     * the chain mode of paintBands all rely on this list order.
     */
    private List<Diagram_Coordination_Band> bands = new ArrayList<>();
    private Color colorBand1 = Color.GREEN.darker();
    private Color colorBand2 = Color.GREEN.darker().darker();
    /**
     * font1 is the look-and-feel label font two points smaller; font2 below is the same size in
     * bold and is used for the segment and band readouts.
     */
    private Font font1 = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.0f);
    private Font font2 = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.0f).deriveFont(Font.BOLD);

    /**
     * Last drawing size passed to paint or paintInformation, kept so the mouse handlers convert
     * pixels to metres and seconds at the same scale; both stay 0 until the first paint call.
     */
    private int w = 0, h = 0;

    // Mouse position
    private int mouseX = 0, mouseY = 0;

    // Mouse pressed position
    private int mousePressedX = 0, mousePressedY = 0;

    // Selected junction
    private int junctionSelectedNumber = -1;
    /**
     * junctionSelectedNumber indexes route.junctions, with -1 meaning no bar under the pointer;
     * junctionSelectedOffset holds the program offset read at selection time and is the base that
     * mouseDragged adds the drag amount to.
     */
    private int junctionSelectedOffset = 0;

    public Diagram_Coordination_Bars(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination) {
        // Assigned before reload because reload ends by calling panelCoordination.header.reload.
        this.panelCoordination = panelCoordination;
        reload(route);
    }

    /**
     * Any exception thrown while drawing ends this call silently, leaving whatever was already
     * drawn. Layers go grid, then bands, then bars, then the selection frame, so bars sit on top
     * of the green bands.
     */
    public void paint(Graphics2D g2, int w, int h) {
        // Exception safe paint
        try {
            // Get coordination diagram length
            int distance = route.getDistance();

            // Calculate data entry scaling
            double dx = (double) w / distance;
            // dx is pixels per metre and dy pixels per second; for example h = 600 with route.time
            // = 300 gives dy = 2, so a segment edge at 30 s lands at y = 600 − 60 = 540.
            double dy = (double) h / route.time;


            // Save Size for Bars Replacement
            this.w = w;
            // Stored so that mouse events arriving between paints use the scale of the last frame.
            this.h = h;


            // Set default font
            g2.setFont(font1);


            // Paint Lines
            paintLines(g2, w, h);


            // Paint coordination Bands
            paintBands(g2, dx, dy, h);


            // Paint Bars
            for (RTZ32_AreaInformation_Junction junction : route.junctions) {
                // A bar's x is the junction position in metres times dx; paintBar moves secondary
                // groups further to the right of this point.
                paintBar(g2, junction.distancePosition * dx, dy, h, junction);
            }
            for (int i = 0; i < route.junctions.size(); i++) {
                RTZ32_AreaInformation_Junction junction = route.junctions.get(i);
                paintBar(g2, junction.distancePosition * dx, dy, h, junction);
            }


            // Paint Selection

            g2.setColor(Color.blue);
            // The selection frame is 10 px wide, centred on the junction's x, and spans the full
            // diagram height.
            if (junctionSelectedNumber >= 0) {
                double x1 = route.junctions.get(junctionSelectedNumber).distancePosition * dx - 5;
                double y1 = 0;
                double x2 = route.junctions.get(junctionSelectedNumber).distancePosition * dx + 5;
                double y2 = h;
                g2.draw(new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds every derived value from the route, in a fixed order: segments per group, then
     * go/stop runs, then offsets, then bands, then band widths, then route stats. Each step reads
     * what the previous one wrote; for example bands must be built from segments that already
     * carry the offset, and the stats need band widths.
     */
    public void reload(RTZ32_AreaInformation_Route route) {
        // Set route
        this.route = route;
        // The extra offset is read once and cleared on the route, so it is added to working
        // programs by this reload and not again by a later one.
        int additionalOffset = route.additionalOffset;
        this.route.additionalOffset = 0;

        // Compute signal segments for all groups
        for (RTZ32_AreaInformation_Junction junction : route.junctions) {
            // Get controller to search ranges in
            if (junction.controller == null)
                junction.controller = tryGetController(junction);
            // Diagram_Coordination.updateController is called before any configuration is read
            // from junction.controller.
            Diagram_Coordination.updateController(junction);
            RTZ32_Configuration configuration = junction.controller.getDeviceConfiguration().rtz32;
            // Segments are always built from the controller configuration's program with number
            // junction.program, even when a working program exists; the working program only
            // supplies the offset further down.
            RTZ32_Configuration_Program program = junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);

            // Calculate number of cycles
            int numberCycles = (int) Math.ceil(route.time / Math.max(program.cycle, 1.0));

            // Compute intervals for all groups
            junction.groups = new ArrayList<>();
            // One junction group is created per entry of groupsNumbers, in the same order, so
            // groups.get(0), the group used for go/stop runs, band colours and widths, is the
            // first listed number.
            for (int i = 0; i < junction.groupsNumbers.size(); i++) {
                RTZ32_Configuration_Group group = junction.controller.getDeviceConfiguration().rtz32.getGroup(junction.groupsNumbers.get(i));
                RTZ32_Configuration_Program_Group programGroup = program.getGroup(junction.groupsNumbers.get(i));

                // Create group in junction
                RTZ32_AreaInformation_Junction_Group junctionGroup = new RTZ32_AreaInformation_Junction_Group(group.number);
                junction.groups.add(junctionGroup);

                // Starting at j = −1 adds a copy of the cycle before time zero, so once a positive
                // offset pushes all times later the start of the window is still covered. With
                // cycle 90 and 4 cycles the copies start at −90, 0, 90, 180 and 270.
                for (int j = -1; j < numberCycles; j++) {
                    // Create group distribution
                    RTZ32_Distribution_Group distributionGroup = new RTZ32_Distribution_Group(configuration, program, group, programGroup, null);

                    // Compute distribution
                    for (int k = 0; k < distributionGroup.segments.size(); k++) {
                        RTZ32_Distribution_Group_Segment segment = distributionGroup.segments.get(k);

                        // Set values
                        segment.startTime += j * program.cycle;
                        segment.endTime += j * program.cycle;
                        // impulseOrder keeps the segment's position within its cycle; drawBar puts
                        // the arrow marker on the primary group's bar where this is 0.
                        segment.impulseOrder = k;

                        // Add segment to junction group
                        junctionGroup.segments.add(segment);
                    }
                }
            }
        }

        // Compute go/stop segments of the primary group
        for (RTZ32_AreaInformation_Junction junction : route.junctions) {
            // Consecutive segments with the same isVehicleGO result are merged, so the primary
            // group becomes a sequence of alternating go and stop runs following the order the
            // segments were appended.
            junction.groups.get(0).segmentsGoStop = new ArrayList<>();
            for (RTZ32_Distribution_Group_Segment current : junction.groups.get(0).segments) {
                // Add first segment
                if (junction.groups.get(0).segmentsGoStop.size() == 0) {
                    // The first segment opens the first run.
                    junction.groups.get(0).segmentsGoStop.add(Serialization.clone(current));
                } else {
                    // Check if the cycles goStop is equals or add a new one
                    RTZ32_Distribution_Group_Segment previous = junction.groups.get(0).segmentsGoStop.get(junction.groups.get(0).segmentsGoStop.size() - 1);

                    // Add new go/stop segment
                    if (RTZ32_Constants_Colors.isVehicleGO(previous.color) != RTZ32_Constants_Colors.isVehicleGO(current.color)) {
                        junction.groups.get(0).segmentsGoStop.add(Serialization.clone(current));
                    } else {
                        // Same go state as the open run, so the run is stretched to the current
                        // segment's end instead of starting a new one.
                        previous.endTime = current.endTime;
                    }
                }

                // Normalize color of the last go/stop segment
                RTZ32_Distribution_Group_Segment previous = junction.groups.get(0).segmentsGoStop.get(junction.groups.get(0).segmentsGoStop.size() - 1);
                // After every step the open run's colour is rewritten to 1 or 3, which drawBar
                // paints as solid green or solid red; the next comparison above sees this
                // rewritten value.
                if (RTZ32_Constants_Colors.isVehicleGO(previous.color))
                    previous.color = 1;
                else
                    previous.color = 3;
            }
        }

        // Update junctions offset
        for (RTZ32_AreaInformation_Junction junction : route.junctions) {
            // Seconds by which this junction's segments and runs are moved later in time.
            int offset = 0;

            // Get offset to apply
            if (junction.workingProgram != null) {
                // With a working program its offset gets the route's extra offset and is wrapped
                // into 0..cycle−1, and that wrapped value is stored back in the program.
                RTZ32_Configuration_Program program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);

                // Apply additional offset
                program.offset += additionalOffset;
                // Example with cycle 90: offset 80 plus 30 gives 110 % 90 = 20; offset 80 minus
                // 100 gives −20, whose Java remainder stays −20, so the branch below adds 90 to
                // get 70.
                program.offset = program.offset % program.cycle;
                if (program.offset < 0) {
                    program.offset += program.cycle;
                }

                offset = program.offset;
            } else {
                // Without a working program the controller program's offset is used as stored,
                // with no extra offset and no wrapping.
                RTZ32_Configuration_Program program = junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);

                offset = program.offset;
            }

            // Apply offset
            if (offset > 0) {
                for (RTZ32_AreaInformation_Junction_Group group : junction.groups) {
                    for (RTZ32_Distribution_Group_Segment segment : group.segments) {
                        segment.startTime += offset;
                        segment.endTime += offset;
                    }
                    for (RTZ32_Distribution_Group_Segment segment : group.segmentsGoStop) {
                        segment.startTime += offset;
                        segment.endTime += offset;
                    }
                }
            }
        }

        // Reload coordination bands
        bands.clear();
        for (int i = 0; i < route.junctions.size(); i++) {
            // Generate all coordination bands vor all junctions
            RTZ32_AreaInformation_Junction source = route.junctions.get(i);

            // Get all GO elements in the source junction and generate band for all elements
            for (int j = 0; j < source.groups.get(0).segmentsGoStop.size(); j++) {
                RTZ32_Distribution_Group_Segment segment = source.groups.get(0).segmentsGoStop.get(j);

                // A go run is skipped when band.intersects reports that an already registered band
                // crosses this run's vertical line at the source junction, so one green window
                // does not seed a second band there.
                if (insersects(source.distancePosition, segment.startTime, segment.endTime))
                    continue;

                // Only go runs seed bands, and each band starts at its run's start time.
                if (RTZ32_Constants_Colors.isVehicleGO(segment.color)) {
                    recalculateBand(source, i, segment);
                }
            }
        }

        // Reload band wide
        for (Diagram_Coordination_Band band : bands) {
            // Widths are computed after every band exists; getBandWide also fills
            // band.intersections, which paintBands uses for its time labels.
            band.wide = getBandWide(band);
        }

        // Reload coordination panel route stats
        route.startTime = 0;
        route.endTime = 0;
        route.greenTime = 0;
        route.stops = 0;
        Diagram_Coordination_Band band = getFirstBand();
        if (band != null)
            route.startTime = band.time1;
        while (band != null) {
            route.endTime = band.time2;
            route.greenTime += band.wide;

            band = getNextBand(band);

            if (band != null)
                route.stops++;
        }

        // Update header stats
        panelCoordination.header.reload(route);

        // Repaint
        repaint();
    }

    /**
     * Follows a vehicle that leaves the source at the run's start and drives at route.speed,
     * checking the primary group colour at each later junction at its arrival time. The first
     * non-go colour ends the band at that junction. If every junction shows go, the band runs to
     * the route's end distance.
     */
    private void recalculateBand(RTZ32_AreaInformation_Junction source, int position, RTZ32_Distribution_Group_Segment segment) {
        int distance = source.distanceNextJunction;
        // Dividing by 3.6 turns a km/h speed into metres per second, matching the metre and second
        // labels used elsewhere. Example: 400 m at 50 km/h is 28.8 s, truncated by the int cast to
        // 28, so a run starting at 10 s arrives at 38 s.
        int time = segment.startTime + (int) (distance / (route.speed / 3.6f));
        for (int i = position + 1; i < route.junctions.size(); i++) {
            // Next junction along the route
            RTZ32_AreaInformation_Junction destination = route.junctions.get(i);

            // Get color and go further if required
            int color = getColor(destination, time);
            if (!RTZ32_Constants_Colors.isVehicleGO(color)) {
                // Register new band ending in the current destination
                Diagram_Coordination_Band band = new Diagram_Coordination_Band();
                band.distance1 = source.distancePosition;
                band.distance2 = destination.distancePosition;
                band.time1 = segment.startTime;
                band.time2 = time;
                bands.add(band);
                return;
            } else {
                // distance keeps accumulating from the source, so each arrival time is measured
                // from the run's start, not from the previous junction.
                distance += destination.distanceNextJunction;
                time = segment.startTime + (int) (distance / (route.speed / 3.6f));
            }
        }

        // Register new band
        Diagram_Coordination_Band band = new Diagram_Coordination_Band();
        band.distance1 = source.distancePosition;
        // A band that is never stopped ends at the full route distance, with time being the
        // arrival time computed after the last junction passed.
        band.distance2 = route.getDistance();
        band.time1 = segment.startTime;
        band.time2 = time;
        bands.add(band);
    }

    /**
     * Returns the colour of the first primary-group segment whose half-open span [startTime,
     * endTime) contains time. When no segment covers it, 255 is returned and handed to isVehicleGO
     * like any other code.
     */
    private int getColor(RTZ32_AreaInformation_Junction juction, int time) {
        for (RTZ32_Distribution_Group_Segment segment : juction.groups.get(0).segments) {
            if (time >= segment.startTime && time < segment.endTime)
                return segment.color;
        }
        return 255;
    }

    /**
     * True when band.intersects reports a hit for the vertical line at distance between time1 and
     * time2 for any registered band; with no bands it returns false.
     */
    boolean insersects(int distance, int time1, int time2) {
        for (Diagram_Coordination_Band band : bands) {
            if (band.intersects(distance, time1, distance, time2))
                return true;
        }
        return false;
    }

    /**
     * Width is the smallest number of seconds left in a run at any junction the band's base line
     * crosses after its start, capped at first by the band's own duration. It also records every
     * crossing point, before or after the start, for labelling.
     */
    int getBandWide(Diagram_Coordination_Band band) {
        // Initial value is the band's duration; for the band from 10 s to 38 s that is 28.
        double minWide = band.time2 - band.time1;

        // getBaseLine gives the band edge in metres and seconds, the same units as the junction
        // lines built below, so crossing points come back in those units.
        Line2D line1 = band.getBaseLine();

        for (RTZ32_AreaInformation_Junction junction : route.junctions) {
            if (junction.distancePosition > band.distance1) {
                for (RTZ32_Distribution_Group_Segment segment : junction.groups.get(0).segmentsGoStop) {
                    Line2D line2 = new Line2D.Double(junction.distancePosition, segment.startTime, junction.distancePosition, segment.endTime);
                    Point2D P = getIntersectionPoint(line1, line2, false);
                    if (P != null) {
                        band.intersections.add(P);

                        // Calculate wide value
                        double wide = segment.endTime - (int) P.getY();

                        // Register minimal value
                        if (minWide <= 0) {
                            minWide = wide;
                        } else
                            minWide = Math.min(minWide, wide);
                    }
                }
            } else {
                // Junctions at or before the band's start only add crossing points for labels and
                // do not affect the width.
                for (RTZ32_Distribution_Group_Segment segment : junction.groups.get(0).segmentsGoStop) {
                    Line2D line2 = new Line2D.Double(junction.distancePosition, segment.startTime, junction.distancePosition, segment.endTime);
                    Point2D P = getIntersectionPoint(line1, line2, false);
                    if (P != null) {
                        band.intersections.add(P);
                    }
                }
            }
        }

        // floor and then the int cast; the crossing times are already whole seconds because
        // getIntersectionPoint rounds them.
        return (int) Math.floor(minWide);
    }

    /**
     * Returns the first band in list order whose start time is above zero; bands starting at or
     * before zero never open the stats chain. Returns null when none qualifies.
     */
    private Diagram_Coordination_Band getFirstBand() {
        for (Diagram_Coordination_Band band : bands) {
            if (band.time1 > 0)
                return band;
        }
        return null;
    }

    private Diagram_Coordination_Band getNextBand(Diagram_Coordination_Band reference) {
        // A band that already reaches the route end closes the chain.
        if (reference.distance2 >= route.getDistance())
            return null;

        for (Diagram_Coordination_Band band : bands) {
            // The next link is the first band in list order that starts at or beyond this band's
            // end distance and strictly after its end time.
            if (band.distance1 >= reference.distance2 && band.time1 > reference.time2) {
                return band;
            }
        }
        return null;
    }

    /**
     * Writes both lines as x = x0 + s·(y − y0), with s the change in x per unit of y, and solves
     * for the common y. When extrapolate is false, intersectsLine rejects segments that do not
     * touch before any arithmetic. The result is rounded to whole units, and parallel or
     * degenerate pairs give null.
     */
    private static Point2D getIntersectionPoint(Line2D line1, Line2D line2, boolean extrapolate) {
        if (!extrapolate && !line1.intersectsLine(line2)) return null;
        float x1,y1, x2,y2, x3,y3, x4,y4, x,y;
        x1 = (float) line2.getX1();
        y1 = (float) line2.getY1();
        x2 = (float) line2.getX2();
        y2 = (float) line2.getY2();
        x3 = (float) line1.getX1();
        y3 = (float) line1.getY1();
        x4 = (float) line1.getX2();
        y4 = (float) line1.getY2();
        float s1,s2;
        x = y = 0;
        // A flat line (equal y values) gets slope 0 here and is handled by the dedicated branches
        // below. A vertical junction line also gets slope 0, since its x never changes.
        s1 = (y2-y1)==0 ? 0 : (x2-x1) / (y2-y1);
        s2 = (y4-y3)==0 ? 0 : (x4-x3) / (y4-y3);
        if(y1==y2) {        //horizontal line
            if((y4-y3)==0) return null;
            y = y1;
            x = x3 + s2 * (y-y3);
        }
        else if(y3==y4) {   //horizontal line
            if((y2-y1)==0) return null;
            y = y3;
            x = x1 + s1 * (y-y1);
        }
        else {
            if((y2-y1)==0 || (y4-y3)==0 || (s1-s2)==0) return null;
            // Example: junction line at x = 200 (s1 = 0) against a base line from (0, 10) to (400,
            // 38), where s2 = 400/28 ≈ 14.29. This gives y = 10 + 200/14.29 = 24 and x = 200.
            y = (x3 - x1 + s1*y1 - s2*y3)/ (s1-s2);
            x = x1 + s1 * (y-y1);
        }
        // Rounding makes the crossing a whole metre and a whole second, so later int casts of getY
        // lose nothing.
        return new Point2D.Double(Math.round(x), Math.round(y));
    }

    /**
     * Draws the time grid and the right border; any exception ends it silently without stopping
     * the caller's painting.
     */
    private void paintLines(Graphics2D g2, int w, int h) {
        try {
            double dy = (double) h / route.time;

            // Grid for time
            int scale = 10;
            g2.setStroke(new BasicStroke(1f));
            g2.setColor(Diagram_Coordination.color2);
            // One horizontal line every 10 s from 0 up to route.time inclusive, e.g. 31 lines for
            // 300 s. Each line starts 25 px left of x = 0, reaching into the margin where time
            // labels are drawn.
            for (double i = 0; i <= route.time; i += scale) {
                g2.draw(new Line2D.Double(-25, h - dy * i, w, h - dy * i));
            }

            // Bright lines
            {
                g2.setColor(Diagram_Coordination.color2);
                // Vertical border at the right edge of the diagram width.
                g2.draw(new Line2D.Double(w, 0, w, h));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Draws one vertical bar per junction group. x is taken in pixels and each segment's times are
     * turned into y as h − time·dy, so later times are higher up. It paints the full segments or
     * the merged go/stop runs depending on SHOW_BARS_STOP_GO.
     */
    private void paintBar(Graphics2D g2, double x, double dy, double h, RTZ32_AreaInformation_Junction junction) {
        for (int i = 0; i < junction.groups.size(); i++) {
            // The shift is cumulative: starting at x = 100, group 0 stays at 100, group 1 moves to
            // 115 and group 2 to 130. It applies even when secondary groups are hidden, so visible
            // bars keep fixed slots.
            x += 15 * Math.min(i, 1);
            // Group 0 is always drawn; later groups only when SHOW_BARS_SECONDARY_GROUPS is set.
            if (i == 0 || (panelCoordination.SHOW_BARS_SECONDARY_GROUPS && i > 0)) {
                // Set transparent for aux wave
                if (i == 0)
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
                else
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.15f));

                RTZ32_AreaInformation_Junction_Group group = junction.groups.get(i);

                // Paint groups with color
                if (!panelCoordination.SHOW_BARS_STOP_GO) {
                    for (int j = 0; j < group.segments.size(); j++) {
                        RTZ32_Distribution_Group_Segment segment = group.segments.get(j);
                        double x1 = x;
                        double y1 = h - segment.startTime * dy;
                        double x2 = x;
                        double y2 = h - segment.endTime * dy;

                        // The primary flag plus impulseOrder 0 tells drawBar to add the arrow at
                        // the start of each cycle's first segment.
                        drawBar(x1, y1, x2, y2, segment.color, g2, (i == 0), segment.impulseOrder == 0);
                    }
                }

                // Paint groups with green / red
                else if (panelCoordination.SHOW_BARS_STOP_GO) {
                    for (int j = 0; j < group.segmentsGoStop.size(); j++) {
                        RTZ32_Distribution_Group_Segment segment = group.segmentsGoStop.get(j);
                        double x1 = x;
                        double y1 = h - segment.startTime * dy;
                        double x2 = x;
                        double y2 = h - segment.endTime * dy;

                        // The impulseOrder of a go/stop run is that of the segment which opened
                        // it, so the arrow appears here only on runs opened by a first segment.
                        drawBar(x1, y1, x2, y2, segment.color, g2, (i == 0), segment.impulseOrder == 0);
                    }
                }
            }
        }
        // Restores full opacity so later drawing is not left at 15%.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
    }

    /**
     * In all-bands mode every band is filled and labelled. Otherwise only a chain of bands is
     * highlighted and the rest are drawn as faint grey shapes.
     */
    private void paintBands(Graphics2D g2, double dx, double dy, double h) {
        g2.setStroke(new BasicStroke(0.75f));
        // Paint all bands

        if (panelCoordination.SHOW_BANDS_ALL) {
            for (Diagram_Coordination_Band band : bands) {
                // Paint band
                g2.setColor(colorBand1);
                // Band fill is 25% opaque green so grid and bars underneath stay visible.
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
                g2.fill(band.getPath(h, dx, dy));

                // Paint band wide
                g2.setColor(colorBand2);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
                for (Point2D intersection : band.intersections) {
                    double x1 = intersection.getX() * dx;
                    double y1 = h - intersection.getY() * dy;
                    double y2 = h - intersection.getY() * dy;

                    // band1 is the crossing time at that junction and band2 is that time plus the
                    // band width. band1 is written just below the crossing and band2 is placed
                    // higher by the width in pixels plus 20 px.
                    int band1 = (int) intersection.getY();
                    int band2 = (int) intersection.getY() + band.wide;

                    if (band1 > 0)
                        Diagram_Coordination.drawLeftString(g2, band1 + "", x1 + 8, y1 + 2);

                    // The upper label is skipped when band2 would reach or pass the end of the
                    // time axis, and both are skipped for crossings at time zero or below.
                    if (band1 > 0 && band2 < route.time)
                        Diagram_Coordination.drawLeftString(g2, band2 + "", x1 + 8, y1 - (band.wide * dy) - 20);
                }
            }
        } else if (!panelCoordination.SHOW_BANDS_ALL) {
            // Chain mode starts at distance 0 and time 0, so the first band in list order that
            // starts after time zero is highlighted.
            int lastDistance = 0, lastTime = 0;
            for (Diagram_Coordination_Band band : bands) {
                // A band is highlighted when it starts later in time than the previous highlighted
                // band ended and at or beyond the previous band's end distance.
                if (band.time1 > lastTime && band.distance1 >= lastDistance) {
                    // Paint band
                    g2.setColor(colorBand1);
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
                    g2.fill(band.getPath(h, dx, dy));

                    // Paint band wide
                    g2.setColor(colorBand2);
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));

                    // Set last points
                    lastDistance = band.distance2;
                    // The highlighted band's end becomes the reference for the next candidate.
                    lastTime = band.time2;

                    for (Point2D intersection : band.intersections) {
                        double x1 = intersection.getX() * dx;
                        double y1 = h - intersection.getY() * dy;
                        double y2 = h - intersection.getY() * dy;

                        int band1 = (int) intersection.getY();
                        int band2 = (int) intersection.getY() + band.wide;

                        if (band1 > 0)
                            Diagram_Coordination.drawLeftString(g2, band1 + "", x1 + 8, y1 + 2);

                        if (band1 > 0 && band2 < route.time)
                            Diagram_Coordination.drawLeftString(g2, band2 + "", x1 + 8, y1 - (band.wide * dy) - 20);
                    }
                } else {
                    // Paint band
                    g2.setColor(Color.gray);
                    // Bands outside the chain are grey at 7.5% opacity with no labels.
                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.075f));
                    g2.fill(band.getPath(h, dx, dy));

                    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
                }
            }
        }
    }

    /**
     * Draws the pointer crosshair with its time and distance, the duration or start/end/duration
     * of the bar segment under the pointer, and the distance, time and width of the band under the
     * pointer. It does nothing when SHOW_INFORMATION is off.
     */
    public void paintInformation(Graphics2D g2, int w, int h) {
        if (!panelCoordination.SHOW_INFORMATION) return;

        // Calculate pixel to time/distance ratio
        double dx = (double) w / route.getDistance();
        double dy = (double) h / route.time;

        // Save Size for Bars Replacement
        this.w = w;
        this.h = h;

        // Draw line bars
        int distance = (int) (mouseX / dx);
        // The y axis is flipped, so with h = 600 and route.time = 300 (dy = 2), mouseY = 150 reads
        // as 300 − 75 = 225 s.
        int time = route.time - (int) (mouseY / dy);

        g2.setColor(Color.BLUE);
        g2.setStroke(new BasicStroke(1f));
        // The crosshair extends 10 px below the diagram, into the left margin and 100 px past the
        // right edge.
        g2.draw(new Line2D.Double(mouseX, 0, mouseX, h + 10));
        g2.draw(new Line2D.Double(-20, mouseY, w + 100, mouseY));

        // Show information about the object
        g2.setFont(font1);
        g2.setColor(Color.BLUE);
        Diagram_Coordination.drawRightString(g2, "" + time, -35, mouseY - 7.5);
        // The distance label is centred on the pointer above the top edge, and the time label sits
        // right-aligned in the left margin.
        Diagram_Coordination.drawCenteredString(g2, "" + distance, mouseX, - 17.5);

        // Show information about the bars (primary group only)
        g2.setFont(font2);
        for (RTZ32_AreaInformation_Junction junction : route.junctions) {
            for (RTZ32_AreaInformation_Junction_Group group : junction.groups) {
                if (!panelCoordination.SHOW_BARS_STOP_GO) {
                    for (int i = 0; i < group.segments.size(); i++) {
                        RTZ32_Distribution_Group_Segment segment = group.segments.get(i);
                        double x1 = junction.distancePosition * dx;
                        double x2 = junction.distancePosition * dx + 10;
                        // The hit zone is the 10 px to the right of the junction's x, the same
                        // zone updateSelectedJunction uses.
                        if (mouseX >= x1 && mouseX <= x2 && time >= segment.startTime && time < segment.endTime)
                            Diagram_Coordination.drawLeftString(g2, segment.getDuration() + "", mouseX + 10, mouseY + 5);
                    }
                } else if (panelCoordination.SHOW_BARS_STOP_GO) {
                    for (int i = 0; i < group.segmentsGoStop.size(); i++) {
                        RTZ32_Distribution_Group_Segment segment = group.segmentsGoStop.get(i);
                        double x1 = junction.distancePosition * dx;
                        double x2 = junction.distancePosition * dx + 10;
                        if (mouseX >= x1 && mouseX <= x2 && time >= segment.startTime && time < segment.endTime) {
                            Diagram_Coordination.drawLeftString(g2, "s = " + segment.startTime + " s", mouseX + 10, mouseY - 50);
                            Diagram_Coordination.drawLeftString(g2, "e = " + segment.endTime + " s", mouseX + 10, mouseY - 35);
                            Diagram_Coordination.drawLeftString(g2, "t = " + segment.getDuration() + " s", mouseX + 10, mouseY - 20);
                            // A go/stop hit returns at once, so no band readout is drawn over the
                            // run's start, end and duration.
                            return;
                        }
                    }
                }
                // Leaves after the first group, so only each junction's primary group is
                // inspected.
                break;
            }
        }

        // Show information about the band
        for (Diagram_Coordination_Band band : bands) {
            // Only the first band in list order that contains the pointer is described.
            if (band.getPath(h, dx, dy).contains(mouseX, mouseY)) {
                Diagram_Coordination.drawLeftString(g2, "d = " + band.getDistance() + " m", mouseX + 15, mouseY - 50);
                Diagram_Coordination.drawLeftString(g2, "t = " + band.getTime() + " s", mouseX + 15, mouseY - 35);
                Diagram_Coordination.drawLeftString(g2, "w = " + band.wide + " s", mouseX + 15, mouseY - 20);
                break;
            }
        }
    }

    /**
     * Dash patterns in pixels: fast is 1.5 on and 1.5 off, slow is 2.25 on and 2.25 off.
     */
    private static final float dashFast[] = {1.5f, 1.5f};
    private static final float dashSlow[] = {2.25f, 2.25f};
    /**
     * Built on first use by drawBar and then shared by every instance of this panel.
     */
    private static GeneralPath path_arrow = null;

    /**
     * Turns a signal colour code into a bar drawn with one full-width stroke, or two half-width
     * strokes side by side. It then draws thin container edges and, for the first impulse of the
     * primary group, an arrow marker. Any exception skips the rest, and the stroke is still reset
     * at the end.
     */
    private void drawBar(double x1, double y1, double x2, double y2, int color, Graphics2D g2, boolean primary, boolean last) {
        try {
            if (path_arrow == null) {
                // Create arrow marker
                double[] xPoints = {0, 0, -7.5, 0};
                double[] yPoints = {0, -7.5, 0, 0};
                path_arrow = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);
                path_arrow.moveTo(xPoints[0], yPoints[0]);
                for (int i = 1; i < xPoints.length; i++) {
                    path_arrow.lineTo(xPoints[i], yPoints[i]);
                }
                path_arrow.closePath();
            }

            Color colorA = null, colorB = null;
            Stroke strokeA = null, strokeB = null;

            // Implement strokes
            float width1 = 10;
            // Width 10 is a full bar and width 5 is one half of a two-colour bar.
            float width2 = 5;
            Stroke strokeNone1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            Stroke strokeFast1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashFast, 0);
            Stroke strokeSlow1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0);
            Stroke strokeNone2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            Stroke strokeFast2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashFast, 0);
            Stroke strokeSlow2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0);


            // Map RTZ color codes to drawing colors and strokes
            switch (color) {
                case 0:
                    colorA = Color.lightGray;
                    strokeA = strokeNone1;
                    break;
                case 1:
                    colorA = Color.green;
                    strokeA = strokeNone1;
                    break;
                case 2:
                    colorA = Color.yellow;
                    strokeA = strokeNone1;
                    break;
                case 3:
                    colorA = Color.red;
                    strokeA = strokeNone1;
                    break;
                case 4:
                    colorA = Color.green;
                    strokeA = strokeFast1;
                    break;
                case 5:
                    colorA = Color.yellow;
                    strokeA = strokeNone2;
                    colorB = Color.white;
                    strokeB = strokeNone2;
                    break;
                case 6:
                    colorA = Color.red;
                    strokeA = strokeSlow1;
                    break;
                case 7:
                    colorA = Color.green;
                    strokeA = strokeFast2;
                    colorB = Color.yellow;
                    strokeB = strokeSlow2;
                    break;
                case 8:
                    colorA = Color.red;
                    strokeA = strokeFast2;
                    colorB = Color.yellow;
                    strokeB = strokeSlow2;
                    break;
                case 9:
                    colorA = Color.green;
                    strokeA = strokeNone2;
                    colorB = Color.yellow;
                    strokeB = strokeSlow2;
                    break;
                case 10:
                    colorA = Color.red;
                    strokeA = strokeNone2;
                    colorB = Color.blue;
                    strokeB = strokeSlow2;
                    break;
                case 11:
                    colorA = Color.yellow;
                    strokeA = strokeSlow2;
                    colorB = Color.green;
                    strokeB = strokeSlow2;
                    break;
                case 12:
                    colorA = Color.yellow;
                    strokeA = strokeSlow2;
                    colorB = Color.red;
                    strokeB = strokeSlow2;
                    break;
                case 13:
                    colorA = Color.red;
                    strokeA = strokeFast2;
                    colorB = Color.green;
                    strokeB = strokeFast2;
                    break;
                case 14:
                    colorA = Color.red;
                    strokeA = strokeNone2;
                    colorB = Color.blue;
                    strokeB = strokeNone2;
                    break;
                case 15:
                    colorA = Color.green;
                    strokeA = strokeFast1;
                    break;
                case 16:
                    colorA = Color.green;
                    strokeA = strokeNone2;
                    colorB = Color.yellow;
                    strokeB = strokeNone2;
                    break;
                case 17:
                    colorA = Color.green;
                    strokeA = strokeNone2;
                    colorB = Color.red;
                    strokeB = strokeNone2;
                    break;
                case 18:
                case 23:
                    // Codes 18 and 23 set no colour, so no bar is drawn and only the container
                    // edges appear.
                    break;
                case 20:
                    colorA = Color.green.darker();
                    strokeA = strokeNone1;
                    break;
                case 21:
                    colorA = Color.green.darker();
                    strokeA = strokeSlow1;
                    break;
                case 22:
                    colorA = Color.green.darker();
                    strokeA = strokeFast1;
                    break;
                case 31:
                    colorA = Color.yellow.darker();
                    strokeA = strokeSlow1;
                    break;
                case 47:
                    colorA = Color.yellow.darker();
                    strokeA = strokeNone1;
                    break;
                case 63:
                    colorA = Color.red.darker();
                    strokeA = strokeNone1;
                    break;
                case 79:
                    colorA = Color.darkGray;
                    strokeA = strokeNone1;
                    break;
                default:
                    // Any code not listed is drawn solid magenta.
                    colorA = Color.magenta;
                    strokeA = strokeNone1;
                    break;
            }

            // Clear background behind dashed strokes
            if (strokeA == strokeSlow1 || strokeA == strokeFast1 || strokeB == strokeSlow1 || strokeB == strokeFast1 || strokeA == strokeSlow2 || strokeA == strokeFast2 || strokeB == strokeSlow2 || strokeB == strokeFast2) {
                g2.setStroke(strokeNone1);
                g2.setColor(Color.white);
                g2.fill(new Rectangle2D.Double(Math.min(x1, x2) - width1 / 2, Math.min(y1, y2), Math.abs(x2 - x1) + width1, Math.abs(y2 - y1)));
            }

            // Render bar
            if (colorA != null && colorB == null) {
                g2.setColor(colorA);
                g2.setStroke(strokeA);
                g2.draw(new Line2D.Double(x1, y1, x2, y2));
            } else if (colorA != null && colorB != null) {
                g2.setColor(colorA);
                g2.setStroke(strokeA);
                // Each 5 px half sits 2.5 px either side of the centre, so together they fill the
                // same 10 px as a single bar.
                g2.draw(new Line2D.Double(x1 - 2.5, y1, x2 - 2.5, y2));
                g2.setColor(colorB);
                g2.setStroke(strokeB);
                g2.draw(new Line2D.Double(x1 + 2.5, y1, x2 + 2.5, y2));
            }

            // Render bar container
            g2.setStroke(new BasicStroke(1));
            g2.setColor(Diagram_Coordination.color2);
            double x1p = Math.min(x1, x2) - 5;
            double x2p = Math.max(x1, x2) + 5;
            double y1p = Math.min(y1, y2);
            double y2p = Math.max(y1, y2);

            g2.draw(new Line2D.Double(x1p, y1p, x1p, y2p));
            g2.draw(new Line2D.Double(x2p, y1p, x2p, y2p));

            // Mark the first impulse of the primary group with an arrow
            if (last && primary) {
                g2.setColor(Color.blue);
                // y2p is the larger screen y, which is the segment's start time, so the marker
                // sits at the bottom-left corner of the bar.
                g2.translate(x1p - 2.5, y2p - 2.5);
                g2.fill(path_arrow);
                g2.setStroke(new BasicStroke(2));
                g2.draw(new Line2D.Double(-2.5, -2.5, -7.5, -7.5));
                // Undoes the translation so later drawing uses the original coordinates.
                g2.translate(-x1p + 2.5, -y2p + 2.5);

                g2.setStroke(new BasicStroke(1));
                g2.setColor(Diagram_Coordination.color2);
                // A bottom edge closes the container at the segment start.
                g2.draw(new Line2D.Double(x1p, y2p, x2p, y2p));
            }
        } catch (Exception ignored) {

        }
        // Runs even after an exception above, leaving a 1 px stroke for the next caller.
        g2.setStroke(new BasicStroke(1));
    }

    /**
     * Returns true when the pointer is over a junction bar. The pointer position is stored for
     * paintInformation.
     */
    public boolean mouseMoved(int x, int y) {
        mouseX = x;
        mouseY = y;

        // Check selected junction
        updateSelectedJunction(x, y);

        return junctionSelectedNumber >= 0;
    }

    public void mousePressed(int x, int y) {
        mouseX = x;
        mouseY = y;

        // Check selected junction
        updateSelectedJunction(x, y);

        // The press point is the fixed reference that mouseDragged measures every later drag
        // position against.
        mousePressedX = x;
        mousePressedY = y;
    }

    /**
     * Returns false when the panel is not editable or no enabled junction is selected. Otherwise
     * it sets the program offset and returns true, even when no program with that number is found.
     * Only program.offset changes here; segments and bands keep their old times until reload runs.
     */
    public boolean mouseDragged(int x, int y) {
        if (!panelCoordination.editable)
            return false;
        // Check for selected junction
        if (junctionSelectedNumber >= 0 && panelCoordination.isCheckEnabled(route.junctions.get(junctionSelectedNumber).identifier)) {
            RTZ32_AreaInformation_Junction junction = route.junctions.get(junctionSelectedNumber);
            double dy = (double) h / route.time;

            // Set offset
            int offset = (int) ((mousePressedY - y) / dy);

            if (junction.workingProgram != null) {
                // Get target program
                RTZ32_Configuration_Program program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);
                if (program != null) {
                    // The absolute value is rebuilt from the captured base each time, so repeated
                    // drag events do not accumulate; it is then wrapped into 0..cycle−1 as in
                    // reload.
                    program.offset = junctionSelectedOffset + offset;
                    program.offset = program.offset % program.cycle;
                    if (program.offset < 0) {
                        program.offset += program.cycle;
                    }
                    return true;
                }
            } else {
                // Without a working program the controller configuration's program is edited
                // directly.
                RTZ32_Configuration_Program program = junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);
                if (program != null) {
                    program.offset = junctionSelectedOffset + offset;
                    program.offset = program.offset % program.cycle;
                    if (program.offset < 0) {
                        program.offset += program.cycle;
                    }
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Finds the first junction whose 10 px hit zone contains the point, records its index and
     * captures its current program offset. It uses the w and h stored by the last paint, so before
     * any paint dx is 0 and every zone collapses onto x 0..10.
     */
    private void updateSelectedJunction(int x, int y) {
        int distance = route.getDistance();
        double dx = (double) w / distance;

        // Get bar selected
        for (int i = 0; i < route.junctions.size(); i++) {
            RTZ32_AreaInformation_Junction junction = route.junctions.get(i);

            double x1 = junction.distancePosition * dx;
            double y1 = 0;
            double x2 = junction.distancePosition * dx + 10;
            double y2 = h;

            if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
                // Get reference offset
                RTZ32_Configuration_Program program = (junction.workingProgram != null) ? junction.workingProgram.configuration.rtz32.getProgram(junction.program) : junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);
                // The working program is preferred when present, matching the program that
                // mouseDragged edits.
                junctionSelectedOffset = program.offset;

                junctionSelectedNumber = i;
                return;
            }
        }
        // No bar hit: selection cleared, and junctionSelectedOffset keeps its old value.
        junctionSelectedNumber = -1;
    }

    /**
     * Looks the device up by the junction identifier in the shared model. Any exception, including
     * a failed cast when the device is not an RTZ32_Controller, yields null.
     */
    private RTZ32_Controller tryGetController(RTZ32_AreaInformation_Junction junction) {
        try {
            return (RTZ32_Controller) Shared.model.modelDevices.getDevice(junction.identifier);
        } catch (Exception ignored) {
            return null;
        }
    }
}
