/*
 * Draws the saturation intervals and the master and slave correlation markers of one program's
 * trolley along a time axis that maps the program cycle onto the panel width, and lets a pointer
 * pick one of them and move it. updateCurrentSaturationCorrelation hit-tests a point against the
 * same triangle shapes that painting fills and stores the picked item in the current fields.
 * setCurrentTime then writes a new time into that item, clamped to the cycle. Painting reads the
 * same fields to outline the picked shape in blue, so a hit test must come before a time update
 * for the update to have a target.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Master;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Saturation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Content_Saturation_Correlations extends JPanel {
    /**
     * The program is looked up by programNumber on every call instead of being kept, so each
     * method works on whatever program the configuration returns at that moment.
     */
    private RTZ32_Configuration configuration = null;
    private int programNumber = 0;
    /**
     * setCurrentTime acts on only one of the three current fields, in this order of precedence: a
     * saturation, then a master correlation, then a slave correlation.
     */
    protected RTZ32_Configuration_Program_Trolley_Saturation currentSaturation = null;
    protected RTZ32_Configuration_Program_Trolley_Correlation_Master currentCorrelationMaster = null;
    protected RTZ32_Configuration_Program_Trolley_Correlation_Slave currentCorrelationSlave = null;
    /**
     * Chooses which saturation handle is picked: 0 is the start triangle and 1 is the end
     * triangle. Painting also uses it as the index into the pair that getPath returns.
     */
    protected int order = 0;

    public Diagram_Distribution_Bars_Content_Saturation_Correlations(RTZ32_Configuration configuration, int programNumber) {
        this.configuration = configuration;
        this.programNumber = programNumber;
    }

    /**
     * Moves the picked item to time, given in cycle units; nothing happens when no item is picked.
     * A saturation always keeps at least one unit of length inside 0..cycle. With cycle 100, start
     * 30, end 60 and order 0, a time of 70 sets start to 70 and pushes end to 71, while a time of
     * 150 clamps start to 99 and end to 100. Correlation times are only clamped to the range
     * 0..cycle.
     */
    public void setCurrentTime(int time) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        if (currentSaturation != null) {
            if (order == 0) {
                currentSaturation.startTime = time;
                if (currentSaturation.startTime < 0) {
                    currentSaturation.startTime = 0;
                }
                if (currentSaturation.startTime > program.cycle - 1) {
                    currentSaturation.startTime = program.cycle - 1;
                }
                // When the start reaches or passes the end, the end is dragged along so the
                // interval never collapses to zero length.
                if (currentSaturation.startTime >= currentSaturation.endTime) {
                    currentSaturation.endTime = currentSaturation.startTime + 1;
                }
            } else
            if (order == 1) {
                currentSaturation.endTime = time;
                if (currentSaturation.endTime < 1) {
                    currentSaturation.endTime = 1;
                }
                if (currentSaturation.endTime > program.cycle) {
                    currentSaturation.endTime = program.cycle;
                }
                // This mirrors the start case: with start 30 and order 1, a time of 20 sets end to
                // 20 and pulls start back to 19.
                if (currentSaturation.endTime <= currentSaturation.startTime) {
                    currentSaturation.startTime = currentSaturation.endTime - 1;
                }
            }
        } else if (currentCorrelationMaster != null) {
            currentCorrelationMaster.time = time;
            if (currentCorrelationMaster.time < 0) {
                currentCorrelationMaster.time = 0;
            }
            if (currentCorrelationMaster.time > program.cycle) {
                currentCorrelationMaster.time = program.cycle;
            }
        } else if (currentCorrelationSlave != null) {
            currentCorrelationSlave.time = time;
            if (currentCorrelationSlave.time < 0) {
                currentCorrelationSlave.time = 0;
            }
            if (currentCorrelationSlave.time > program.cycle) {
                currentCorrelationSlave.time = program.cycle;
            }
        }
    }

    /**
     * Returns true for the first item whose triangle contains the pixel point, testing saturations
     * first, then master correlations, then slave correlations. Each group that has no hit clears
     * its own current field before the next group is tried, and a hit returns at once, so fields
     * of later groups keep their earlier values. dx is pixels per cycle unit: with width 500 and
     * cycle 100, dx is 5 and a start time of 30 sits at x 150.
     */
    public boolean updateCurrentSaturationCorrelation(int x, int y) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        double dx = (double) getWidth() / program.cycle;
        for (RTZ32_Configuration_Program_Trolley_Saturation saturation : program.trolley.saturations) {
            GeneralPath[] paths = getPath(saturation, dx);

            // The start handle is tested before the end handle, so where the two triangles
            // overlap, the start handle wins.
            if (paths[0].contains(x, y)) {
                currentSaturation = saturation;
                order = 0;
                return true;
            }

            if (paths[1].contains(x, y)) {
                currentSaturation = saturation;
                order = 1;
                return true;
            }
        }
        currentSaturation = null;

        for (RTZ32_Configuration_Program_Trolley_Correlation_Master correlation : program.trolley.correlationsMaster) {
            GeneralPath path = getPath(correlation, dx);

            if (path.contains(x, y)) {
                currentCorrelationMaster = correlation;
                return true;
            }
        }
        currentCorrelationMaster = null;

        for (RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation : program.trolley.correlationsSlave) {
            GeneralPath path = getPath(correlation, dx);

            if (path.contains(x, y)) {
                currentCorrelationSlave = correlation;
                return true;
            }
        }
        currentCorrelationSlave = null;

        return false;
    }

    /**
     * Drawing entry point, using the Graphics2D supplied by the caller. Any exception ends the
     * drawing silently, and whatever was already drawn stays on screen. Entries whose isEmpty
     * returns true are not drawn.
     */
    public void paint(Graphics2D g2) {
        try {
            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);

            int w = getWidth(), h = getHeight();
            double dy = (double) h / configuration.groups.length;
            double dx = (double) w / program.cycle;

            // Labels use the look's label font, 2.5 points smaller.
            g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.5f));

            for (RTZ32_Configuration_Program_Trolley_Saturation saturation : program.trolley.saturations) {
                if (!saturation.isEmpty()) {
                    paint(g2, w, h, dx, saturation);
                }
            }
            // Master correlations are numbered by their 1-based position in the array, and that
            // number becomes their label.
            for (int i = 0; i < program.trolley.correlationsMaster.length; i++) {
                if (!program.trolley.correlationsMaster[i].isEmpty()) {
                    paint(g2, w, h, dx, program.trolley.correlationsMaster[i], i + 1);
                }
            }
            for (int i = 0; i < program.trolley.correlationsSlave.length; i++) {
                if (!program.trolley.correlationsSlave[i].isEmpty()) {
                    paint(g2, w, h, dx, program.trolley.correlationsSlave[i]);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Saturation phase) {
        g2.setColor(Color.yellow);
        g2.setStroke(new BasicStroke(1));
        GeneralPath[] paths = getPath(phase, dx);
        g2.fill(paths[0]);
        g2.fill(paths[1]);
        g2.setStroke(new BasicStroke(1));
        g2.draw(new Line2D.Double(phase.startTime * dx, 8, phase.endTime * dx, 8));
        g2.draw(new Line2D.Double(phase.startTime * dx, 8 + 16, phase.startTime * dx, h));
        g2.draw(new Line2D.Double(phase.endTime * dx, 8 + 16, phase.endTime * dx, h));
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
        Diagram_Distribution.drawRightString(g2, "" + phase.startTime, phase.startTime * dx - 10, 10);
        Diagram_Distribution.drawLeftString(g2, "" + phase.endTime, phase.endTime * dx + 10, 10);
        Diagram_Distribution.drawCenteredString(g2, "I", phase.startTime * dx, 5);
        Diagram_Distribution.drawCenteredString(g2, "F", phase.endTime * dx, 5);
        if (currentSaturation == phase) {
            g2.setColor(Color.blue);
            g2.draw(paths[order]);
        }
    }

    /**
     * Draws a master correlation as an orange triangle with a vertical line from y 5 to the
     * bottom, its time to the left and its number centred on top.
     */
    private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Correlation_Master correlation, int number) {
        g2.setColor(Color.orange);
        g2.setStroke(new BasicStroke(1));
        GeneralPath path = getPath(correlation, dx);
        g2.fill(path);
        g2.setStroke(new BasicStroke(1));
        g2.draw(new Line2D.Double(correlation.time * dx, 5, correlation.time * dx, h));
        g2.setStroke(new BasicStroke(1));
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
        Diagram_Distribution.drawRightString(g2, "" + correlation.time, correlation.time * dx - 10, 10);
        Diagram_Distribution.drawCenteredString(g2, "" + number, correlation.time * dx, 0);
        if (currentCorrelationMaster == correlation) {
            g2.setColor(Color.blue);
            g2.draw(path);
        }
    }

    /**
     * Drawn like a master correlation, but labelled E instead of a number.
     */
    private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation) {
        g2.setColor(Color.orange);
        g2.setStroke(new BasicStroke(1));
        GeneralPath path = getPath(correlation, dx);
        g2.fill(path);
        g2.setStroke(new BasicStroke(1));
        g2.draw(new Line2D.Double(correlation.time * dx, 5, correlation.time * dx, h));
        g2.setStroke(new BasicStroke(1));
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
        Diagram_Distribution.drawRightString(g2, "" + correlation.time, correlation.time * dx - 10, 10);
        Diagram_Distribution.drawCenteredString(g2, "E", correlation.time * dx, 0);
        if (currentCorrelationSlave == correlation) {
            g2.setColor(Color.blue);
            g2.draw(path);
        }
    }

    /**
     * Builds the start and end handles as downward-pointing triangles 20 px wide, reaching from y
     * 7.5 to a tip at y 25 on the time's x. With dx 5 and start 30, the start triangle spans x 140
     * to 160. Painting and hit testing use these same shapes, so changing them changes both.
     */
    private GeneralPath[] getPath(RTZ32_Configuration_Program_Trolley_Saturation phase, double dx) {
        GeneralPath path1 = new GeneralPath(Path2D.WIND_NON_ZERO);
        path1.moveTo(phase.startTime * dx - 10, 8 - 0.5);
        path1.lineTo(phase.startTime * dx + 10, 8 - 0.5);
        path1.lineTo(phase.startTime * dx, 8 + 16 + 1);
        path1.closePath();
        GeneralPath path2 = new GeneralPath(Path2D.WIND_NON_ZERO);
        path2.moveTo(phase.endTime * dx - 10, 8 - 0.5);
        path2.lineTo(phase.endTime * dx + 10, 8 - 0.5);
        path2.lineTo(phase.endTime * dx, 8 + 16 + 1);
        path2.closePath();
        return new GeneralPath[]{path1, path2};
    }

    /**
     * Builds a triangle 20 px wide, from y 2.5 down to a tip at y 17.5 on the time's x. The slave
     * version below builds the same shape.
     */
    private GeneralPath getPath(RTZ32_Configuration_Program_Trolley_Correlation_Master correlation, double dx) {
        GeneralPath path = new GeneralPath(Path2D.WIND_NON_ZERO);
        path.moveTo(correlation.time * dx - 10, 0 + 2.5);
        path.lineTo(correlation.time * dx + 10, 0 + 2.5);
        path.lineTo(correlation.time * dx, 0 + 17.5);
        path.closePath();
        return path;
    }

    private GeneralPath getPath(RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation, double dx) {
        GeneralPath path = new GeneralPath(Path2D.WIND_NON_ZERO);
        path.moveTo(correlation.time * dx - 10, 0 + 2.5);
        path.lineTo(correlation.time * dx + 10, 0 + 2.5);
        path.lineTo(correlation.time * dx, 0 + 17.5);
        path.closePath();
        return path;
    }
}
