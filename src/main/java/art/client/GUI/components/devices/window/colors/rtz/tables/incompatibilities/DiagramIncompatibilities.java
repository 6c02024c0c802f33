package art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Graphics to display a diagram of the groups incompatibilities.
 */
public class DiagramIncompatibilities extends FlatPanel {

    /**
     * The constructor only stores the configuration and builds the children. A null configuration
     * makes every paint fail silently, inside each try.
     */
    public DiagramIncompatibilities(RTZ32_ControllerConfiguration configuration) {

        // Reload configuration.
        reload(configuration);

    } // end of DiagramIncompatibilities()

    /**
     * Configuration with all informations from the RTZ controller.
     */
    private RTZ32_ControllerConfiguration configuration = null;

    /**
     * Input table.
     */
    private FlatTableInput table = null;

    /**
     * Color for the background.
     */
    private Color color = new FlatPanel().getLook().background;

    /**
     * Reload configuration.
     *
     * @param configuration Configuration of the RTZ32 controller.
     */
    public void reload(RTZ32_ControllerConfiguration configuration) {

        // Reload configuration.
        this.configuration = configuration;

        // Remove all elements.
        removeAll();

        // Use border layout.
        setLayout(new BorderLayout());

        // Add the columns.
        add(new DiagramColumns(), BorderLayout.NORTH);

        // Add the rows.
        add(new DiagramRows(), BorderLayout.WEST);

        // Add the diagram.
        add(new Diagram(), BorderLayout.CENTER);

    }

    /**
     * Draw columns (Group information).
     */
    private class DiagramColumns extends FlatButton {

        /**
         * The height 72 equals the DiagramRows width and the x offset used below, so the header
         * grid starts where the diagram does.
         */
        private DiagramColumns() {

            // Change preferred size of the columns.
            setPreferredSize(new Dimension(0, 72));

        } // end of DiagramColumns()

        /**
         * Paint errors are swallowed, leaving the header only partly drawn.
         */
        @Override
        public void paint(Graphics g) {

            try {

                // Use Java 2D graphics.
                Graphics2D g2 = ((Graphics2D) g);

                // Graphics 2D rendering.
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

                // Get dimensions.
                int w = this.getWidth();
                int h = this.getHeight();

                // Set background color.
                g2.setBackground(color);

                // Clear rectangle.
                g2.clearRect(0, 0, w, h);

                // Get text font.
                Font font = FlatGUI.lookDesign.getFont("button.font");

                // Assign color to the letters.
                g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));

                // Calculate the dimension for each groups.
                double dx = (double) (w - 72) / configuration.rtz32.groups.length;
                // The offset of 72 skips the corner above DiagramRows. That way w - 72 equals the
                // Diagram width, and dx matches the cell width there. Example: with w = 1000 and
                // 16 groups, 928 / 16 = 58; with 8 groups, 116 is capped to 72.
                dx = Math.min(72, dx);

                // Paint the names of each group.
                for (int i = 0; i < configuration.rtz32.groups.length; i++) {

                    // Extract each group configuration.
                    RTZ32_Configuration_Group group = configuration.rtz32.groups[i];

                    // The label is the configured group number, not the array index.
                    String text = "" + group.number;

                    // Draw text.
                    drawCenteredString(g2, "" + text, new Rectangle2D.Double((dx * i) + 72, 0, dx, h), font);

                } // end of for()

                // Now draw the grid.
                g2.setColor(FlatGUI.lookDesign.getColor("button.color.background").darker());

                // The loop uses <= to draw n + 1 lines, so the last column is closed on the right.
                for (int i = 0; i <= configuration.rtz32.groups.length; i++) {

                    g2.draw(new Line2D.Double((dx * i) + 72, 0, (dx * i) + 72, h));

                } // end of for()

            } catch (Exception exception) {

            } // end of try catch

        } // end of paint()

    } // end of DiagramColumns class.

    /**
     * Draw rows (Group information).
     */
    private class DiagramRows extends FlatButton {

        private DiagramRows() {

            // Change preferred size of the rows.
            setPreferredSize(new Dimension(72, 0));

        } // end of DiagramRows()

        @Override
        public void paint(Graphics g) {

            try {

                // Use Java 2D graphics.
                Graphics2D g2 = ((Graphics2D) g);

                // Graphics 2D rendering.
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

                // Get dimensions.
                int w = this.getWidth();
                int h = this.getHeight();

                // Set background color.
                g2.setBackground(color);

                // Clear rectangle.
                g2.clearRect(0, 0, w, h);

                // Get text font.
                Font font = FlatGUI.lookDesign.getFont("button.font");

                // Assign color to the letters.
                g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));

                // Calculate the dimension for each groups (same row height as the diagram).
                double dy = h / (double) configuration.rtz32.groups.length;
                // In BorderLayout this side has the same height as the centre, so h / n, capped at
                // 36, gives the same row height as Diagram.
                dy = Math.min(36, dy);

                // Paint the names of each group.
                for (int i = 0; i < configuration.rtz32.groups.length; i++) {

                    // Extract each group configuration.
                    RTZ32_Configuration_Group group = configuration.rtz32.groups[i];

                    String text = "" + group.number;

                    // Draw text.
                    drawCenteredString(g2, text, new Rectangle2D.Double(0, (dy * i), w, dy), font);
                }

                // Now draw the grid.
                g2.setColor(FlatGUI.lookDesign.getColor("button.color.background").darker());

                // n + 1 lines close the bottom row.
                for (int i = 0; i <= configuration.rtz32.groups.length; i++) {

                    g2.draw(new Line2D.Double(0, dy * i, w, dy * i));

                } // end of for()

            } catch (Exception exception) {

            } // end of try catch

        } // end of paint()

    } // end of DiagramRows class.

    /**
     * Draw main diagram.
     */
    private class Diagram extends FlatButton {

        @Override
        public void paint(Graphics g) {

            try {

                // Use Java 2D graphics.
                Graphics2D g2 = ((Graphics2D) g);

                // Get dimensions.
                int w = this.getWidth();
                int h = this.getHeight();

                // Set background color.
                g2.setBackground(Color.white);

                // Calculate the dimension for each groups.
                double dx = w / (double) configuration.rtz32.groups.length;
                // Cells are capped at 72 × 36. Example: 16 groups in 900 × 400 gives dx = 56.25
                // and dy = 25.
                double dy = h / (double) configuration.rtz32.groups.length;
                dx = Math.min(72, dx);
                dy = Math.min(36, dy);

                // Only the n × n grid area is cleared to white.
                g2.clearRect(0, 0, (int) (dx * configuration.rtz32.groups.length), (int) (dy * configuration.rtz32.groups.length));

                // Fill the diagonal (each group with itself).
                g2.setColor(FlatGUI.lookDesign.getColor("button.color.background"));

                // The diagonal is filled before the red cells, so a group marked incompatible with
                // itself shows red.
                for (int i = 0; i < configuration.rtz32.groups.length; i++) {

                    g2.fill(new Rectangle2D.Double(dx * i, dy * i, dx, dy));

                } // end of for()

                // Draw incompatibilities.
                g2.setColor(Color.red);

                for (int i = 0; i < configuration.rtz32.groups.length; i++) {
                    // The inner length comes from each group's own array, not from the group
                    // count.
                    for (int j = 0; j < configuration.rtz32.groups[i].incompatibilities.length; j++) {

                        if (configuration.rtz32.groups[i].incompatibilities[j]) {
                            // Group i is the column and j is the row. Cells are not mirrored, so
                            // one-sided data shows one-sided.
                            g2.fill(new Rectangle2D.Double(dx * i, dy * j, dx, dy));
                        } // end of if{}

                    } // end of for()
                } // end of for()

                // Now draw the grid.
                g2.setColor(FlatGUI.lookDesign.getColor("button.color.background").darker());

                // The grid is drawn after the fills so the lines stay visible over coloured cells.
                for (int i = 0; i <= configuration.rtz32.groups.length; i++) {

                    g2.draw(new Line2D.Double(dx * i, 0, dx * i, dy * configuration.rtz32.groups.length));
                    g2.draw(new Line2D.Double(0, dy * i, dx * configuration.rtz32.groups.length, dy * i));

                } // end of for()

                // Draw border.
                g2.setStroke(new BasicStroke(1));
                g2.setColor(FlatGUI.lookDesign.getColor("button.color.background").darker());

                g2.draw(new Rectangle2D.Double(0, 0, dx * configuration.rtz32.groups.length, dy * configuration.rtz32.groups.length));

            } catch (Exception exception) {

            } // end of try catch

        } // end of paint()

    } // end of Diagram class.

    /**
     * Draw a centered string into a graphics.
     *
     * @param g2
     * @param text
     * @param rect
     * @param font
     */
    private void drawCenteredString(Graphics2D g2, String text, Rectangle2D rect, Font font) {

        // Metrics come from the given font, not the font currently set on g2.
        FontMetrics metrics = g2.getFontMetrics(font);

        // Center the text horizontally and vertically.
        double x = rect.getX() + (rect.getWidth() - metrics.stringWidth(text)) / 2;
        // The baseline is the rectangle top, plus half the free height, plus the ascent. Example:
        // height 36, font height 16 and ascent 12 give top + 10 + 12 = top + 22.
        double y = rect.getY() + ((rect.getHeight() - metrics.getHeight()) / 2) + metrics.getAscent();

        // Set the font.
        g2.setFont(font);

        // Draw the string.
        g2.drawString(text, (float) x, (float) y);

    } // end of drawCenteredString()

} // end of DiagramIncompatibilities.
