package art.library.gui.flat;

import art.library.gui.FlatGUI;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FieldPath;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Form shown as a two-column table: each row has a name (label, or check box) and a value component
 * (text field, numeric field, text area, combo box, check box or any component), optionally followed by
 * the measurement units. Rows are addressed by their name:
 * <pre>
 * FlatTableInput table = new FlatTableInput(200);        // width of the name column
 * table.addTitle("Detail", 26);
 * table.addNumericTextField("Port", 1, 65535, 24);
 * table.setMeasurementUnits("Timeout", "seconds", 100, 0);
 * table.setValue("Port", information.port);             // shows a value
 * table.setField("Port", information, "port");         // each change of the value is written into the bean
 * panel.add(table.getScrollPane());
 * </pre>
 * setField binds a row to a field (or a "a.b" path, or a one-parameter method) of an object: text rows
 * write their text (numbers for numeric rows, only when valid and within [min, max]; min == max means no
 * limit), check boxes a boolean, combo boxes the selected item (setFieldIndex: its index).
 */
public class FlatTableInput extends FlatPanel implements Scrollable {

    private static final long serialVersionUID = 1L;

    private static final int TITLE = 0;
    private static final int TEXT = 1;
    private static final int NUMERIC = 2;
    private static final int TEXTAREA = 3;
    private static final int COMBO = 4;
    private static final int CHECK = 5;
    private static final int COMPONENT = 6;

    /** A row of the table */
    private class Row {
        String name;
        int type;
        int height;
        JComponent componentName;
        JComponent componentValue;
        FlatLabel labelUnits = null;
        final FlatPanel panel = new FlatPanel(new BorderLayout());
        double min = 0;
        double max = 0;
        int decimals = -1;
        // Set by row (wins over the table's), null: the table's
        Boolean editable = null;
        boolean valid = true;
        Object fieldObject = null;
        String fieldName = null;
        boolean fieldIndex = false;
        boolean listening = false;
    }

    private final int headerWidth;
    private final List<Row> rows = new ArrayList<>();
    private final Map<String, Row> mapRows = new HashMap<>();
    private boolean editable = true;
    private FlatScrollPane scrollPane = null;
    private final FlatPanel panelFill = new FlatPanel();
    private final Color colorBorder;
    private final Color colorError = new Color(200, 40, 40);

    /** Table whose name column is headerWidth pixels wide */
    public FlatTableInput(float headerWidth) {
        super();
        this.headerWidth = Math.round(headerWidth);
        Color border = FlatGUI.lookDesign.getColor("panel.color.border");
        this.colorBorder = border != null ? border : Color.lightGray;
        setLayout(new GridBagLayout());
        layoutRows();
    }

    // Rows ---------------------------------------------------------------------------------------

    public void addTitle(String name) {
        addTitle(name, 26);
    }

    /** Title row spanning the table */
    public void addTitle(String name, int height) {
        Row row = new Row();
        row.name = name;
        row.type = TITLE;
        row.height = height;
        FlatTitle title = new FlatTitle(name, height);
        row.componentName = title;
        row.componentValue = title;
        row.panel.add(title, BorderLayout.CENTER);
        addRow(row, false);
    }

    public void addTextField(String name) {
        addTextField(name, 24);
    }

    public void addTextField(String name, int height) {
        addRow(name, TEXT, newTextField(), height);
    }

    public void addNumericTextField(String name, double min, double max) {
        addNumericTextField(name, min, max, 24);
    }

    /** Numeric field accepting values within [min, max] (any value when min == max) */
    public void addNumericTextField(String name, double min, double max, int height) {
        Row row = addRow(name, NUMERIC, newTextField(), height);
        row.min = min;
        row.max = max;
    }

    /** Numeric field whose name is a check box (see {@link #getComponentName}) */
    public void addNumericTextFieldCheck(String name, double min, double max, int height) {
        Row row = newRow(name, NUMERIC, newTextField(), height);
        row.min = min;
        row.max = max;
        row.componentName = newCheckBoxName(name);
        addRow(row, true);
    }

    public void addTextArea(String name) {
        addTextArea(name, 66);
    }

    /** Multi-line text (a {@link FlatTextAreaScrollable}) */
    public void addTextArea(String name, int height) {
        FlatTextAreaScrollable textArea = new FlatTextAreaScrollable();
        textArea.setBorder(BorderFactory.createEmptyBorder());
        addRow(name, TEXTAREA, textArea, height);
    }

    public void addComboBox(String name, Object[] items) {
        addComboBox(name, items, 24);
    }

    /** Combo box with the items (a {@link FlatComboBox}) */
    public void addComboBox(String name, Object[] items, int height) {
        FlatComboBox combo = new FlatComboBox();
        combo.setBorder(BorderFactory.createEmptyBorder());
        combo.addItems(items);
        // Listened from the start: the listeners the caller adds come after the binding's
        listen(addRow(name, COMBO, combo, height));
    }

    public void addComboBox(String name, Collection<?> items) {
        addComboBox(name, items, 24);
    }

    public void addComboBox(String name, Collection<?> items, int height) {
        addComboBox(name, items != null ? items.toArray() : new Object[0], height);
    }

    public void addCheckBox(String name, String textSelected, String textDeselected) {
        addCheckBox(name, textSelected, textDeselected, 24);
    }

    /** Check box whose text is textSelected / textDeselected */
    public void addCheckBox(String name, String textSelected, String textDeselected, int height) {
        FlatCheckBox check = new FlatCheckBox(textSelected, textDeselected);
        check.getLook().margin = new Insets(0, 4, 0, 4);
        check.revalidate();
        addRow(name, CHECK, check, height);
    }

    public void addComponent(String name, JComponent component) {
        addComponent(name, component, 24);
    }

    /** Any component as value */
    public void addComponent(String name, JComponent component, int height) {
        addRow(name, COMPONENT, component, height);
    }

    public void addCheckBoxComponent(String name, JComponent component) {
        addCheckBoxComponent(name, component, 24);
    }

    /**
     * Component whose name is a check box enabling it: the component is enabled while the check box is
     * selected (initially not)
     */
    public void addCheckBoxComponent(String name, JComponent component, int height) {
        Row row = newRow(name, COMPONENT, component, height);
        FlatCheckBox check = newCheckBoxName(name);
        check.addItemListener(event -> component.setEnabled(check.isSelected()));
        row.componentName = check;
        component.setEnabled(false);
        addRow(row, true);
    }

    /** Removes the row of the name */
    public void removeComponent(String name) {
        Row row = mapRows.remove(name);
        if (row == null) return;
        rows.remove(row);
        layoutRows();
    }

    private Row addRow(String name, int type, JComponent component, int height) {
        Row row = newRow(name, type, component, height);
        addRow(row, true);
        return row;
    }

    private Row newRow(String name, int type, JComponent component, int height) {
        Row row = new Row();
        row.name = name;
        row.type = type;
        row.height = height;
        row.componentValue = component;
        FlatLabel label = new FlatLabel(name);
        label.getLook().margin = new Insets(0, 8, 0, 4);
        label.getLook().horizontalAlignment = SwingConstants.LEFT;
        label.revalidate();
        row.componentName = label;
        return row;
    }

    private FlatCheckBox newCheckBoxName(String name) {
        FlatCheckBox check = new FlatCheckBox(name);
        check.setName(name);
        check.getLook().margin = new Insets(0, 4, 0, 4);
        check.revalidate();
        return check;
    }

    private FlatTextField newTextField() {
        // Not a validate root: a field shown or hidden by its caller lays its row out again
        FlatTextField textField = new FlatTextField() {
            @Override
            public boolean isValidateRoot() {
                return false;
            }
        };
        textField.getLook().border = false;
        textField.getLook().margin = new Insets(1, 6, 1, 6);
        textField.revalidate();
        return textField;
    }

    private void addRow(Row row, boolean cells) {
        if (cells) {
            FlatPanel panelName = new FlatPanel(new BorderLayout());
            panelName.setPreferredSize(new Dimension(headerWidth, row.height));
            panelName.setMinimumSize(new Dimension(Math.min(headerWidth, 50), row.height));
            panelName.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, colorBorder));
            panelName.add(row.componentName, BorderLayout.CENTER);
            row.panel.add(panelName, BorderLayout.WEST);
            row.panel.add(row.componentValue, BorderLayout.CENTER);
        }
        row.panel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, colorBorder));
        rows.add(row);
        mapRows.put(row.name, row);
        applyEditable(row);
        layoutRows();
    }

    private void layoutRows() {
        removeAll();
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        int y = 0;
        for (Row row : rows) {
            row.panel.setPreferredSize(new Dimension(headerWidth, row.height + 1));
            row.panel.setMinimumSize(new Dimension(0, row.height + 1));
            c.gridy = y++;
            add(row.panel, c);
        }
        c.gridy = y;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        panelFill.setOpaque(false);
        add(panelFill, c);
        revalidate();
        repaint();
    }

    /** Changes the height of the row at the position (order of addition) */
    public void setHeight(int position, int height) {
        if (position < 0 || position >= rows.size()) return;
        Row row = rows.get(position);
        row.height = height;
        row.panel.setPreferredSize(new Dimension(headerWidth, height + 1));
        row.panel.setMinimumSize(new Dimension(0, height + 1));
        Component name = row.panel.getComponentCount() > 0 ? row.panel.getComponent(0) : null;
        if (name instanceof FlatPanel) {
            name.setPreferredSize(new Dimension(headerWidth, height));
        }
        row.panel.revalidate();
        revalidate();
    }

    /** Shows the units after the value, in a column width pixels wide; numbers get that many decimals */
    public void setMeasurementUnits(String name, String units, int width, int decimals) {
        Row row = mapRows.get(name);
        if (row == null) return;
        if (row.labelUnits == null) {
            row.labelUnits = new FlatLabel();
            row.labelUnits.getLook().margin = new Insets(0, 6, 0, 6);
            row.labelUnits.revalidate();
            row.labelUnits.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, colorBorder));
            row.panel.add(row.labelUnits, BorderLayout.EAST);
        }
        row.labelUnits.setText(units);
        row.labelUnits.setPreferredSize(new Dimension(width, row.height));
        row.decimals = decimals;
        row.panel.revalidate();
    }

    /** Sum of the row heights */
    public int getDimensionHeight() {
        int height = 0;
        for (Row row : rows) if (row.panel.isVisible()) height += row.height + 1;
        return height;
    }

    /** The table inside a scroll pane */
    public FlatScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new FlatScrollPane(this, FlatScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, FlatScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        return scrollPane;
    }

    // Components ---------------------------------------------------------------------------------

    /** Component of the name of the row (label, or check box for the check rows) */
    public JComponent getComponentName(String name) {
        Row row = mapRows.get(name);
        return row != null ? row.componentName : null;
    }

    /** Component of the value of the row */
    public JComponent getComponentValue(String name) {
        Row row = mapRows.get(name);
        return row != null ? row.componentValue : null;
    }

    /** Names of the rows (titles excluded), in order */
    public List<String> getComponentsNames() {
        List<String> names = new ArrayList<>();
        for (Row row : rows) {
            if (row.type != TITLE && !names.contains(row.name)) names.add(row.name);
        }
        return names;
    }

    /** Shows or hides the row */
    public void setVisible(String name, boolean visible) {
        Row row = mapRows.get(name);
        if (row == null) return;
        row.panel.setVisible(visible);
        revalidate();
        repaint();
    }

    // Edition ------------------------------------------------------------------------------------

    /** Whether the values can be changed by the user */
    public void setEditable(boolean editable) {
        this.editable = editable;
        for (Row row : rows) applyEditable(row);
    }

    public boolean isEditable() {
        return editable;
    }

    /** Whether the value of the row can be changed, whatever the table's */
    public void setEditable(String name, boolean editable) {
        Row row = mapRows.get(name);
        if (row == null) return;
        row.editable = editable;
        applyEditable(row);
    }

    private void applyEditable(Row row) {
        boolean value = row.editable != null ? row.editable : editable;
        switch (row.type) {
            case TEXT:
            case NUMERIC:
                ((JTextComponent) row.componentValue).setEditable(value);
                row.componentValue.revalidate();
                break;
            case TEXTAREA:
                ((FlatTextAreaScrollable) row.componentValue).setEditable(value);
                break;
            case COMBO:
            case CHECK:
                row.componentValue.setEnabled(value);
                break;
            default:
                break;
        }
        if (row.componentName instanceof AbstractButton) row.componentName.setEnabled(value);
    }

    // Values -------------------------------------------------------------------------------------

    /** Shows the value in the row (numbers with the decimals of the units, booleans in check boxes ...) */
    public void setValue(String name, Object value) {
        Row row = mapRows.get(name);
        if (row == null) return;
        JComponent component = row.componentValue;
        switch (row.type) {
            case TITLE:
                ((FlatTitle) component).setText(value != null ? value.toString() : "");
                break;
            case TEXT:
            case NUMERIC:
                setText((JTextComponent) component, format(row, value));
                break;
            case TEXTAREA:
                FlatTextAreaScrollable textArea = (FlatTextAreaScrollable) component;
                if (!textArea.getTextArea().isFocusOwner() || !textArea.isEditable()) {
                    String text = value != null ? value.toString() : "";
                    if (!text.equals(textArea.getText())) textArea.setText(text);
                }
                break;
            case COMBO:
                selectItem((JComboBox<?>) component, value);
                break;
            case CHECK:
                ((AbstractButton) component).setSelected(toBoolean(value));
                break;
            default:
                if (component instanceof JTextComponent) setText((JTextComponent) component, format(row, value));
                else if (component instanceof JComboBox) selectItem((JComboBox<?>) component, value);
                else if (component instanceof AbstractButton) ((AbstractButton) component).setSelected(toBoolean(value));
                else if (component instanceof JLabel) ((JLabel) component).setText(value != null ? value.toString() : "");
                else if (component instanceof FlatTextAreaScrollable) ((FlatTextAreaScrollable) component).setText(value != null ? value.toString() : "");
                break;
        }
    }

    /** Selects the item at the index of the combo box of the row */
    public void setValueIndex(String name, int index) {
        Row row = mapRows.get(name);
        if (row == null || !(row.componentValue instanceof JComboBox)) return;
        JComboBox<?> combo = (JComboBox<?>) row.componentValue;
        if (index >= 0 && index < combo.getItemCount()) combo.setSelectedIndex(index);
        else combo.setSelectedIndex(-1);
    }

    /** Value of the row: text of text rows, selected item of combo boxes, Boolean of check boxes */
    public Object getValue(String name) {
        Row row = mapRows.get(name);
        if (row == null) return null;
        return valueOf(row.componentValue);
    }

    private static Object valueOf(JComponent component) {
        if (component instanceof JTextComponent) return ((JTextComponent) component).getText();
        if (component instanceof FlatTextAreaScrollable) return ((FlatTextAreaScrollable) component).getText();
        if (component instanceof JComboBox) return ((JComboBox<?>) component).getSelectedItem();
        if (component instanceof AbstractButton) return ((AbstractButton) component).isSelected();
        if (component instanceof JLabel) return ((JLabel) component).getText();
        return component;
    }

    private String format(Row row, Object value) {
        if (value == null) return "";
        if (row.decimals >= 0 && (value instanceof Double || value instanceof Float)) {
            return new BigDecimal(((Number) value).doubleValue()).setScale(row.decimals, java.math.RoundingMode.HALF_UP).toPlainString();
        }
        return value.toString();
    }

    private static void setText(JTextComponent text, String value) {
        // Do not overwrite what the user is typing
        if (text.isFocusOwner() && text.isEditable()) return;
        if (!value.equals(text.getText())) text.setText(value);
    }

    private static void selectItem(JComboBox<?> combo, Object value) {
        if (value == null) {
            combo.setSelectedIndex(-1);
            return;
        }
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (Objects.equals(combo.getItemAt(i), value)) {
                if (combo.getSelectedIndex() != i) combo.setSelectedIndex(i);
                return;
            }
        }
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object item = combo.getItemAt(i);
            if (item != null && item.toString().equals(value.toString())) {
                if (combo.getSelectedIndex() != i) combo.setSelectedIndex(i);
                return;
            }
        }
    }

    private static boolean toBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    // Binding ------------------------------------------------------------------------------------

    /**
     * Binds the row to the field (path "a.b", or one-parameter method) of the object: every change of
     * the value is written into it
     */
    public void setField(String name, Object object, String field) {
        bind(name, object, field, false);
    }

    /** Binds the combo box of the row: the index of every selected item is written into the field */
    public void setFieldIndex(String name, Object object, String field) {
        bind(name, object, field, true);
    }

    private void bind(String name, Object object, String field, boolean index) {
        Row row = mapRows.get(name);
        if (row == null) return;
        row.fieldObject = object;
        row.fieldName = field;
        row.fieldIndex = index;
        listen(row);
    }

    // Writes every change of the row's component into its bound field (once per row)
    private void listen(Row row) {
        if (row.listening) return;
        row.listening = true;
        JComponent component = row.componentValue;
        if (component instanceof FlatTextAreaScrollable) component = ((FlatTextAreaScrollable) component).getTextArea();
        if (component instanceof JTextComponent) {
            ((JTextComponent) component).getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    write(row);
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    write(row);
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    write(row);
                }
            });
        } else if (component instanceof JComboBox) {
            // Every selection made, of the item already selected too (setSelectedItem fires its action then)
            JComboBox<?> combo = (JComboBox<?>) component;
            combo.addActionListener(event -> {
                if (combo.getSelectedItem() != null) write(row);
            });
        } else if (component instanceof AbstractButton) {
            ((AbstractButton) component).addItemListener(event -> write(row));
        }
    }

    /** Writes the value of the row into its bound field */
    private void write(Row row) {
        if (row.fieldObject == null || row.fieldName == null) return;
        Object value;
        if (row.componentValue instanceof JComboBox && row.fieldIndex) {
            value = ((JComboBox<?>) row.componentValue).getSelectedIndex();
        } else if (row.type == NUMERIC) {
            value = parseNumber(row);
            if (value == null) return;
        } else {
            value = valueOf(row.componentValue);
        }
        FieldPath.set(row.fieldObject, row.fieldName, value);
    }

    /** Number typed in a numeric row, null (and shown in error) when empty, invalid or out of range */
    private Number parseNumber(Row row) {
        FlatTextField textField = (FlatTextField) row.componentValue;
        String text = textField.getText().trim().replace(',', '.');
        Number number = null;
        if (!text.isEmpty()) {
            try {
                BigDecimal decimal = new BigDecimal(text);
                double value = decimal.doubleValue();
                if (row.min >= row.max || (value >= row.min && value <= row.max)) {
                    if (decimal.stripTrailingZeros().scale() <= 0) {
                        long integer = decimal.longValue();
                        number = integer >= Integer.MIN_VALUE && integer <= Integer.MAX_VALUE ? (Number) (int) integer : (Number) integer;
                    } else {
                        number = value;
                    }
                }
            } catch (NumberFormatException e) {
                number = null;
            }
        }
        boolean valid = number != null || text.isEmpty();
        if (valid != row.valid) {
            row.valid = valid;
            if (!valid) textField.getLook().colorForeground = colorError;
            else textField.getLook().colorForeground = FlatLook.text().colorForeground;
            textField.revalidate();
            textField.repaint();
        }
        return number;
    }

    // Scrollable ---------------------------------------------------------------------------------

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 24;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return Math.max(24, visibleRect.height - 24);
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return getParent() != null && getParent().getHeight() > getPreferredSize().height;
    }
}
