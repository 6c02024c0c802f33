package art.library.utils;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Drawing helpers
 */
public class ArticGraphics
{
    public static final int CENTER = 0;

    public static final int START = 1;

    public static final int END = 2;

    /**
     * Where to draw the text (its baseline start) in the box, aligned horizontally and vertically at the
     * centre (0), the start (1, left or top) or the end (2, right or bottom)
     */
    public static Point2D getStringPosition(Graphics2D g2, String text, double x, double y, double width, double height, int horizontal, int vertical)
    {
        FontMetrics metrics = g2.getFontMetrics();
        double textWidth = metrics.stringWidth(text);
        double px = horizontal == START ? x : horizontal == END ? x + width - textWidth : x + (width - textWidth) / 2;
        double py = vertical == START ? y + metrics.getAscent()
            : vertical == END ? y + height - metrics.getDescent()
            : y + (height - metrics.getHeight()) / 2 + metrics.getAscent();
        return new Point2D.Double(px, py);
    }
}
