package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Toast with a progress bar of a task made of a number of steps: show it, call addStep() after each
 * step (from any thread) and dispose() at the end.
 */
public class FlatProgressToast {

    private final String message;
    private final int steps;
    private int done = 0;

    private JWindow window = null;
    private FlatProgressBar progressBar = null;

    public FlatProgressToast(String message, int steps) {
        this.message = message;
        this.steps = Math.max(1, steps);
    }

    /** Shows the toast over the bottom right corner of the window */
    public void show(Window parent) {
        if (GraphicsEnvironment.isHeadless()) return;
        SwingUtilities.invokeLater(() -> {
            window = new JWindow(parent);
            window.setFocusableWindowState(false);
            window.setAlwaysOnTop(true);

            FlatPanel panel = new FlatPanel(new BorderLayout(0, 8));
            panel.getLook().background = Color.white;
            panel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(1, 6, 1, 1, FlatToast.getColor(FlatToast.INFORMATION)),
                    BorderFactory.createEmptyBorder(10, 10, 10, 14)));

            FlatLabel label = new FlatLabel(message);
            label.getLook().font = FlatGUI.lookDesign.getFont("label.font").deriveFont(13f);
            label.revalidate();
            progressBar = new FlatProgressBar(0, steps);
            progressBar.setValue(done);
            progressBar.setString(done + "/" + steps);
            progressBar.setPreferredSize(new Dimension(280, 18));

            panel.add(label, BorderLayout.NORTH);
            panel.add(progressBar, BorderLayout.CENTER);
            window.setContentPane(panel);
            window.pack();

            Rectangle area = parent != null && parent.isShowing() ? parent.getBounds()
                    : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            window.setLocation(area.x + area.width - window.getWidth() - 20, area.y + area.height - window.getHeight() - 20);
            window.setVisible(true);
        });
    }

    /** One more step done */
    public synchronized void addStep() {
        done = Math.min(steps, done + 1);
        final int value = done;
        SwingUtilities.invokeLater(() -> {
            if (progressBar != null) {
                progressBar.setValue(value);
                progressBar.setString(value + "/" + steps);
            }
        });
    }

    public synchronized int getStepsDone() {
        return done;
    }

    /** Closes the toast */
    public void dispose() {
        SwingUtilities.invokeLater(() -> {
            if (window != null) window.dispose();
            window = null;
        });
    }

}
