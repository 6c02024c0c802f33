package art.library.gui.flat;

import art.library.gui.FlatGUI;

import javax.swing.JSlider;

/**
 * Flat slider: a slider with the flat look's colours and no focus mark
 */
public class FlatSlider extends JSlider
{
    public FlatSlider()
    {
        super();
        setOpaque(false);
        setFocusable(false);
        setForeground(FlatGUI.lookDesign.getColor("label.color.foreground"));
        setFont(FlatGUI.lookDesign.getFont("label.font"));
    }
}
