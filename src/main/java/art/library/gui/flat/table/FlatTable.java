package art.library.gui.flat.table;

import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheck;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Flat table of beans. Usage:
 * <pre>
 * FlatTable table = new FlatTable("table");
 * table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric("Name", "name", 1f, false, true, SwingConstants.LEFT));
 * table.initialise();                                   // builds the columns
 * table.tableData.properties.sortNameColumn = "Name";   // sorting applied to the data set from now on
 * table.addFlatTableListener(listener);                 // selection, double click, edition events
 * table.tableData.setData(beans);                       // rows (the selection of the same beans is kept)
 * </pre>
 * {@link #table} is the Swing JTable (selection mode, header ...). A cell is editable while the table is
 * editable ({@link #setEditable}, as {@link #allowEditing}) and its column is editable.
 * Clicking a header sorts by that column.
 */
public class FlatTable extends FlatPanel {

    private static final long serialVersionUID = 1L;

    /** Columns and rows */
    public final Model tableData = new Model();
    /** Swing table */
    public final JTable table;
    /** Default renderer of the cells */
    public FlatCellRender tableCellRender;
    /** Listeners of the table events */
    public final List<FlatTableListener> listFlatTableListener = new CopyOnWriteArrayList<>();

    protected final FlatScrollPane scrollPane;
    protected FlatTableLook tableLook;

    private boolean editable = true;
    private boolean newable = true;
    private boolean deletable = true;
    private boolean indexable = false;
    private boolean notifySelection = true;
    private boolean initialised = false;

    private final Map<String, FlatCellRender> mapRenders = new HashMap<>();
    private FlatCellRender renderAllColumns = null;
    private final MyRowIndex rowIndex = new MyRowIndex();
    private final MyHeaderRender headerRender = new MyHeaderRender();

    public FlatTable() {
        this("table");
    }

    /** Table whose look is read from the look keys "name.…" (default "table.…") */
    public FlatTable(String name) {
        super();
        setName(name);
        tableLook = new FlatTableLook(name);
        tableData.flatTable = this;

        table = new MyJTable();
        table.setAutoCreateColumnsFromModel(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setFillsViewportHeight(true);
        table.setShowVerticalLines(false);
        table.setShowHorizontalLines(true);
        table.setIntercellSpacing(new Dimension(0, 1));
        table.getTableHeader().setReorderingAllowed(false);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Enter keeps the selection: the callers act on the selected rows when it is typed
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");

        tableCellRender = new FlatCellRender(this);

        scrollPane = new FlatScrollPane(table);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        events();

        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        applyTableLook();
    }

    // Building -----------------------------------------------------------------------------------

    /** Builds the columns defined in {@link #tableData}; call it after adding the columns */
    public void initialise() {
        tableData.updateVisibleColumns();
        while (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().removeColumn(table.getColumnModel().getColumn(0));
        }
        for (int i = 0; i < tableData.getColumnCount(); i++) {
            TableDataColumn dataColumn = tableData.getColumn(i);
            TableColumn column = new TableColumn(i);
            column.setHeaderValue(dataColumn.name);
            column.setIdentifier(dataColumn.name);
            column.setMinWidth(Math.max(0, dataColumn.minWidth));
            column.setMaxWidth(Math.max(dataColumn.minWidth, dataColumn.maxWidth));
            column.setPreferredWidth(Math.max(dataColumn.minWidth, 75));
            column.setHeaderRenderer(headerRender);
            column.setCellEditor(createEditor(dataColumn));
            table.getColumnModel().addColumn(column);
        }
        initialised = true;
        applyRenders();
        tableData.fireTableDataChanged();
        layoutColumns();
        configureColumnHeader();
        applyTableLook();
        revalidate();
        repaint();
    }

    /** Renderer of the cells of the column with that name */
    public void setFlatCellRender(String nameColumn, FlatCellRender render) {
        mapRenders.put(nameColumn, render);
        applyRenders();
    }

    /** Renderer of the cells of every column */
    public void setFlatCellRender(FlatCellRender render) {
        renderAllColumns = render;
        applyRenders();
    }

    private void applyRenders() {
        if (!initialised) return;
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            TableDataColumn dataColumn = tableData.getColumn(column.getModelIndex());
            FlatCellRender render = dataColumn != null ? mapRenders.get(dataColumn.name) : null;
            if (render == null) render = renderAllColumns;
            if (render == null) render = tableCellRender;
            column.setCellRenderer(render);
        }
        table.repaint();
    }

    // Look ---------------------------------------------------------------------------------------

    public FlatTableLook getLook() {
        return tableLook;
    }

    @Override
    public void revalidate() {
        applyTableLook();
        super.revalidate();
    }

    private void applyTableLook() {
        if (tableLook == null || table == null || scrollPane == null) return;
        if (!Objects.equals(table.getBackground(), tableLook.colorBackground)) table.setBackground(tableLook.colorBackground);
        if (!Objects.equals(table.getForeground(), tableLook.cellColorForeground)) table.setForeground(tableLook.cellColorForeground);
        if (!Objects.equals(table.getFont(), tableLook.cellFont)) table.setFont(tableLook.cellFont);
        if (!Objects.equals(table.getGridColor(), tableLook.colorGrid)) table.setGridColor(tableLook.colorGrid);
        if (table.getRowHeight() != tableLook.rowHeight) table.setRowHeight(tableLook.rowHeight);
        table.setSelectionBackground(tableLook.cellColorBackgroundSelected);
        table.setSelectionForeground(tableLook.cellColorForegroundSelected);
        scrollPane.getViewport().setBackground(tableLook.colorBackground);
        if (table.getTableHeader() != null) table.getTableHeader().setBackground(tableLook.headerColorBackground);
    }

    // Modes --------------------------------------------------------------------------------------

    /** Editing mode (e.g. the edit button of a window) */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) stopEditing();
        table.repaint();
    }

    /** Whether the cells of the table can be edited now: the edit mode (setEditable(true)) allows them again */
    public void allowEditing(boolean allow) {
        setEditable(allow);
    }

    /** Whether the Insert key requests a new row (see {@link FlatTableListener#add}) */
    public void setNewable(boolean newable) {
        this.newable = newable;
    }

    /** Whether the Delete key requests deleting the selected rows (see {@link FlatTableListener#delete}) */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /** Shows the row numbers at the left */
    public void setIndexable(boolean indexable) {
        this.indexable = indexable;
        scrollPane.setRowHeaderView(indexable ? rowIndex : null);
        rowIndex.revalidate();
    }

    boolean isCellEditingEnabled() {
        return editable && table.isEnabled();
    }

    private void stopEditing() {
        if (table.isEditing() && !table.getCellEditor().stopCellEditing()) table.getCellEditor().cancelCellEditing();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        table.setEnabled(enabled);
        if (!enabled) stopEditing();
    }

    // Data and selection ---------------------------------------------------------------------------

    /** Every row bean (also the ones hidden by a filter), in display order */
    public Object[] getData() {
        return tableData.getData();
    }

    /** Beans of the selected rows */
    public Object[] getSelectedData() {
        int[] rows = table.getSelectedRows();
        List<Object> result = new ArrayList<>();
        for (int row : rows) {
            Object object = tableData.getData(row);
            if (object != null) result.add(object);
        }
        return result.toArray();
    }

    public void clearSelection() {
        table.clearSelection();
    }

    /** Selects the row (display index) and scrolls to it */
    public void setSelectedRow(int row) {
        if (row < 0 || row >= table.getRowCount()) return;
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /** Selects the rows holding the beans */
    public void setSelectedObjects(Object[] objects) {
        ListSelectionModel selection = table.getSelectionModel();
        notifySelection = false;
        try {
            selection.clearSelection();
            if (objects != null) {
                for (Object object : objects) {
                    int row = tableData.indexOf(object);
                    if (row >= 0) selection.addSelectionInterval(row, row);
                }
            }
        } finally {
            notifySelection = true;
        }
        fireSelection();
        int first = table.getSelectedRow();
        if (first >= 0) table.scrollRectToVisible(table.getCellRect(first, 0, true));
    }

    /** Visible area of the table (to restore it after a reload) */
    public Rectangle getScrollPosition() {
        return table.getVisibleRect();
    }

    public void setScrollPosition(Rectangle rectangle) {
        if (rectangle != null) table.scrollRectToVisible(rectangle);
    }

    /** Called by the model after the rows changed: keeps the selection of the same beans */
    void dataChanged(Object[] previousSelection) {
        notifySelection = false;
        try {
            if (table.isEditing()) table.getCellEditor().cancelCellEditing();
            tableData.fireTableDataChanged();
            ListSelectionModel selection = table.getSelectionModel();
            for (Object object : previousSelection) {
                int row = tableData.indexOf(object);
                if (row >= 0) selection.addSelectionInterval(row, row);
            }
        } finally {
            notifySelection = true;
        }
        Object[] current = getSelectedData();
        if (!sameObjects(current, previousSelection)) fireSelection();
        rowIndex.revalidate();
        rowIndex.repaint();
        table.repaint();
    }

    private static boolean sameObjects(Object[] a, Object[] b) {
        if (a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) if (a[i] != b[i] && !Objects.equals(a[i], b[i])) return false;
        return true;
    }

    // Listeners --------------------------------------------------------------------------------

    public void addFlatTableListener(FlatTableListener listener) {
        if (listener != null) listFlatTableListener.add(listener);
    }

    public void removeFlatTableListener(FlatTableListener listener) {
        listFlatTableListener.remove(listener);
    }

    private void fireSelection() {
        Object[] selected = getSelectedData();
        for (FlatTableListener listener : listFlatTableListener) {
            try {
                listener.selection(selected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void fireModified(Object object) {
        for (FlatTableListener listener : listFlatTableListener) {
            try {
                listener.modified(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void events() {
        table.getSelectionModel().addListSelectionListener(event -> {
            if (!event.getValueIsAdjusting() && notifySelection) fireSelection();
        });

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                if (event.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(event)) return;
                int row = table.rowAtPoint(event.getPoint());
                if (row < 0) return;
                Object[] selected = getSelectedData();
                for (FlatTableListener listener : listFlatTableListener) {
                    try {
                        listener.doubleClick(selected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                if (!editable) return;
                if (event.getKeyCode() == KeyEvent.VK_INSERT && newable) {
                    int row = table.getSelectedRow() >= 0 ? table.getSelectedRow() : table.getRowCount();
                    for (FlatTableListener listener : listFlatTableListener) listener.add(row);
                } else if (event.getKeyCode() == KeyEvent.VK_DELETE && deletable && !table.isEditing()) {
                    Object[] selected = getSelectedData();
                    if (selected.length == 0) return;
                    for (FlatTableListener listener : listFlatTableListener) listener.delete(selected, event);
                }
            }
        });

        if (table.getTableHeader() != null) {
            table.getTableHeader().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    JTableHeader header = (JTableHeader) event.getSource();
                    if (!SwingUtilities.isLeftMouseButton(event) || header.getResizingColumn() != null) return;
                    int column = header.columnAtPoint(event.getPoint());
                    if (column < 0) return;
                    TableDataColumn dataColumn = tableData.getColumn(table.convertColumnIndexToModel(column));
                    if (dataColumn == null) return;
                    boolean ascendent = !Objects.equals(dataColumn.name, tableData.properties.sortNameColumn) || !tableData.properties.sortAscendent;
                    tableData.sort(dataColumn.name, ascendent);
                    header.repaint();
                }
            });
        }

        table.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent event) {
                layoutColumns();
            }
        });
    }

    // Columns ------------------------------------------------------------------------------------

    /**
     * Shares the width of the table: columns with a pixel range keep it, the others get the rest in
     * proportion to their relative width.
     */
    private void layoutColumns() {
        int width = table.getWidth();
        if (width <= 0 || table.getColumnModel().getColumnCount() == 0) return;
        int count = table.getColumnModel().getColumnCount();
        int[] widths = new int[count];
        float weights = 0;
        int fixed = 0;
        for (int i = 0; i < count; i++) {
            TableDataColumn dataColumn = tableData.getColumn(table.getColumnModel().getColumn(i).getModelIndex());
            if (dataColumn.widht <= 0) {
                widths[i] = dataColumn.minWidth > 0 ? dataColumn.minWidth : Math.min(75, dataColumn.maxWidth);
                fixed += widths[i];
            } else {
                weights += dataColumn.widht;
            }
        }
        int rest = Math.max(0, width - fixed);
        for (int i = 0; i < count; i++) {
            TableDataColumn dataColumn = tableData.getColumn(table.getColumnModel().getColumn(i).getModelIndex());
            if (dataColumn.widht > 0) {
                int columnWidth = Math.round(rest * dataColumn.widht / weights);
                widths[i] = Math.max(dataColumn.minWidth, Math.min(dataColumn.maxWidth, columnWidth));
            }
        }
        boolean changed = false;
        for (int i = 0; i < count; i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            if (column.getPreferredWidth() != widths[i]) {
                column.setPreferredWidth(widths[i]);
                changed = true;
            }
        }
        if (changed) {
            table.doLayout();
            table.repaint();
            if (table.getTableHeader() != null) table.getTableHeader().repaint();
        }
    }

    /** Component shown above the rows (the header); subclasses may add to it */
    protected void configureColumnHeader() {
        if (table.getTableHeader() != null) scrollPane.setColumnHeaderView(table.getTableHeader());
    }

    // Editors ------------------------------------------------------------------------------------

    private TableCellEditor createEditor(TableDataColumn dataColumn) {
        switch (dataColumn.editorType) {
            case TableDataColumn.EDITOR_BOOLEAN:
                FlatCheck check = new FlatCheck();
                check.getLook().horizontalAlignment = SwingConstants.CENTER;
                check.revalidate();
                return new DefaultCellEditor(check);
            case TableDataColumn.EDITOR_NUMERIC:
                return new MyTextEditor(dataColumn);
            case TableDataColumn.EDITOR_DATETIME:
                return new MyDateEditor(dataColumn);
            case TableDataColumn.EDITOR_BUTTON_COLOR:
                return new MyColorEditor(dataColumn);
            case TableDataColumn.EDITOR_ALPHANUMERIC:
            default:
                return new MyTextEditor(dataColumn);
        }
    }

    /** Text editor; numeric columns only accept numbers within the column range */
    private class MyTextEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 1L;
        private final TableDataColumn dataColumn;
        private final FlatTextField textField;

        MyTextEditor(TableDataColumn dataColumn) {
            super(new FlatTextField());
            this.dataColumn = dataColumn;
            this.textField = (FlatTextField) getComponent();
            this.textField.setHorizontalAlignment(dataColumn.horizontalAlingment);
            setClickCountToStart(2);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            textField.setForeground(tableLook.cellColorForeground);
            return component;
        }

        @Override
        public boolean stopCellEditing() {
            boolean numeric = dataColumn.numeric || dataColumn.editorType == TableDataColumn.EDITOR_NUMERIC;
            if (numeric) {
                try {
                    double value = Double.parseDouble(textField.getText().trim().replace(',', '.'));
                    if (dataColumn.minValue < dataColumn.maxValue && (value < dataColumn.minValue || value > dataColumn.maxValue)) {
                        textField.setForeground(Color.red);
                        return false;
                    }
                } catch (NumberFormatException e) {
                    textField.setForeground(Color.red);
                    return false;
                }
            }
            return super.stopCellEditing();
        }
    }

    /** Editor of timestamps, typed with the column date format */
    private class MyDateEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 1L;
        private final TableDataColumn dataColumn;
        private final FlatTextField textField;
        private Object original;

        MyDateEditor(TableDataColumn dataColumn) {
            super(new FlatTextField());
            this.dataColumn = dataColumn;
            this.textField = (FlatTextField) getComponent();
            setClickCountToStart(2);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            original = value;
            textField.setText(dataColumn.format(value));
            textField.setForeground(tableLook.cellColorForeground);
            return component;
        }

        @Override
        public Object getCellEditorValue() {
            try {
                return new SimpleDateFormat(dataColumn.format).parse(textField.getText().trim()).getTime();
            } catch (Exception e) {
                return original;
            }
        }

        @Override
        public boolean stopCellEditing() {
            try {
                new SimpleDateFormat(dataColumn.format).parse(textField.getText().trim());
            } catch (Exception e) {
                textField.setForeground(Color.red);
                return false;
            }
            return super.stopCellEditing();
        }
    }

    /** Colour cells: a button opening a colour chooser */
    private class MyColorEditor extends AbstractCellEditor implements TableCellEditor {
        private static final long serialVersionUID = 1L;
        private final TableDataColumn dataColumn;
        private final FlatButton button = new FlatButton();
        private Object value;
        private Object row;

        MyColorEditor(TableDataColumn dataColumn) {
            this.dataColumn = dataColumn;
            button.addActionListener(event -> {
                Color current = value instanceof Color ? (Color) value : value instanceof Number ? new Color(((Number) value).intValue()) : Color.white;
                Color color = JColorChooser.showDialog(button, dataColumn.name, current);
                if (color != null) value = value instanceof Color ? color : Integer.valueOf(color.getRGB() & 0xffffff);
                fireEditingStopped();
                for (FlatTableListener listener : listFlatTableListener) listener.button(dataColumn, new Object[]{row});
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.value = value;
            this.row = tableData.getData(row);
            Color color = value instanceof Color ? (Color) value : value instanceof Number ? new Color(((Number) value).intValue()) : null;
            button.getLook().opaque = color != null;
            if (color != null) button.getLook().colorBackground = color;
            button.revalidate();
            return button;
        }

        @Override
        public Object getCellEditorValue() {
            return value;
        }
    }

    // Components ---------------------------------------------------------------------------------

    private class MyJTable extends JTable {
        private static final long serialVersionUID = 1L;

        MyJTable() {
            super(tableData);
        }

        @Override
        protected void configureEnclosingScrollPane() {
            super.configureEnclosingScrollPane();
            if (scrollPane != null) configureColumnHeader();
        }

        @Override
        public String getToolTipText(MouseEvent event) {
            int row = rowAtPoint(event.getPoint());
            int column = columnAtPoint(event.getPoint());
            if (row < 0 || column < 0) return null;
            TableDataColumn dataColumn = tableData.getColumn(convertColumnIndexToModel(column));
            if (dataColumn == null) return null;
            String text = dataColumn.format(tableData.getValueAt(row, convertColumnIndexToModel(column)));
            return text.isEmpty() ? null : text;
        }
    }

    /** Header cells: column name with the sorting mark */
    private class MyHeaderRender implements TableCellRenderer {
        private final FlatLabel label = new FlatLabel();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            TableDataColumn dataColumn = tableData.getColumn(table.convertColumnIndexToModel(column));
            String text = value != null ? value.toString() : "";
            if (dataColumn != null && Objects.equals(dataColumn.name, tableData.properties.sortNameColumn)) {
                text += tableData.properties.sortAscendent ? "  \u25B2" : "  \u25BC";
            }
            label.setText(text);
            label.getLook().font = tableLook.headerFont;
            label.getLook().opaque = true;
            label.getLook().colorBackground = tableLook.headerColorBackground;
            label.getLook().colorForeground = tableLook.headerColorForeground;
            label.getLook().horizontalAlignment = SwingConstants.CENTER;
            label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, column < table.getColumnCount() - 1 ? 1 : 0, tableLook.headerColorBorder));
            label.setToolTipText(dataColumn != null ? dataColumn.tooltip : null);
            label.setPreferredSize(new Dimension(10, tableLook.headerHeight));
            label.revalidate();
            return label;
        }
    }

    /** Row numbers shown at the left when the table is indexable */
    private class MyRowIndex extends JComponent {
        private static final long serialVersionUID = 1L;

        @Override
        public Dimension getPreferredSize() {
            FontMetrics metrics = getFontMetrics(tableLook.cellFont);
            int width = metrics.stringWidth(String.valueOf(Math.max(1, table.getRowCount()))) + 12;
            return new Dimension(Math.max(30, width), table.getPreferredSize().height);
        }

        @Override
        protected void paintComponent(Graphics g) {
            Rectangle clip = g.getClipBounds();
            g.setColor(tableLook.headerColorBackground);
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
            g.setColor(tableLook.headerColorBorder);
            g.drawLine(getWidth() - 1, clip.y, getWidth() - 1, clip.y + clip.height);
            g.setFont(tableLook.cellFont);
            g.setColor(tableLook.headerColorForeground);
            FontMetrics metrics = g.getFontMetrics();
            int rowHeight = table.getRowHeight();
            int first = Math.max(0, clip.y / rowHeight);
            int last = Math.min(table.getRowCount() - 1, (clip.y + clip.height) / rowHeight);
            for (int row = first; row <= last; row++) {
                String text = String.valueOf(row + 1);
                int x = (getWidth() - metrics.stringWidth(text)) / 2;
                int y = row * rowHeight + (rowHeight + metrics.getAscent() - metrics.getDescent()) / 2;
                g.drawString(text, x, y);
            }
        }
    }
}
