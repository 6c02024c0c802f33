/*
 * Builds a form table whose rows are declared as ArticFlatTableRow objects and then filled from
 * supplied data. addTableRow records a row and has it create its input widget in the table. reload
 * asks each recorded row to pull a value from its supplier and write it into that widget. A row
 * formats the value by its kind (text, number, date-time or combo selection) and can then pass a
 * supplied object and a field name to the table's setField. A row must be created in a table
 * before any value is set, because it gets its table reference only then.
 */
package art.client.GUI.components;

import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

public class ArticFlatTableInput extends FlatTableInput {

    /**
     * Holds the rows in the order they were added; reload refreshes them in that order.
     */
    private final List<ArticFlatTableRow> lRows = new ArrayList<>();
    
    public ArticFlatTableInput(float headerWidthFactor) {
        super(headerWidthFactor);
    }
    
    public void addTableRow(ArticFlatTableRow row) {
        lRows.add(row);
        // createRow stores the table in the row. Without that step, later setValue or refresh
        // calls on the row would have no table to write to.
        row.createRow(this);
    }
    
    public void reload() {
        lRows.forEach(row -> row.refresh());
    }
    
    /**
     * A row is made by one of the static factories, given its suppliers, and then handed to
     * addTableRow.
     */
    public static class ArticFlatTableRow {
        private final String rowName;
        private final ROW_TYPE type;
        private enum ROW_TYPE {TEXT, NUMBER, COMBO, DATETIME};
        
        /**
         * Stays true until disableSetField is called; after that the setField step is skipped on
         * every value write.
         */
        private boolean setFieldEnabled = true;
        /**
         * Only NUMBER rows use these bounds. The one-argument numeric factory leaves both at 0,
         * and that is what the table then receives.
         */
        private int max, min;
        /**
         * Holds the combo items; only getComboRow sets them, and createRow passes them to
         * addComboBox.
         */
        private Object[] values;
        private String field;
        private Supplier<Object> objectFieldSupplier;
        private FlatTableInput parentTable;
        private Supplier<Optional> valueSupplier;
        
        private ArticFlatTableRow(String rowName, ROW_TYPE type) {
            this.rowName = rowName;
            this.type = type;
        }
        
        public static ArticFlatTableRow getTextRow(String name) {
            return new ArticFlatTableRow(name, ROW_TYPE.TEXT);
        }

        public static ArticFlatTableRow getDateTimeRow(String name) {
            return new ArticFlatTableRow(name, ROW_TYPE.DATETIME);
        }

        public static ArticFlatTableRow getComboRow(String name, Object[] items) {
            Objects.requireNonNull(items);
            ArticFlatTableRow row = new ArticFlatTableRow(name, ROW_TYPE.COMBO);
            row.values = items;
            return row;
        }
        
        public static ArticFlatTableRow getComboRow(String name, List items) {
        	Objects.requireNonNull(items);
            // The null check runs before toArray, so a null list fails here. The items keep the
            // list's order.
            return ArticFlatTableRow.getComboRow(name, items.toArray());
        }
        
        public static ArticFlatTableRow getNumericRow(String name) {
            return new ArticFlatTableRow(name, ROW_TYPE.NUMBER);
        }
        
        public static ArticFlatTableRow getNumericRow(String name, int min, int max) {
            ArticFlatTableRow row = new ArticFlatTableRow(name, ROW_TYPE.NUMBER);
            row.min = min;
            row.max = max;
            return row;
        }
        
        public void setSupplier(Supplier<Optional> valueSupplier) {
            this.valueSupplier = valueSupplier;
        }
        
        /**
         * A missing supplier, a supplier that throws, or an exception while writing the value all
         * end with the row cleared to an empty string, since the try also covers setValue.
         */
        public void refresh() {
            if (valueSupplier != null) {
                try {
                    setValue(valueSupplier.get());
                } catch (Exception ex){
                    setValue(Optional.empty());
                }
            } else {
                setValue(Optional.empty());
            }
        }
        
        /**
         * A present value is dispatched by row kind, and TEXT and NUMBER both write its
         * String.valueOf. An empty Optional writes an empty string for any kind. setField runs
         * afterwards in both cases.
         */
        public void setValue(Optional value) {
            if (value.isPresent()) {
                switch (type) {
                    case TEXT:
                    case NUMBER:
                        setTextValue(value);
                        break;
                    case DATETIME:
                        setDatetimeValue(value);
                        break;
                    case COMBO:
                        setComboValue(value);
                        break;
                    default:
                        throw new AssertionError();
                }
            } else {
                parentTable.setValue(rowName, "");
            }
            setField();
        }
        
        private void setTextValue(Optional value) {
            parentTable.setValue(rowName, String.valueOf(value.get()));
        }
        
        private void setDatetimeValue(Optional value) {
            // The cast requires the value to be a boxed Long, which ArticSwingUtils turns into a
            // date string.
            parentTable.setValue(rowName, ArticSwingUtils.DataMapping.getDateString((long) value.get()));
        }
        
        
        // Selects the matching item by value type; clears the row when no type matches
        private void setComboValue(Optional value) {
            FlatComboBox combo = (FlatComboBox) getTableComponent();
            
            // The checks run in the order String, Integer, Long, Double, Byte and stop at the
            // first whose type matches both the value and every combo item. For example, an
            // Integer 3 against Long items fails every check. If no check applies, the row is
            // cleared through setValue(Optional.empty()).
            if (isComboStringValue(value, combo)) {
                return;
            }
            
            if (isComboIntValue(value, combo)) {
                return;
            }
            
            if (isComboLongValue(value, combo)) {
                return;
            }
            
            if (isComboDoubleValue(value, combo)) {
                return;
            }
            
            if (isComboByteValue(value, combo)) {
                return;
            }
            
            setValue(Optional.empty());
        }
        
        public void disableSetField() {
            setFieldEnabled = false;
        }
        
        public boolean isComboStringValue(Optional value, FlatComboBox combo) {
            // Returns true whenever the types match, even if no item equals the value; in that
            // case the selection is left unchanged. If several items are equal, the last one ends
            // up selected because the loop does not stop early.
            if (!(value.get() instanceof String) || !combo.listItems.stream().allMatch(item -> item instanceof String)) {
                return false;
            }
            String val = (String) value.get();
            for (int i = 0; i < combo.getItemCount(); i++) {
                String comboValue = (String) combo.getItemAt(i);
                if (val.equals(comboValue)) {
                    combo.setSelectedIndex(i);
                }
            }
            return true;
        }
        
        public boolean isComboIntValue(Optional value, FlatComboBox combo) {
            // The same rule holds for Integer. A value of 3 with items 1, 2, 3 selects index 2 and
            // returns true, while a value of 4 leaves the selection as it was and still returns
            // true.
            if (!(value.get() instanceof Integer) || !combo.listItems.stream().allMatch(item -> item instanceof Integer)) {
                return false;
            }
            int val = (int) value.get();
            for (int i = 0; i < combo.getItemCount(); i++) {
                int comboValue = (int) combo.getItemAt(i);
                if (val == comboValue) {
                    combo.setSelectedIndex(i);
                }
            }
            return true;
        }
        
        public boolean isComboLongValue(Optional value, FlatComboBox combo) {
            if (!(value.get() instanceof Long) || !combo.listItems.stream().allMatch(item -> item instanceof Long)) {
                return false;
            }
            long val = (long) value.get();
            for (int i = 0; i < combo.getItemCount(); i++) {
                long comboValue = (long) combo.getItemAt(i);
                if (val == comboValue) {
                    combo.setSelectedIndex(i);
                }
            }
            return true;
        }
        
        public boolean isComboByteValue(Optional value, FlatComboBox combo) {
            if (!(value.get() instanceof Byte) || !combo.listItems.stream().allMatch(item -> item instanceof Byte)) {
                return false;
            }
            byte val = (byte) value.get();
            for (int i = 0; i < combo.getItemCount(); i++) {
                byte comboValue = (byte) combo.getItemAt(i);
                if (val == comboValue) {
                    combo.setSelectedIndex(i);
                }
            }
            return true;
        }
        
        public boolean isComboDoubleValue(Optional value, FlatComboBox combo) {
            if (!(value.get() instanceof Double) || !combo.listItems.stream().allMatch(item -> item instanceof Double)) {
                return false;
            }
            // Doubles are compared with ==, so only an exactly equal item gets selected.
            double val = (double) value.get();
            for (int i = 0; i < combo.getItemCount(); i++) {
                double comboValue = (double) combo.getItemAt(i);
                if (val == comboValue) {
                    combo.setSelectedIndex(i);
                }
            }
            return true;
        }
        
        public void setFieldSupplier(Supplier<Object> objSupplier, String field) {
            this.field = field;
            objectFieldSupplier = objSupplier;
        }
        
        private void setField() {
            // This step is skipped when disabled, or when setFieldSupplier has not provided both
            // the supplier and the field name.
            if (!setFieldEnabled || objectFieldSupplier == null || field == null) {
                return;
            }
            try {
                // The object is fetched again on every write. Any exception from the supplier or
                // the table is swallowed, so a failed field update leaves the displayed value as
                // it is.
                parentTable.setField(rowName, objectFieldSupplier.get(), field);
            } catch (Exception e) { }
        }
        
        public <T extends Component> T getTableComponent() {
            // The cast to T is unchecked; setComboValue relies on a COMBO row's component being a
            // FlatComboBox.
            return (T) parentTable.getComponentValue(rowName);
        }
        
        /**
         * Each kind maps to one table widget: TEXT and NUMBER rows pass 24 to the table along with
         * their other settings, and DATETIME uses a text area.
         */
        public void createRow(FlatTableInput table) {
            Objects.requireNonNull(table);
            parentTable = table;
            switch (type) {
                case TEXT:
                    table.addTextField(rowName, 24);
                    break;
                case DATETIME:
                    table.addTextArea(rowName);
                    break;
                case COMBO:
                    table.addComboBox(rowName, values);
                    break;
                case NUMBER:
                    table.addNumericTextField(rowName, min, max, 24);
                    break;
                default:
                    throw new AssertionError();
            }
        }
    }
}
