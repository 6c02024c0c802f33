package art.library.gui.flat.table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Data of a {@link FlatTable}: the column definitions ({@link TableDataColumn}) and the row objects.
 * Each row is a bean; each column reads its value from the bean by a field/method path, or by calling a
 * method of another object with the bean as argument. Rows are kept sorted by the column named in
 * {@link #properties}; a filter (see {@link FlatTableVerticalFilter}) hides rows without removing them.
 */
public class Model extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /** Sorting of the rows */
    public static class Properties {
        /** Name of the column the rows are sorted by (null: insertion order) */
        public String sortNameColumn = null;
        /** Ascending or descending sort */
        public boolean sortAscendent = true;
    }

    /**
     * Definition of a column
     */
    public static class TableDataColumn {

        // Renderers
        public static final int RENDER_ALPHANUMERIC = 0;
        public static final int RENDER_BOOLEAN = 1;
        public static final int RENDER_NUMERIC = 2;
        public static final int RENDER_DATETIME = 3;
        public static final int RENDER_BUTTON_COLOR = 4;

        // Editors
        public static final int EDITOR_NUMERIC = 0;
        public static final int EDITOR_ALPHANUMERIC = 1;
        public static final int EDITOR_BOOLEAN = 2;
        public static final int EDITOR_DATETIME = 3;
        public static final int EDITOR_BUTTON_COLOR = 4;

        public static final String DEFAULT_DATETIME_FORMAT = "dd/MM/yyyy HH:mm:ss";

        /** Header text (and key of the column) */
        public String name;
        public String tooltip;
        /** Path of the value in the row bean (field, method or "a.b@index") */
        public String field;
        /** When set, the value is object.method(row) (a method of any visibility with one parameter) */
        public Object object;
        public String method;
        /** Relative width of the column */
        public float widht = 1;
        public int minWidth = 0;
        public int maxWidth = 9999;
        public boolean editable = false;
        public boolean visibility = true;
        public int horizontalAlingment = SwingConstants.LEFT;
        public int renderType = RENDER_ALPHANUMERIC;
        public int editorType = EDITOR_ALPHANUMERIC;
        /** Pattern of date-time columns */
        public String format = DEFAULT_DATETIME_FORMAT;
        /** Highlight the cells edited by the user */
        public boolean markChanges = false;
        /** Numeric values, limited to [minValue, maxValue] when minValue < maxValue */
        public boolean numeric = false;
        public double minValue = 0;
        public double maxValue = 0;

        public TableDataColumn() {
        }

        /** Value of the column for the row bean */
        public Object getValue(Object row) {
            if (row == null) return null;
            try {
                if (object != null && method != null) return FieldPath.invoke(object, method, row);
                return FieldPath.get(row, field);
            } catch (Exception e) {
                return null;
            }
        }

        /** Writes the edited value into the row bean; false when the column cannot be written */
        public boolean setValue(Object row, Object value) {
            if (row == null || field == null || (object != null && method != null)) return false;
            return FieldPath.set(row, field, value);
        }

        /** Text shown for the value */
        public String format(Object value) {
            if (value == null) return "";
            if (renderType == RENDER_DATETIME && value instanceof Number) {
                long timestamp = ((Number) value).longValue();
                if (timestamp <= 0) return "";
                try {
                    return new SimpleDateFormat(format != null ? format : DEFAULT_DATETIME_FORMAT).format(timestamp);
                } catch (Exception e) {
                    return String.valueOf(value);
                }
            }
            if (renderType == RENDER_DATETIME && value instanceof java.util.Date) {
                return new SimpleDateFormat(format != null ? format : DEFAULT_DATETIME_FORMAT).format((java.util.Date) value);
            }
            return String.valueOf(value);
        }

        private static TableDataColumn create(String name, String field, float width, boolean editable, boolean visibility, int alignment, int render, int editor) {
            TableDataColumn column = new TableDataColumn();
            column.name = name;
            column.tooltip = name;
            column.field = field;
            column.widht = width;
            column.editable = editable;
            column.visibility = visibility;
            column.horizontalAlingment = alignment;
            column.renderType = render;
            column.editorType = editor;
            column.numeric = render == RENDER_NUMERIC;
            return column;
        }

        private static TableDataColumn fixed(TableDataColumn column, int minWidth, int maxWidth) {
            column.minWidth = minWidth;
            column.maxWidth = maxWidth;
            column.widht = 0;
            return column;
        }

        private static TableDataColumn bound(TableDataColumn column, Object object, String method) {
            column.object = object;
            column.method = method;
            column.field = null;
            return column;
        }

        // Alphanumeric -----------------------------------------------------------------------------

        public static TableDataColumn newTableDataColumnAlphanumeric(String name, String field, float width, boolean editable, boolean visibility, int alignment) {
            return create(name, field, width, editable, visibility, alignment, RENDER_ALPHANUMERIC, EDITOR_ALPHANUMERIC);
        }

        /** Column of fixed width range (pixels) */
        public static TableDataColumn newTableDataColumnAlphanumeric(String name, String field, int minWidth, int maxWidth, boolean editable, boolean visibility, int alignment) {
            return fixed(newTableDataColumnAlphanumeric(name, field, 0f, editable, visibility, alignment), minWidth, maxWidth);
        }

        /** Column whose value is object.method(row) */
        public static TableDataColumn newTableDataColumnAlphanumeric(String name, Object object, String method, float width, boolean editable, boolean visibility, int alignment) {
            return bound(newTableDataColumnAlphanumeric(name, (String) null, width, editable, visibility, alignment), object, method);
        }

        public static TableDataColumn newTableDataColumnAlphanumeric(String name, Object object, String method, int minWidth, int maxWidth, boolean editable, boolean visibility, int alignment) {
            return bound(newTableDataColumnAlphanumeric(name, (String) null, minWidth, maxWidth, editable, visibility, alignment), object, method);
        }

        // Numeric ----------------------------------------------------------------------------------

        public static TableDataColumn newTableDataColumnNumeric(String name, String field, float width, boolean editable, boolean visibility, int alignment) {
            return create(name, field, width, editable, visibility, alignment, RENDER_NUMERIC, EDITOR_NUMERIC);
        }

        public static TableDataColumn newTableDataColumnNumeric(String name, Object object, String method, float width, boolean editable, boolean visibility, int alignment) {
            return bound(newTableDataColumnNumeric(name, (String) null, width, editable, visibility, alignment), object, method);
        }

        // Boolean ----------------------------------------------------------------------------------

        public static TableDataColumn newTableDataColumnBoolean(String name, String field, float width, boolean editable, boolean visibility, int alignment) {
            return create(name, field, width, editable, visibility, alignment, RENDER_BOOLEAN, EDITOR_BOOLEAN);
        }

        public static TableDataColumn newTableDataColumnBoolean(String name, String field, int minWidth, int maxWidth, boolean editable, boolean visibility, int alignment) {
            return fixed(newTableDataColumnBoolean(name, field, 0f, editable, visibility, alignment), minWidth, maxWidth);
        }

        public static TableDataColumn newTableDataColumnBoolean(String name, Object object, String method, float width, boolean editable, boolean visibility, int alignment) {
            return bound(newTableDataColumnBoolean(name, (String) null, width, editable, visibility, alignment), object, method);
        }

        public static TableDataColumn newTableDataColumnBoolean(String name, Object object, String method, int minWidth, int maxWidth, boolean editable, boolean visibility, int alignment) {
            return bound(newTableDataColumnBoolean(name, (String) null, minWidth, maxWidth, editable, visibility, alignment), object, method);
        }

        // Date-time (values are timestamps in milliseconds) ----------------------------------------

        public static TableDataColumn newTableDataColumnDateTime(String name, String field, float width, boolean editable, boolean visibility, int alignment) {
            return create(name, field, width, editable, visibility, alignment, RENDER_DATETIME, EDITOR_DATETIME);
        }

        public static TableDataColumn newTableDataColumnDateTime(String name, String field, String format, float width, boolean editable, boolean visibility, int alignment) {
            TableDataColumn column = newTableDataColumnDateTime(name, field, width, editable, visibility, alignment);
            column.format = format;
            return column;
        }

        public static TableDataColumn newTableDataColumnDateTime(String name, String field, int minWidth, int maxWidth, boolean editable, boolean visibility, int alignment) {
            return fixed(newTableDataColumnDateTime(name, field, 0f, editable, visibility, alignment), minWidth, maxWidth);
        }

        // Colour (value: RGB integer or Color), edited with a colour chooser ------------------------

        public static TableDataColumn newTableDataColumnButtonColor(String name, String field, float width, boolean editable, boolean visibility, int alignment) {
            return create(name, field, width, editable, visibility, alignment, RENDER_BUTTON_COLOR, EDITOR_BUTTON_COLOR);
        }
    }

    // ---------------------------------------------------------------------------------------------

    public final Properties properties = new Properties();

    /** Every column, visible or not */
    public final List<TableDataColumn> listColumns = new ArrayList<>();

    private final Object lock = new Object();
    /** Every row, sorted */
    private List<Object> data = new ArrayList<>();
    /** Rows shown (data passing the filter) */
    private volatile List<Object> rows = Collections.emptyList();
    private volatile List<TableDataColumn> visibleColumns = Collections.emptyList();
    private Predicate<Object> filter = null;
    private int maximumRows = 0;

    /** Cells edited by the user (row identity + column), for the columns marking changes */
    private final Set<String> changedCells = new HashSet<>();

    /** Table showing this data (null before the table is built) */
    FlatTable flatTable = null;

    public Model() {
    }

    // Columns ------------------------------------------------------------------------------------

    public void addTableColumn(TableDataColumn column) {
        listColumns.add(column);
        updateVisibleColumns();
    }

    /** Visible column at the model column index */
    public TableDataColumn getColumn(int columnIndex) {
        List<TableDataColumn> columns = visibleColumns;
        return columnIndex >= 0 && columnIndex < columns.size() ? columns.get(columnIndex) : null;
    }

    /** Model index of the visible column with the name, -1 if none */
    public int getColumnIndex(String name) {
        List<TableDataColumn> columns = visibleColumns;
        for (int i = 0; i < columns.size(); i++) {
            if (Objects.equals(columns.get(i).name, name)) return i;
        }
        return -1;
    }

    /** Column (visible or not) with the name */
    public TableDataColumn getTableColumn(String name) {
        for (TableDataColumn column : listColumns) {
            if (Objects.equals(column.name, name)) return column;
        }
        return null;
    }

    void updateVisibleColumns() {
        List<TableDataColumn> columns = new ArrayList<>();
        for (TableDataColumn column : listColumns) {
            if (column.visibility) columns.add(column);
        }
        visibleColumns = columns;
    }

    // Data ---------------------------------------------------------------------------------------

    public void setData(Object[] objects) {
        setData(objects != null ? Arrays.asList(objects) : Collections.emptyList());
    }

    public void setData(Collection<?> objects) {
        update(() -> {
            data = new ArrayList<>();
            if (objects != null) for (Object object : objects) if (object != null) data.add(object);
            changedCells.clear();
        });
    }

    public void clearData() {
        update(() -> {
            data = new ArrayList<>();
            changedCells.clear();
        });
    }

    public void addData(Object object) {
        if (object instanceof Collection) {
            addData((Collection<?>) object);
            return;
        }
        if (object == null) return;
        update(() -> data.add(object));
    }

    public void addData(Object[] objects) {
        if (objects != null) addData(Arrays.asList(objects));
    }

    public void addData(Collection<?> objects) {
        if (objects == null) return;
        update(() -> {
            for (Object object : objects) if (object != null) data.add(object);
        });
    }

    public void removeData(Object object) {
        update(() -> {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) == object) {
                    data.remove(i);
                    return;
                }
            }
            data.remove(object);
        });
    }

    /** Every row (including the ones hidden by the filter), in display order */
    public Object[] getData() {
        synchronized (lock) {
            return data.toArray();
        }
    }

    /** Row shown at the index */
    public Object getData(int row) {
        List<Object> current = rows;
        return row >= 0 && row < current.size() ? current.get(row) : null;
    }

    /** Index of the shown row holding the object, -1 if none */
    public int indexOf(Object object) {
        List<Object> current = rows;
        for (int i = 0; i < current.size(); i++) if (current.get(i) == object) return i;
        return current.indexOf(object);
    }

    /** Keeps at most this number of rows (the first ones once sorted); 0 for no limit */
    public void setMaximumRows(int maximumRows) {
        this.maximumRows = Math.max(0, maximumRows);
        update(() -> {
        });
    }

    /** Sorts the rows by the column */
    public void sort(String nameColumn, boolean ascendent) {
        properties.sortNameColumn = nameColumn;
        properties.sortAscendent = ascendent;
        update(() -> {
        });
    }

    /** Hides the rows that do not pass the predicate (null shows every row) */
    public void setFilter(Predicate<Object> filter) {
        update(() -> this.filter = filter);
    }

    // Changes made by the user --------------------------------------------------------------------

    boolean isChanged(Object row, TableDataColumn column) {
        synchronized (lock) {
            return changedCells.contains(System.identityHashCode(row) + "@" + listColumns.indexOf(column));
        }
    }

    private void markChanged(Object row, TableDataColumn column) {
        synchronized (lock) {
            changedCells.add(System.identityHashCode(row) + "@" + listColumns.indexOf(column));
        }
    }

    // Update of the rows ------------------------------------------------------------------------

    private void update(Runnable change) {
        Object[] selected = flatTable != null ? flatTable.getSelectedData() : new Object[0];
        synchronized (lock) {
            change.run();
            sortData();
            if (maximumRows > 0 && data.size() > maximumRows) data = new ArrayList<>(data.subList(0, maximumRows));
            List<Object> shown = new ArrayList<>();
            for (Object object : data) {
                try {
                    if (filter == null || filter.test(object)) shown.add(object);
                } catch (Exception e) {
                    shown.add(object);
                }
            }
            rows = Collections.unmodifiableList(shown);
        }
        if (SwingUtilities.isEventDispatchThread()) {
            changed(selected);
        } else {
            SwingUtilities.invokeLater(() -> changed(selected));
        }
    }

    private void changed(Object[] selected) {
        if (flatTable != null) {
            flatTable.dataChanged(selected);
        } else {
            fireTableDataChanged();
        }
    }

    private void sortData() {
        TableDataColumn column = properties.sortNameColumn != null ? getTableColumn(properties.sortNameColumn) : null;
        if (column == null) return;
        Comparator<Object> comparator = (a, b) -> compareValues(column.getValue(a), column.getValue(b));
        if (!properties.sortAscendent) comparator = comparator.reversed();
        data.sort(comparator);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            try {
                return ((Comparable) a).compareTo(b);
            } catch (Exception e) {
                // Compare the texts
            }
        }
        String textA = a.toString();
        String textB = b.toString();
        Double numberA = parseNumber(textA);
        Double numberB = parseNumber(textB);
        if (numberA != null && numberB != null) return Double.compare(numberA, numberB);
        if (numberA != null) return -1;
        if (numberB != null) return 1;
        return textA.compareToIgnoreCase(textB);
    }

    /** Number written in the text, null if it is not a number */
    private static Double parseNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // AbstractTableModel -----------------------------------------------------------------------

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return visibleColumns.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        TableDataColumn column = getColumn(columnIndex);
        return column != null && column.name != null ? column.name : "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Object.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        TableDataColumn column = getColumn(columnIndex);
        return column != null ? column.getValue(getData(rowIndex)) : null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        TableDataColumn column = getColumn(columnIndex);
        if (column == null || !column.editable || column.field == null) return false;
        return flatTable == null || flatTable.isCellEditingEnabled();
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        TableDataColumn column = getColumn(columnIndex);
        Object row = getData(rowIndex);
        if (column == null || row == null) return;
        Object old = column.getValue(row);
        if (Objects.equals(old, value)) return;
        if (column.setValue(row, value)) {
            if (column.markChanges) markChanged(row, column);
            fireTableRowsUpdated(rowIndex, rowIndex);
            if (flatTable != null) flatTable.fireModified(row);
        }
    }
}
