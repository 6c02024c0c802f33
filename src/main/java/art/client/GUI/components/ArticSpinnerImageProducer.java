package art.client.GUI.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * Produces the frames of a spinning wheel of the given size while spinning; each new frame is
 * announced through the runnable given to {@link #onImageUpdated(Runnable)} (in the event thread).
 */
public class ArticSpinnerImageProducer {

    private static final int SEGMENTS = 12;
    private static final int PERIOD = 80;

    private final int size;
    private final Timer timer;
    private volatile int step = 0;
    private volatile Runnable onImageUpdated = () -> { };

    public ArticSpinnerImageProducer(int size) {
        this.size = size;
        this.timer = new Timer(PERIOD, e -> {
            step = (step + 1) % SEGMENTS;
            onImageUpdated.run();
        });
    }

    public void startSpinning() {
        step = 0;
        timer.start();
    }

    public void stopSpinning() {
        timer.stop();
    }

    public boolean isSpinning() {
        return timer.isRunning();
    }

    /** Runnable called on every new frame */
    public void onImageUpdated(Runnable runnable) {
        this.onImageUpdated = runnable != null ? runnable : () -> { };
    }

    /** Current frame, drawn with the foreground colour of the component */
    public Icon getImage(Component component) {
        Color color = component != null && component.getForeground() != null ? component.getForeground() : Color.darkGray;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(Math.max(1.5f, size / 10f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        double center = size / 2.0;
        double outer = size / 2.0 - 2;
        double inner = size / 4.0;
        for (int i = 0; i < SEGMENTS; i++) {
            // The segment of the current step is the darkest, the ones behind fade out
            int age = (step - i + SEGMENTS) % SEGMENTS;
            int alpha = 255 - age * (200 / SEGMENTS);
            g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(40, alpha)));
            double angle = 2 * Math.PI * i / SEGMENTS;
            g.drawLine((int) Math.round(center + inner * Math.cos(angle)), (int) Math.round(center + inner * Math.sin(angle)),
                    (int) Math.round(center + outer * Math.cos(angle)), (int) Math.round(center + outer * Math.sin(angle)));
        }
        g.dispose();
        return new ImageIcon(image);
    }

}
