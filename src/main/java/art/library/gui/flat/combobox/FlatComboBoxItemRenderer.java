package art.library.gui.flat.combobox;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Renderer of the items of a {@link FlatComboBox}: a flat label with the item text, highlighted while
 * selected. Subclasses override getListCellRendererComponent for custom items.
 */
@SuppressWarnings("rawtypes")
public class FlatComboBoxItemRenderer implements ListCellRenderer {

    protected final FlatLabel flatLabel = new FlatLabel();

    public FlatComboBoxItemRenderer() {
        flatLabel.getLook().horizontalAlignment = SwingConstants.LEFT;
        flatLabel.getLook().margin = new Insets(0, 6, 0, 6);
        flatLabel.revalidate();
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Color background = FlatGUI.lookDesign.getColor("textfield.color.background");
        Color foreground = FlatGUI.lookDesign.getColor("textfield.color.foreground");
        Color backgroundSelected = FlatGUI.lookDesign.getColor("button.color.selected.background");
        Color foregroundSelected = FlatGUI.lookDesign.getColor("button.color.selected.foreground");

        flatLabel.setText(value != null ? value.toString() : " ");
        if (flatLabel.getText().isEmpty()) flatLabel.setText(" ");
        flatLabel.getLook().opaque = true;
        flatLabel.getLook().colorBackground = isSelected && index >= 0 ? backgroundSelected : background;
        flatLabel.getLook().colorForeground = isSelected && index >= 0 ? foregroundSelected : foreground;
        if (list != null && !list.isEnabled()) flatLabel.getLook().colorForeground = FlatGUI.lookDesign.getColor("button.color.disabled.foreground");
        flatLabel.revalidate();
        return flatLabel;
    }
}
