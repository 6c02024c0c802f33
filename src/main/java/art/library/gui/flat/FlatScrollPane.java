package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Flat scroll pane: no border, thin plain scroll bars.
 */
public class FlatScrollPane extends JScrollPane {

    public FlatScrollPane() {
        this(null);
    }

    public FlatScrollPane(Component view) {
        super(view);
        setBorder(BorderFactory.createEmptyBorder());
        setViewportBorder(null);
        Color background = FlatGUI.lookDesign.getColor("panel.color.background");
        getViewport().setBackground(background);
        setBackground(background);
        getVerticalScrollBar().setUnitIncrement(16);
        getHorizontalScrollBar().setUnitIncrement(16);
        flat(getVerticalScrollBar());
        flat(getHorizontalScrollBar());
    }

    public FlatScrollPane(Component view, int verticalPolicy, int horizontalPolicy) {
        this(view);
        setVerticalScrollBarPolicy(verticalPolicy);
        setHorizontalScrollBarPolicy(horizontalPolicy);
    }

    private static void flat(JScrollBar bar) {
        bar.setPreferredSize(bar.getOrientation() == JScrollBar.VERTICAL ? new Dimension(10, 0) : new Dimension(0, 10));
        bar.setUI(new FlatScrollBarUI());
    }

    /** Plain scroll bar: grey thumb, no arrow buttons */
    private static class FlatScrollBarUI extends BasicScrollBarUI {

        @Override
        protected void configureScrollBarColors() {
            thumbColor = new Color(190, 190, 190);
            thumbDarkShadowColor = thumbColor;
            thumbHighlightColor = thumbColor;
            thumbLightShadowColor = thumbColor;
            trackColor = new Color(240, 240, 240);
            trackHighlightColor = trackColor;
        }

        @Override
        protected javax.swing.JButton createDecreaseButton(int orientation) {
            return zeroButton();
        }

        @Override
        protected javax.swing.JButton createIncreaseButton(int orientation) {
            return zeroButton();
        }

        private static javax.swing.JButton zeroButton() {
            javax.swing.JButton button = new javax.swing.JButton();
            Dimension zero = new Dimension(0, 0);
            button.setPreferredSize(zero);
            button.setMinimumSize(zero);
            button.setMaximumSize(zero);
            return button;
        }

        @Override
        protected void paintThumb(java.awt.Graphics g, JComponent c, java.awt.Rectangle r) {
            if (r.isEmpty() || !scrollbar.isEnabled()) return;
            g.setColor(isDragging ? thumbColor.darker() : thumbColor);
            g.fillRect(r.x + 2, r.y + 2, r.width - 4, r.height - 4);
        }
    }

}
