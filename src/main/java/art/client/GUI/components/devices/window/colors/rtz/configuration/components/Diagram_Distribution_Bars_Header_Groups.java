/*
 * Draws the left header of the distribution diagram: a rotated Group title in a 50 px strip, then
 * one row per valid group with its G number, type code and type name, separated by grid lines.
 * Rows are as tall as one bar, except groups of type 20, which take four bars. paint caches the
 * bar count that paintFocus uses to place a blue dot on the current bar, so paint has to run
 * first.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Header_Groups extends JPanel {
    private RTZ32_Configuration configuration = null;
    /**
     * Set by paint and read by paintFocus. While it is 0, dy is huge and no focus dot is drawn.
     */
    private int numberBars = 0;
    private boolean editable = false;
    private FlatComboBox[] combos1 = new FlatComboBox[0];
    private FlatButton[] buttons2 = new FlatButton[0];

    public Diagram_Distribution_Bars_Header_Groups(RTZ32_Configuration configuration) {
        this.configuration = configuration;

        setLayout(null);
    }

    /**
     * Any exception stops the drawing silently.
     */
    public void paint(Graphics2D g2, int currentBar) {
        try {
            int w = getWidth();
            int h = getHeight();
            g2.setStroke(new BasicStroke(1));
            Font font = FlatGUI.lookDesign.getFont("label.font");

            g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));

            numberBars = Diagram_Distribution.getNumberBars(configuration);
            // The bar height is truncated to whole pixels: h 405 with 10 bars gives dy 40, leaving
            // 5 px unused at the bottom.
            double dy = (int) ((double) h / numberBars);

            g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
            // Rotates a quarter turn counter-clockwise about the strip centre so the title reads
            // upwards, then undoes the rotation so the rows below are drawn unrotated.
            g2.rotate(-Math.PI / 2, 50 / 2, h / 2);
            Diagram_Distribution.drawCenteredString(g2, Shared.getMessage("Group"), new Rectangle2D.Double(0, 0, 50, h), font);
            g2.rotate(Math.PI / 2, 50 / 2, h / 2);
            double currenty = 0;
            for (int i = 0; i < configuration.getNumberValidGroups(); i++) {
                RTZ32_Configuration_Group group = configuration.groups[i];
                // A type 20 group spans four bars, so with dy 40 its labels are centred in a 160
                // px tall box and the next row starts 160 px lower.
                if (group.type != 20) {
                    Diagram_Distribution.drawLeftString(g2, Shared.getMessage("G") + group.number, new Rectangle2D.Double(60, currenty, w - 50 - 100, dy), font);
                    Diagram_Distribution.drawCenteredString(g2, "" + group.getType(), new Rectangle2D.Double(90, currenty, 35, dy), font);
                    Diagram_Distribution.drawLeftString(g2, group.getTypeName(), new Rectangle2D.Double(125 + 10, currenty, w, dy), font);
                    currenty += dy;
                } else {
                    Diagram_Distribution.drawLeftString(g2, Shared.getMessage("G") + group.number, new Rectangle2D.Double(60, currenty, w - 50 - 100, 4 * dy), font);
                    Diagram_Distribution.drawCenteredString(g2, "" + group.getType(), new Rectangle2D.Double(90, currenty, 35, 4 * dy), font);
                    Diagram_Distribution.drawLeftString(g2, group.getTypeName(), new Rectangle2D.Double(125 + 10, currenty, w, 4 * dy), font);
                    currenty += 4 * dy;
                }
            }

            // Column lines sit at x 50, 90 and 125, and each group's lower edge is drawn from x 50
            // across the full width, using the same row heights as the labels.
            g2.setColor(FlatGUI.lookDesign.getColor("button.color.background").darker());
            g2.draw(new Line2D.Double(0, 0, w, 0));
            g2.draw(new Line2D.Double(50, 0, 50, h * 2));
            g2.draw(new Line2D.Double(90, 0, 90, h * 2));
            g2.draw(new Line2D.Double(50 + 75, 0, 50 + 75, h * 2));
            currenty = 0;
            for (int i = 0; i < configuration.getNumberValidGroups(); i++) {
                RTZ32_Configuration_Group group = configuration.groups[i];
                if (group.type != 20) {
                    currenty += dy;
                    g2.draw(new Line2D.Double(50, currenty, w, currenty));
                } else {
                    currenty += 4 * dy;
                    g2.draw(new Line2D.Double(50, currenty, w, currenty));
                }
            }

            g2.setColor(Color.blue);
            paintFocus(g2, currentBar);
        } catch (Exception e) {
        }
    }

    /**
     * currentBar is 1-based. With dy 40 and bar 3, the dot of diameter 20 starts at y 90, so it is
     * centred at y 100, the middle of the row from 80 to 120, and sits 20 px from the right edge.
     * Values outside 1..numberBars draw nothing.
     */
    public void paintFocus(Graphics2D g2, int currentBar) {
        try {
            int w = getWidth();
            int h = getHeight();
            double dy = (int) ((double) h / numberBars);

            if (currentBar >= 1 && currentBar <= numberBars) {
                g2.fill(new Ellipse2D.Double(w - 20, dy * currentBar - dy / 2 - dy / 4, dy / 2, dy / 2));
            }
        } catch (Exception e) {
        }
    }
}
