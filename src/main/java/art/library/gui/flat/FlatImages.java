package art.library.gui.flat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Small image helpers of the toolkit: blank images and the drawn symbols of dialogs and toasts.
 */
public final class FlatImages {

    public static final byte INFORMATION = 0;
    public static final byte QUESTION = 1;
    public static final byte WARNING = 2;
    public static final byte ERROR = 3;

    private FlatImages() {
    }

    public static BufferedImage blank(int width, int height) {
        return new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
    }

    public static BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) return (BufferedImage) image;
        ImageIcon loaded = new ImageIcon(image);
        BufferedImage result = blank(loaded.getIconWidth(), loaded.getIconHeight());
        Graphics2D g = result.createGraphics();
        g.drawImage(loaded.getImage(), 0, 0, null);
        g.dispose();
        return result;
    }

    public static Color getColor(byte type) {
        switch (type) {
            case QUESTION: return new Color(72, 129, 211);
            case WARNING: return new Color(230, 150, 40);
            case ERROR: return new Color(200, 60, 60);
            default: return new Color(60, 150, 90);
        }
    }

    /** Round symbol of the message type: "i", "?", "!" or "x" */
    public static ImageIcon getSymbol(byte type, int size) {
        BufferedImage image = blank(size, size);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(getColor(type));
        g.fillOval(1, 1, size - 2, size - 2);
        g.setColor(Color.white);
        String symbol;
        switch (type) {
            case QUESTION: symbol = "?"; break;
            case WARNING: symbol = "!"; break;
            case ERROR: symbol = null; break;
            default: symbol = "i"; break;
        }
        if (symbol == null) {
            int m = size / 3;
            g.setStroke(new BasicStroke(Math.max(2f, size / 10f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.drawLine(m, m, size - m, size - m);
            g.drawLine(size - m, m, m, size - m);
        } else {
            g.setFont(new Font("Dialog", Font.BOLD, (int) (size * 0.65)));
            int w = g.getFontMetrics().stringWidth(symbol);
            int h = g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent();
            g.drawString(symbol, (size - w) / 2, (size + h) / 2);
        }
        g.dispose();
        return new ImageIcon(image);
    }

}
