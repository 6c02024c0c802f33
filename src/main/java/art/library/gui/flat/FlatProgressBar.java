package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Flat progress bar: plain track and accent coloured bar, optional text.
 */
public class FlatProgressBar extends JProgressBar {

    public FlatProgressBar() {
        this(0, 100);
    }

    public FlatProgressBar(int minimum, int maximum) {
        super(minimum, maximum);
        setUI(new BasicProgressBarUI() {
            @Override
            protected Color getSelectionBackground() {
                return FlatGUI.lookDesign.getColor("label.color.foreground");
            }

            @Override
            protected Color getSelectionForeground() {
                return Color.white;
            }
        });
        setBorder(BorderFactory.createLineBorder(FlatGUI.lookDesign.getColor("panel.color.border")));
        setBackground(Color.white);
        setForeground(FlatGUI.lookDesign.getColor("button.color.selected.foreground"));
        setFont(FlatGUI.lookDesign.getFont("label.font"));
        setStringPainted(true);
    }

}
