package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Short message shown for a while over the bottom right corner of a window.
 * Types: {@link #INFORMATION} (0), {@link #WARNING} (1) and {@link #ERROR} (2).
 * A click closes it; toasts shown at the same time are stacked.
 */
public class FlatToast extends JWindow {

    public static final byte INFORMATION = 0;
    public static final byte WARNING = 1;
    public static final byte ERROR = 2;

    /** Time a toast stays on screen, in milliseconds */
    public static final int DURATION = 3500;

    private static final int MARGIN = 20;

    // Toasts on screen, bottom one first
    private static final List<FlatToast> TOASTS = new ArrayList<>();

    protected final FlatPanel panel;
    protected final FlatLabel labelMessage;

    public FlatToast() {
        this(null, "", INFORMATION);
    }

    public FlatToast(Window parent, String message, byte type) {
        super(parent);
        setFocusableWindowState(false);
        setAlwaysOnTop(true);

        Color color = getColor(type);
        panel = new FlatPanel(new BorderLayout());
        panel.getLook().background = Color.white;
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(1, 6, 1, 1, color),
                BorderFactory.createEmptyBorder(10, 10, 10, 14)));

        labelMessage = new FlatLabel("<html>" + escape(message) + "</html>");
        labelMessage.setIcon(FlatImages.getSymbol(getSymbolType(type), 24));
        labelMessage.getLook().font = FlatGUI.lookDesign.getFont("label.font").deriveFont(13f);
        labelMessage.getLook().margin = new Insets(0, 0, 0, 0);
        labelMessage.setIconTextGap(10);
        labelMessage.revalidate();
        panel.add(labelMessage, BorderLayout.CENTER);
        setContentPane(panel);

        MouseAdapter close = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                close();
            }
        };
        panel.addMouseListener(close);
        labelMessage.addMouseListener(close);
    }

    /** Shows the message over the window for a while */
    public static void showToast(Window parent, String message, byte type) {
        showToast(parent, message, type, true);
    }

    /**
     * Shows the message over the window; with autoHide false it stays until clicked.
     */
    public static void showToast(Window parent, String message, byte type, boolean autoHide) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println(message);
            return;
        }
        SwingUtilities.invokeLater(() -> new FlatToast(parent, message, type).open(autoHide));
    }

    /** Shows this toast (in the event thread) */
    public void open(boolean autoHide) {
        pack();
        Dimension size = getSize();
        if (size.width > 480) {
            labelMessage.setPreferredSize(new Dimension(440, labelMessage.getPreferredSize().height * (size.width / 440 + 1)));
            pack();
            size = getSize();
        }
        synchronized (TOASTS) {
            TOASTS.add(this);
        }
        place();
        setVisible(true);
        if (autoHide) {
            Timer timer = new Timer(DURATION, e -> close());
            timer.setRepeats(false);
            timer.start();
        }
    }

    /** Closes the toast and moves down the others */
    public void close() {
        synchronized (TOASTS) {
            TOASTS.remove(this);
        }
        dispose();
        List<FlatToast> toasts;
        synchronized (TOASTS) {
            toasts = new ArrayList<>(TOASTS);
        }
        toasts.forEach(FlatToast::place);
    }

    // Bottom right corner of the owner (or the screen), above the toasts shown before
    private void place() {
        Window owner = getOwner();
        Rectangle area = owner != null && owner.isShowing() ? owner.getBounds()
                : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        int y = area.y + area.height - MARGIN;
        synchronized (TOASTS) {
            for (FlatToast toast : TOASTS) {
                if (toast == this) break;
                if (toast.getOwner() == owner) y -= toast.getHeight() + 8;
            }
        }
        setLocation(area.x + area.width - getWidth() - MARGIN, Math.max(area.y, y - getHeight()));
    }

    static Color getColor(byte type) {
        switch (type) {
            case WARNING: return FlatGUI.lookDesign.getColor("toast.color.warning");
            case ERROR: return FlatGUI.lookDesign.getColor("toast.color.error");
            default: return FlatGUI.lookDesign.getColor("toast.color.information");
        }
    }

    static byte getSymbolType(byte type) {
        switch (type) {
            case WARNING: return FlatImages.WARNING;
            case ERROR: return FlatImages.ERROR;
            default: return FlatImages.INFORMATION;
        }
    }

    private static String escape(String text) {
        if (text == null) return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

}
