/*
 * Draws a program's variable phases and its trolley cancellations on a time axis that maps the
 * cycle onto the panel width, and lets a pointer pick and drag them.
 * updateCurrentVariableCancellation hit-tests a point against the triangles that painting fills
 * and stores the picked item in currentVariable or currentCancellation. setCurrentTime then writes
 * a clamped time into that item, and painting outlines the picked shape in blue.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Cancellation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Content_Variables_Cancellations extends JPanel {
    private RTZ32_Configuration configuration = null;
    private int programNumber = 0;
    /**
     * setCurrentTime acts on currentVariable when it is set, and on currentCancellation only
     * otherwise.
     */
    protected RTZ32_Configuration_Program_VariablePhase currentVariable = null;
    protected RTZ32_Configuration_Program_Trolley_Cancellation currentCancellation = null;
    /**
     * 0 selects the start handle of the picked variable phase and 1 its end handle; it is also the
     * index into the pair built by getPath.
     */
    protected int order = 0;

    public Diagram_Distribution_Bars_Content_Variables_Cancellations(RTZ32_Configuration configuration, int programNumber) {
        this.configuration = configuration;
        this.programNumber = programNumber;
    }

    /**
     * Moves the picked item to time, in cycle units. A variable phase stays at least one unit long
     * inside 0..cycle: with cycle 80, start 10, end 20 and order 1, a time of 0 clamps end to 1
     * and pulls start back to 0. With order 0, a time of 25 moves start to 25 and pushes end to
     * 26. A cancellation time is only clamped to the range 0..cycle.
     */
    public void setCurrentTime(int time) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        if (currentVariable != null) {
            if (order == 0) {
                currentVariable.startTime = time;
                if (currentVariable.startTime < 0) {
                    currentVariable.startTime = 0;
                }
                if (currentVariable.startTime > program.cycle - 1) {
                    currentVariable.startTime = program.cycle - 1;
                }
                if (currentVariable.startTime >= currentVariable.endTime) {
                    currentVariable.endTime = currentVariable.startTime + 1;
                }
            } else
            if (order == 1) {
                currentVariable.endTime = time;
                if (currentVariable.endTime < 1) {
                    currentVariable.endTime = 1;
                }
                if (currentVariable.endTime > program.cycle) {
                    currentVariable.endTime = program.cycle;
                }
                if (currentVariable.endTime <= currentVariable.startTime) {
                    currentVariable.startTime = currentVariable.endTime - 1;
                }
            }
        } else if (currentCancellation != null) {
            currentCancellation.time = time;
            if (currentCancellation.time < 0) {
                currentCancellation.time = 0;
            }
            if (currentCancellation.time > program.cycle) {
                currentCancellation.time = program.cycle;
            }
        }
    }

    /**
     * Returns true for the first hit, testing variable phases before cancellations; within a
     * phase, the start handle is tested before the end handle. Missing every variable clears
     * currentVariable, and missing every cancellation clears currentCancellation. A variable hit
     * returns before the cancellation field is touched. dx = width / cycle, so width 400 and cycle
     * 80 put time 10 at x 50.
     */
    public boolean updateCurrentVariableCancellation(int x, int y) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        double dx = (double) getWidth() / program.cycle;
        for (RTZ32_Configuration_Program_VariablePhase variable : program.variablePhases) {
            GeneralPath[] paths = getPath(variable, dx);

            if (paths[0].contains(x, y)) {
                currentVariable = variable;
                order = 0;
                return true;
            }

            if (paths[1].contains(x, y)) {
                currentVariable = variable;
                order = 1;
                return true;
            }
        }
        currentVariable = null;

        for (RTZ32_Configuration_Program_Trolley_Cancellation cancellation : program.trolley.cancellations) {
            GeneralPath path = getPath(cancellation, dx);

            if (path.contains(x, y)) {
                currentCancellation = cancellation;
                return true;
            }
        }
        currentCancellation = null;

        return false;
    }

    /**
     * Draws every non-empty variable phase, then every non-empty cancellation, with the label font
     * 2.5 points smaller. Any exception stops the drawing silently.
     */
    public void paint(Graphics2D g2) {
        try {
            int w = getWidth();
            int h = getHeight();

            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);

            double dy = (double) h / configuration.groups.length;
            double dx = (double) w / program.cycle;

            g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.5f));

            for (RTZ32_Configuration_Program_VariablePhase phase : program.variablePhases) {
                if (!phase.isEmpty()) {
                    paint(g2, w, h, dx, phase);
                }
            }
            for (RTZ32_Configuration_Program_Trolley_Cancellation cancellation : program.trolley.cancellations) {
                if (!cancellation.isEmpty()) {
                    paint(g2, w, h, dx, cancellation);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_VariablePhase phase) {
        g2.setColor(new Color(145, 186, 20));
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
        if (currentVariable == phase) {
            g2.setColor(Color.blue);
            g2.draw(paths[order]);
        }
    }

    /**
     * Draws a cancellation as a red triangle with a vertical line from y 5 to the bottom, its time
     * on the left and C on top.
     */
    private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Cancellation cancellation) {
        g2.setColor(Color.red);
        g2.setStroke(new BasicStroke(1));
        GeneralPath path = getPath(cancellation, dx);
        g2.fill(path);
        g2.setStroke(new BasicStroke(1));
        g2.draw(new Line2D.Double(cancellation.time * dx, 5, cancellation.time * dx, h));
        g2.setStroke(new BasicStroke(1));
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
        Diagram_Distribution.drawRightString(g2, "" + cancellation.time, cancellation.time * dx - 10, 10);
        Diagram_Distribution.drawCenteredString(g2, "C", cancellation.time * dx, 0);
        if (currentCancellation == cancellation) {
            g2.setColor(Color.blue);
            g2.draw(path);
        }
    }

    /**
     * Start and end handles are triangles 20 px wide, from y 7.5 to a tip at y 25 on the time's x;
     * hit testing uses these same shapes.
     */
    private GeneralPath[] getPath(RTZ32_Configuration_Program_VariablePhase phase, double dx) {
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
     * Builds a triangle 20 px wide, from y 2.5 to a tip at y 17.5 on the cancellation's x.
     */
    private GeneralPath getPath(RTZ32_Configuration_Program_Trolley_Cancellation cancellation, double dx) {
        GeneralPath path = new GeneralPath(Path2D.WIND_NON_ZERO);
        path.moveTo(cancellation.time * dx - 10, 0 + 2.5);
        path.lineTo(cancellation.time * dx + 10, 0 + 2.5);
        path.lineTo(cancellation.time * dx, 0 + 17.5);
        path.closePath();
        return path;
    }
}
