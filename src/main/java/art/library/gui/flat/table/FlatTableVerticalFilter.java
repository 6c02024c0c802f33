package art.library.gui.flat.table;

import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

/**
 * {@link FlatTable} with a filter per column: a row of text fields under the header, one below each
 * column. A row is shown when, for every non-empty filter, the text of its cell in that column contains
 * the filter text (case insensitive). The filter only hides rows: {@link #getData()} still returns all.
 */
public class FlatTableVerticalFilter extends FlatTable {

    private static final long serialVersionUID = 1L;

    private final MyFilterRow filterRow = new MyFilterRow();
    private final JPanel panelHeader = new JPanel(new BorderLayout());

    public FlatTableVerticalFilter() {
        super();
    }

    public FlatTableVerticalFilter(String name) {
        super(name);
    }

    @Override
    public void initialise() {
        super.initialise();
        filterRow.rebuild();
        configureColumnHeader();
    }

    @Override
    protected void configureColumnHeader() {
        if (filterRow == null || panelHeader == null) {
            super.configureColumnHeader();
            return;
        }
        panelHeader.removeAll();
        panelHeader.setOpaque(false);
        if (table.getTableHeader() != null) panelHeader.add(table.getTableHeader(), BorderLayout.NORTH);
        panelHeader.add(filterRow, BorderLayout.SOUTH);
        scrollPane.setColumnHeaderView(panelHeader);
        panelHeader.revalidate();
    }

    private void applyFilter() {
        List<String> texts = new ArrayList<>();
        List<TableDataColumn> columns = new ArrayList<>();
        for (int i = 0; i < filterRow.fields.size(); i++) {
            String text = filterRow.fields.get(i).getText().trim().toLowerCase(Locale.ROOT);
            if (text.isEmpty()) continue;
            TableDataColumn column = tableData.getColumn(filterRow.modelIndexes.get(i));
            if (column == null) continue;
            texts.add(text);
            columns.add(column);
        }
        if (texts.isEmpty()) {
            tableData.setFilter(null);
            return;
        }
        tableData.setFilter(object -> {
            for (int i = 0; i < texts.size(); i++) {
                String cell = columns.get(i).format(columns.get(i).getValue(object)).toLowerCase(Locale.ROOT);
                if (!cell.contains(texts.get(i))) return false;
            }
            return true;
        });
    }

    /** Text fields placed under the columns, following their widths */
    private class MyFilterRow extends JPanel implements TableColumnModelListener {
        private static final long serialVersionUID = 1L;

        private final List<FlatTextField> fields = new ArrayList<>();
        private final List<Integer> modelIndexes = new ArrayList<>();
        private TableColumnModel columnModel = null;

        MyFilterRow() {
            super(null);
            setOpaque(false);
        }

        void rebuild() {
            if (columnModel != null) columnModel.removeColumnModelListener(this);
            columnModel = table.getColumnModel();
            columnModel.addColumnModelListener(this);
            removeAll();
            fields.clear();
            modelIndexes.clear();
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                FlatTextField field = new FlatTextField();
                field.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, tableLook.headerColorBorder));
                field.setToolTipText(String.valueOf(columnModel.getColumn(i).getHeaderValue()));
                field.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        applyFilter();
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        applyFilter();
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        applyFilter();
                    }
                });
                fields.add(field);
                modelIndexes.add(columnModel.getColumn(i).getModelIndex());
                add(field);
            }
            revalidate();
            repaint();
        }

        @Override
        public Dimension getPreferredSize() {
            int width = columnModel != null ? columnModel.getTotalColumnWidth() : 0;
            return new Dimension(width, fields.isEmpty() ? 0 : Math.max(20, tableLook.rowHeight - 2));
        }

        @Override
        public void doLayout() {
            if (columnModel == null) return;
            int x = 0;
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                int width = columnModel.getColumn(i).getWidth();
                int index = modelIndexes.indexOf(columnModel.getColumn(i).getModelIndex());
                if (index >= 0) fields.get(index).setBounds(x, 0, width, getHeight());
                x += width;
            }
        }

        private void columnsChanged() {
            revalidate();
            doLayout();
            repaint();
        }

        @Override
        public void columnAdded(TableColumnModelEvent e) {
        }

        @Override
        public void columnRemoved(TableColumnModelEvent e) {
        }

        @Override
        public void columnMoved(TableColumnModelEvent e) {
            columnsChanged();
        }

        @Override
        public void columnMarginChanged(ChangeEvent e) {
            columnsChanged();
        }

        @Override
        public void columnSelectionChanged(ListSelectionEvent e) {
        }
    }
}
