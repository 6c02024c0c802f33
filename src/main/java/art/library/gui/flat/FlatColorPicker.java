package art.library.gui.flat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JColorChooser;
import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * Colour picker: the swatches and/or the RGB panel of a colour chooser; its listeners hear every colour
 * the user picks
 */
public class FlatColorPicker extends FlatPanel {

    private static final long serialVersionUID = 1L;

    /** Listener of the picked colours */
    public interface ColorListener {
        void colorSelected(FlatColorPicker picker);
    }

    private final JColorChooser chooser = new JColorChooser();
    private final List<ColorListener> listeners = new CopyOnWriteArrayList<>();
    private boolean programmatic = false;

    /**
     * @param swatches shows the swatches panel
     * @param rgb      shows the RGB panel
     */
    public FlatColorPicker(boolean swatches, boolean rgb) {
        super();
        for (AbstractColorChooserPanel panel : chooser.getChooserPanels()) {
            String name = panel.getClass().getSimpleName();
            boolean keep = (swatches && name.contains("Swatch")) || (rgb && panel.getDisplayName().toUpperCase().contains("RGB"));
            if (!keep) chooser.removeChooserPanel(panel);
        }
        chooser.setPreviewPanel(new FlatPanel());
        chooser.getSelectionModel().addChangeListener(e -> {
            if (programmatic) return;
            for (ColorListener listener : listeners) listener.colorSelected(this);
        });
        setLayout(new BorderLayout());
        add(chooser, BorderLayout.CENTER);
    }

    public void addColorListener(ColorListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public Color getColor() {
        return chooser.getColor();
    }

    /** Shows the colour without telling the listeners */
    public void setColor(Color color) {
        if (color == null) return;
        programmatic = true;
        try {
            chooser.setColor(color);
        } finally {
            programmatic = false;
        }
    }
}
