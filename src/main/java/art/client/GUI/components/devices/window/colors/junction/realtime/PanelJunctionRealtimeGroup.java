package art.client.GUI.components.devices.window.colors.junction.realtime;

import art.library.gui.flat.FlatPanel;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.function.IntSupplier;

/**
 * Lamp of a group of a junction in realtime: its number over the color the group shows now (read on every
 * paint, so a repaint follows the controller); flashing colors blink every half second
 */
public class PanelJunctionRealtimeGroup extends FlatPanel {

    private final int number;
    private final IntSupplier color;

    public PanelJunctionRealtimeGroup(int number, IntSupplier color) {
        this.number = number;
        this.color = color;
        setPreferredSize(new Dimension(48, 48));
    }

    public int getNumber() {
        return number;
    }

    /** Color of the group now (RTZ32_Constants_Colors) */
    public int getColor() {
        try {
            return color.getAsInt();
        } catch (Exception e) {
            return RTZ32_Constants_Colors.OFF;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int value = getColor();
        boolean lit = !RTZ32_Constants_Colors.isFlashing(value) || (System.currentTimeMillis() / 500) % 2 == 0;
        int size = Math.max(8, Math.min(getWidth(), getHeight()) - 8);
        int x = (getWidth() - size) / 2;
        int y = (getHeight() - size) / 2;
        g2.setColor(lit ? RTZ32_Constants_Colors.getColor(value) : Color.darkGray);
        g2.fillOval(x, y, size, size);
        g2.setColor(Color.black);
        g2.drawOval(x, y, size, size);
        g2.setFont(getFont().deriveFont(Font.BOLD));
        FontMetrics metrics = g2.getFontMetrics();
        String text = String.valueOf(number);
        g2.drawString(text, (getWidth() - metrics.stringWidth(text)) / 2, (getHeight() + metrics.getAscent() - metrics.getDescent()) / 2);
        g2.dispose();
    }
}
