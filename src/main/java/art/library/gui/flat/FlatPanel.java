package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Flat panel: plain background from its look, optional raised (line) borders, and the hooks
 * grants/help/timer/selection/deselection that containers (windows, tabs) forward to their panels.
 * The hooks do nothing here; subclasses override the ones they need.
 */
public class FlatPanel extends JPanel {

    /** Look of a panel */
    public static class Look {
        public Color background;
        public Color colorBorder;
        public boolean opaque = true;
    }

    protected Look look;
    private boolean applying = false;

    public FlatPanel() {
        super();
        initialiseLook();
    }

    public FlatPanel(LayoutManager layout) {
        super(layout);
        initialiseLook();
    }

    private void initialiseLook() {
        look = new Look();
        look.background = FlatGUI.lookDesign.getColor("panel.color.background");
        look.colorBorder = FlatGUI.lookDesign.getColor("panel.color.border");
        look.opaque = true;
        applyLook();
    }

    public Look getLook() {
        return look;
    }

    /** Copies the look into the panel properties */
    public void applyLook() {
        if (look == null || applying) return;
        applying = true;
        try {
            if (look.background != null && !look.background.equals(getBackground())) super.setBackground(look.background);
            if (look.opaque != isOpaque()) super.setOpaque(look.opaque);
        } finally {
            applying = false;
        }
    }

    /**
     * Raised borders on the sides with a thickness (top, left, bottom, right): a line of the border
     * colour with a white highlight inside.
     */
    public void setRaisedBorder(int top, int left, int bottom, int right) {
        if (top == 0 && left == 0 && bottom == 0 && right == 0) {
            setBorder(null);
        } else {
            setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(top, left, bottom, right,
                            look.colorBorder != null ? look.colorBorder : Color.lightGray),
                    BorderFactory.createMatteBorder(top > 0 ? 1 : 0, left > 0 ? 1 : 0, bottom > 0 ? 1 : 0, right > 0 ? 1 : 0,
                            Color.white)));
        }
    }

    /** Line borders of the border colour with the given thickness on each side */
    public void setMatteBorder(int top, int left, int bottom, int right) {
        setBorder(BorderFactory.createMatteBorder(top, left, bottom, right,
                look.colorBorder != null ? look.colorBorder : Color.lightGray));
    }

    @Override
    public void setBackground(Color color) {
        if (look != null && !applying && color != null) look.background = color;
        super.setBackground(color);
    }

    @Override
    public void setOpaque(boolean opaque) {
        if (look != null && !applying) look.opaque = opaque;
        super.setOpaque(opaque);
    }

    @Override
    public void revalidate() {
        applyLook();
        super.revalidate();
    }

    @Override
    protected void paintComponent(Graphics g) {
        applyLook();
        super.paintComponent(g);
    }

    // Hooks forwarded by windows and tabbed panes. reload(), print() and edit(boolean) are not declared
    // here: several panels declare their own private/protected methods with these names; ArticPanel
    // (art.client) declares them for the client's panels.

    public void grants() {
    }

    public void help() {
    }

    public void timer() {
    }

    public void selection() {
    }

    public void deselection() {
    }

}
