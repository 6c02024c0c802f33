package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Segment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Bars of a distribution: the groups on the left, the state of each group along the cycle, and on top the
 * variable phases, trolley cancellations, saturations and correlations (that can be dragged while editing, as
 * can the edges of the retractables shaded along the bars)
 */
public class Diagram_Distribution_Bars extends JPanel {

    private static final int HEADER_WIDTH = 220;
    private static final int STRIP_HEIGHT = 30;
    private static final int TIMELINE_HEIGHT = 20;
    private static final int TOP_HEIGHT = 2 * STRIP_HEIGHT + TIMELINE_HEIGHT;

    private final RTZ32_Configuration configuration;
    private final int programNumber;
    private final Diagram_Distribution diagram;

    private final Diagram_Distribution_Bars_Header_Groups headerGroups;
    private final Diagram_Distribution_Bars_Content_Variables_Cancellations contentVariables;
    private final Diagram_Distribution_Bars_Content_Saturation_Correlations contentSaturations;

    /** Shows the duration of each segment on the bars */
    public boolean information = false;

    private boolean editable = false;
    private int currentBar = 0;
    private int dragging = 0; // 0 none, 1 variables/cancellations, 2 saturations/correlations, 3 retractable
    private RTZ32_Configuration_Program_Trolley_Retractable currentRetractable = null;
    private boolean retractableStart = false;
    private boolean changed = false;

    public Diagram_Distribution_Bars(RTZ32_Configuration configuration, int programNumber, Diagram_Distribution diagram) {
        this.configuration = configuration;
        this.programNumber = programNumber;
        this.diagram = diagram;

        this.headerGroups = new Diagram_Distribution_Bars_Header_Groups(configuration);
        this.contentVariables = new Diagram_Distribution_Bars_Content_Variables_Cancellations(configuration, programNumber);
        this.contentSaturations = new Diagram_Distribution_Bars_Content_Saturation_Correlations(configuration, programNumber);

        setLayout(null);
        setOpaque(true);
        MyMouseAdapter mouseAdapter = new MyMouseAdapter();
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);
    }

    /** Distribution diagram that holds the bars */
    public Diagram_Distribution getDiagram() {
        return diagram;
    }

    public void editable(boolean value) {
        this.editable = value;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            Diagram_Distribution.format(g2);
            int w = getWidth();
            int h = getHeight();
            g2.setColor(FlatGUI.lookDesign.getColor("table.color.background"));
            g2.fillRect(0, 0, w, h);

            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
            if (program == null || program.cycle <= 0) return;

            int contentWidth = Math.max(1, w - HEADER_WIDTH);
            int barsHeight = Math.max(1, h - TOP_HEIGHT);
            layoutParts(contentWidth, barsHeight);

            double dx = (double) contentWidth / program.cycle;

            // Header of the groups
            Graphics2D gHeader = (Graphics2D) g2.create(0, TOP_HEIGHT, HEADER_WIDTH, barsHeight);
            headerGroups.paint(gHeader, currentBar);
            gHeader.dispose();

            // Strips on top
            Graphics2D gVariables = (Graphics2D) g2.create(HEADER_WIDTH, 0, contentWidth, h);
            contentVariables.paint(gVariables);
            gVariables.dispose();
            Graphics2D gSaturations = (Graphics2D) g2.create(HEADER_WIDTH, STRIP_HEIGHT, contentWidth, h - STRIP_HEIGHT);
            contentSaturations.paint(gSaturations);
            gSaturations.dispose();

            paintTimeline(g2, program, dx, contentWidth);
            paintRetractables(g2, program, dx, barsHeight);
            paintBars(g2, program, dx, contentWidth, barsHeight);
        } catch (Exception e) {
        } finally {
            g2.dispose();
        }
    }

    private void layoutParts(int contentWidth, int barsHeight) {
        headerGroups.setSize(HEADER_WIDTH, barsHeight);
        contentVariables.setSize(contentWidth, getHeight());
        contentSaturations.setSize(contentWidth, getHeight() - STRIP_HEIGHT);
    }

    private void paintTimeline(Graphics2D g2, RTZ32_Configuration_Program program, double dx, int contentWidth) {
        int y = 2 * STRIP_HEIGHT;
        g2.setStroke(new BasicStroke(1));
        g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.5f));
        g2.setColor(FlatGUI.lookDesign.getColor("button.color.background").darker());
        g2.draw(new Line2D.Double(HEADER_WIDTH, y + TIMELINE_HEIGHT, HEADER_WIDTH + contentWidth, y + TIMELINE_HEIGHT));
        int step = program.cycle > 120 ? 10 : 5;
        for (int time = 0; time <= program.cycle; time += step) {
            double x = HEADER_WIDTH + time * dx;
            g2.setColor(FlatGUI.lookDesign.getColor("button.color.background").darker());
            g2.draw(new Line2D.Double(x, y + TIMELINE_HEIGHT - 5, x, getHeight()));
            g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
            Diagram_Distribution.drawCenteredString(g2, "" + time, x, y);
        }
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
        Diagram_Distribution.drawLeftString(g2, Shared.getMessage("Time") + " (s)", 5, y + 2);
    }

    /** Shades the visible trolley retractables along the bars */
    private void paintRetractables(Graphics2D g2, RTZ32_Configuration_Program program, double dx, int barsHeight) {
        try {
            for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables) {
                if (!retractable.visible || retractable.getDuration() <= 0) continue;
                double x1 = HEADER_WIDTH + retractable.startTime * dx;
                double x2 = HEADER_WIDTH + retractable.endTime * dx;
                g2.setColor(new Color(120, 120, 220, 60));
                g2.fill(new Rectangle2D.Double(x1, TOP_HEIGHT, x2 - x1, barsHeight));
            }
        } catch (Exception e) {
        }
    }

    private void paintBars(Graphics2D g2, RTZ32_Configuration_Program program, double dx, int contentWidth, int barsHeight) {
        int numberBars = Diagram_Distribution.getNumberBars(configuration);
        if (numberBars <= 0) return;
        double dy = (int) ((double) barsHeight / numberBars);
        double currenty = TOP_HEIGHT;

        for (int i = 0; i < configuration.getNumberValidGroups(); i++) {
            RTZ32_Configuration_Group group = configuration.groups[i];
            double rowHeight = group.type != 20 ? dy : 4 * dy;
            try {
                RTZ32_Configuration_Program_Group programGroup = program.getGroup(group.number);
                RTZ32_Distribution_Group distributionGroup = new RTZ32_Distribution_Group(configuration, program, group, programGroup, null);
                for (RTZ32_Distribution_Group_Segment segment : distributionGroup.segments) {
                    double x1 = HEADER_WIDTH + segment.startTime * dx;
                    double x2 = HEADER_WIDTH + segment.endTime * dx;
                    g2.setColor(RTZ32_Constants_Colors.getColor(segment.color));
                    g2.fill(new Rectangle2D.Double(x1, currenty + rowHeight * 0.2, Math.max(1, x2 - x1), rowHeight * 0.6));
                    if (information && x2 - x1 > 20) {
                        g2.setColor(Color.black);
                        Diagram_Distribution.drawCenteredString(g2, "" + segment.getDuration(), new Rectangle2D.Double(x1, currenty, x2 - x1, rowHeight), g2.getFont());
                    }
                }
            } catch (Exception e) {
            }
            currenty += rowHeight;
            g2.setColor(FlatGUI.lookDesign.getColor("button.color.background").darker());
            g2.draw(new Line2D.Double(HEADER_WIDTH, currenty, HEADER_WIDTH + contentWidth, currenty));
        }
    }

    private int getTime(int x) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        double dx = (double) Math.max(1, getWidth() - HEADER_WIDTH) / program.cycle;
        return (int) Math.round((x - HEADER_WIDTH) / dx);
    }

    /** Picks the start or end edge of the visible retractable a few pixels from x */
    private boolean updateCurrentRetractable(int x) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        double dx = (double) Math.max(1, getWidth() - HEADER_WIDTH) / program.cycle;
        for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables) {
            if (!retractable.visible || retractable.getDuration() <= 0) continue;
            retractableStart = Math.abs(HEADER_WIDTH + retractable.startTime * dx - x) <= 5;
            if (retractableStart || Math.abs(HEADER_WIDTH + retractable.endTime * dx - x) <= 5) {
                currentRetractable = retractable;
                return true;
            }
        }
        return false;
    }

    /** Moves the edge picked, kept inside the cycle and after the start (as the variable phases) */
    private void setRetractableTime(int time) {
        int cycle = configuration.getProgram(programNumber).cycle;
        if (retractableStart) {
            currentRetractable.startTime = Math.max(0, Math.min(time, cycle - 1));
            if (currentRetractable.startTime >= currentRetractable.endTime) currentRetractable.endTime = currentRetractable.startTime + 1;
        } else {
            currentRetractable.endTime = Math.max(1, Math.min(time, cycle));
            if (currentRetractable.endTime <= currentRetractable.startTime) currentRetractable.startTime = currentRetractable.endTime - 1;
        }
    }

    private class MyMouseAdapter extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            dragging = 0;
            changed = false;
            if (!editable || e.getX() < HEADER_WIDTH) return;
            int x = e.getX() - HEADER_WIDTH;
            if (e.getY() < STRIP_HEIGHT && contentVariables.updateCurrentVariableCancellation(x, e.getY())) {
                dragging = 1;
            } else if (e.getY() >= STRIP_HEIGHT && e.getY() < 2 * STRIP_HEIGHT
                    && contentSaturations.updateCurrentSaturationCorrelation(x, e.getY() - STRIP_HEIGHT)) {
                dragging = 2;
            } else if (e.getY() >= TOP_HEIGHT && updateCurrentRetractable(e.getX())) {
                dragging = 3;
            }
            repaint();
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (dragging == 0) return;
            int time = getTime(e.getX());
            if (dragging == 1) contentVariables.setCurrentTime(time);
            else if (dragging == 2) contentSaturations.setCurrentTime(time);
            else setRetractableTime(time);
            changed = true;
            repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (dragging != 0 && changed) {
                diagram.reevaluate();
                diagram.changeMade();
            }
            dragging = 0;
            changed = false;
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            int numberBars = Diagram_Distribution.getNumberBars(configuration);
            int barsHeight = getHeight() - TOP_HEIGHT;
            int bar = 0;
            if (numberBars > 0 && barsHeight > 0 && e.getY() >= TOP_HEIGHT) {
                double dy = (int) ((double) barsHeight / numberBars);
                bar = dy > 0 ? (int) ((e.getY() - TOP_HEIGHT) / dy) + 1 : 0;
            }
            if (bar != currentBar) {
                currentBar = bar;
                repaint();
            }
        }
    }
}
