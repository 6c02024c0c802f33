package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Flat split pane: no border and a thin plain divider. The default orientation is horizontal
 * (components side by side); 0 = vertical (top / bottom), 1 = horizontal, as in JSplitPane.
 */
public class FlatSplitPane extends JSplitPane {

    public FlatSplitPane() {
        this(JSplitPane.HORIZONTAL_SPLIT);
    }

    public FlatSplitPane(int orientation) {
        super(orientation);
        setBorder(BorderFactory.createEmptyBorder());
        setContinuousLayout(true);
        setDividerSize(5);
        setUI(new FlatSplitPaneUI());
        setBackground(FlatGUI.lookDesign.getColor("panel.color.background"));
    }

    public FlatSplitPane(int orientation, Component left, Component right) {
        this(orientation);
        setLeftComponent(left);
        setRightComponent(right);
    }

    // Proportional location asked before the pane had its size: applied at its first layout
    private double pendingProportionalLocation = -1;

    @Override
    public void setDividerLocation(double proportionalLocation) {
        if (getWidth() > 0 && getHeight() > 0) {
            pendingProportionalLocation = -1;
            super.setDividerLocation(proportionalLocation);
        } else {
            pendingProportionalLocation = proportionalLocation;
        }
    }

    @Override
    public void doLayout() {
        if (pendingProportionalLocation >= 0 && getWidth() > 0 && getHeight() > 0) {
            double proportionalLocation = pendingProportionalLocation;
            pendingProportionalLocation = -1;
            super.setDividerLocation(proportionalLocation);
        }
        super.doLayout();
    }

    /** Sets the width of the divider */
    public void changeDividerSize(int size) {
        setDividerSize(size);
        revalidate();
    }

    /** Shows the arrows of the divider that collapse one side */
    public void setOneTouchExpandable() {
        setOneTouchExpandable(true);
    }

    private static class FlatSplitPaneUI extends BasicSplitPaneUI {

        @Override
        public BasicSplitPaneDivider createDefaultDivider() {
            return new BasicSplitPaneDivider(this) {
                @Override
                public void paint(Graphics g) {
                    Color background = FlatGUI.lookDesign.getColor("panel.color.background");
                    g.setColor(background != null ? background : getBackground());
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setColor(FlatGUI.lookDesign.getColor("panel.color.border"));
                    if (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
                        g.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight());
                    } else {
                        g.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
                    }
                }
            };
        }
    }

}
