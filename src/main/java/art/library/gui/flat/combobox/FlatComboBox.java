package art.library.gui.flat.combobox;

import art.library.gui.FlatGUI;
import art.library.gui.flat.table.FieldPath;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.util.AbstractList;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Flat combo box of objects (shown with toString()). {@link #listItems} is a live view of the items.
 * {@link #setField(Object, String)} binds the selection to a bean: every selected item is written into
 * the field (or passed to the one-parameter method) of that name.
 */
public class FlatComboBox extends JComboBox<Object> {

    private static final long serialVersionUID = 1L;

    /** The items of the combo box (read only view) */
    public final List<Object> listItems = new AbstractList<Object>() {
        @Override
        public Object get(int index) {
            return getItemAt(index);
        }

        @Override
        public int size() {
            return getItemCount();
        }
    };

    /** Renderer of the items; subclasses may replace it (and call setRenderer) */
    protected FlatComboBoxItemRenderer flatComboBoxItemRenderer;

    private Object fieldObject = null;
    private String fieldName = null;

    public FlatComboBox() {
        super();
        flatComboBoxItemRenderer = new FlatComboBoxItemRenderer();
        setRenderer(flatComboBoxItemRenderer);
        setUI(new MyComboBoxUI());
        Font font = FlatGUI.lookDesign.getFont("textfield.font");
        if (font != null) setFont(font);
        Color background = FlatGUI.lookDesign.getColor("textfield.color.background");
        if (background != null) setBackground(background);
        Color border = FlatGUI.lookDesign.getColor("textfield.color.border");
        setBorder(BorderFactory.createLineBorder(border != null ? border : Color.lightGray));
        setMaximumRowCount(16);
        addItemListener(event -> {
            if (event.getStateChange() == ItemEvent.SELECTED) writeField(event.getItem());
        });
    }

    public FlatComboBox(Object[] items) {
        this();
        addItems(items);
    }

    /** Adds the items at the end */
    public void addItems(Object[] items) {
        if (items == null) return;
        for (Object item : items) addItem(item);
    }

    /**
     * Replaces the items; the selected item is kept when it is still one of them, otherwise the first
     * item is selected.
     */
    public void setItems(Object[] items) {
        Object selected = getSelectedItem();
        removeAllItems();
        addItems(items);
        if (selected != null) {
            for (int i = 0; i < getItemCount(); i++) {
                if (Objects.equals(getItemAt(i), selected)) {
                    setSelectedIndex(i);
                    return;
                }
            }
        }
        if (getItemCount() > 0 && getSelectedIndex() < 0) setSelectedIndex(0);
    }

    /** Binds the selection to the field (or one-parameter method) of the object */
    public void setField(Object object, String field) {
        this.fieldObject = object;
        this.fieldName = field;
    }

    private void writeField(Object item) {
        if (fieldObject == null || fieldName == null) return;
        FieldPath.set(fieldObject, fieldName, item);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (flatComboBoxItemRenderer != null) {
            setUI(new MyComboBoxUI());
            setRenderer(flatComboBoxItemRenderer);
        }
    }

    /** Flat look: plain arrow button, no 3D borders */
    private static class MyComboBoxUI extends BasicComboBoxUI {
        @Override
        protected JButton createArrowButton() {
            Color background = FlatGUI.lookDesign.getColor("textfield.color.background");
            Color arrow = FlatGUI.lookDesign.getColor("label.color.foreground");
            BasicArrowButton button = new BasicArrowButton(BasicArrowButton.SOUTH,
                    background != null ? background : Color.white,
                    background != null ? background : Color.white,
                    arrow != null ? arrow : Color.darkGray,
                    background != null ? background : Color.white);
            button.setBorder(BorderFactory.createEmptyBorder());
            button.setPreferredSize(new Dimension(20, 20));
            return button;
        }
    }
}
