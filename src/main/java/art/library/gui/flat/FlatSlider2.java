package art.library.gui.flat;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JSlider;
import javax.swing.SwingConstants;

/**
 * Flat slider with its value written beside it. The slider itself is {@link #flatSlider} (listeners,
 * name); setEditable enables or disables it.
 */
public class FlatSlider2 extends FlatPanel {

    public final JSlider flatSlider;
    private final FlatLabel labelValue = new FlatLabel();

    public FlatSlider2(int minimum, int maximum) {
        flatSlider = new JSlider(minimum, Math.max(minimum, maximum), minimum);
        flatSlider.setOpaque(false);
        flatSlider.addChangeListener(e -> labelValue.setText(String.valueOf(flatSlider.getValue())));
        labelValue.setText(String.valueOf(flatSlider.getValue()));
        labelValue.getLook().horizontalAlignment = SwingConstants.CENTER;
        labelValue.applyLook();
        labelValue.setPreferredSize(new Dimension(48, 0));
        setLayout(new BorderLayout());
        add(flatSlider, BorderLayout.CENTER);
        add(labelValue, BorderLayout.EAST);
    }

    public int getValue() {
        return flatSlider.getValue();
    }

    /** Sets the value, kept within the slider's range */
    public void setValue(int value) {
        flatSlider.setValue(value);
    }

    public void setValue(float value) {
        setValue(Math.round(value));
    }

    public void setEditable(boolean editable) {
        flatSlider.setEnabled(editable);
    }
}
