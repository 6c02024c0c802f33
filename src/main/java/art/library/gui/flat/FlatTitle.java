package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

/**
 * Title bar of a section: a bold label of the given height with a bottom line.
 */
public class FlatTitle extends FlatPanel {

    public final FlatLabel label;
    private final int height;

    public FlatTitle(String text) {
        this(text, 26);
    }

    public FlatTitle(String text, int height) {
        super(new BorderLayout());
        label = new FlatLabel(text);
        Font font = FlatGUI.lookDesign.getFont("title.font");
        // Bigger titles get a bigger font
        label.getLook().font = font.deriveFont(Math.max(12f, Math.min(18f, height / 2f)));
        label.getLook().colorForeground = FlatGUI.lookDesign.getColor("title.color.foreground");
        label.getLook().margin = new Insets(0, 8, 0, 8);
        label.revalidate();
        add(label, BorderLayout.CENTER);
        this.height = height;
        getLook().background = FlatGUI.lookDesign.getColor("title.color.background");
        setRaisedBorder(0, 0, 1, 0);
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) return super.getPreferredSize();
        return new Dimension(super.getPreferredSize().width, height);
    }

    public FlatLabel getLabel() {
        return label;
    }

    public String getText() {
        return label.getText();
    }

    public void setText(String text) {
        label.setText(text);
    }

}
