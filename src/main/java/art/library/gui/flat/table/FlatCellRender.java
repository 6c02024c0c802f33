package art.library.gui.flat.table;

import art.library.gui.flat.FlatCheck;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer of a {@link FlatTable}. It holds flat labels and checks styled with the table look
 * (normal and selected); the default rendering shows text values with the column alignment, booleans as
 * checks, timestamps with the column date format and colours as swatches. Subclasses customise the
 * components in their constructor and/or override getTableCellRendererComponent.
 */
public class FlatCellRender implements TableCellRenderer {

    protected final FlatTable flatTable;

    public FlatLabel flatLabel = new FlatLabel();
    public FlatLabel flatLabelSelected = new FlatLabel();
    public FlatCheck flatCheck = new FlatCheck();
    public FlatCheck flatCheckSelected = new FlatCheck();

    public FlatCellRender(FlatTable flatTable) {
        this.flatTable = flatTable;
        FlatTableLook look = flatTable.getLook();

        flatLabel.getLook().font = look.cellFont;
        flatLabel.getLook().opaque = look.cellOpaque;
        flatLabel.getLook().colorBackground = look.cellColorBackground;
        flatLabel.getLook().colorForeground = look.cellColorForeground;
        flatLabel.getLook().margin = new java.awt.Insets(0, 4, 0, 4);
        flatLabel.revalidate();

        flatLabelSelected.getLook().font = look.cellFontSelected;
        flatLabelSelected.getLook().opaque = look.cellOpaqueSelected;
        flatLabelSelected.getLook().colorBackground = look.cellColorBackgroundSelected;
        flatLabelSelected.getLook().colorForeground = look.cellColorForegroundSelected;
        flatLabelSelected.getLook().margin = new java.awt.Insets(0, 4, 0, 4);
        flatLabelSelected.revalidate();

        flatCheck.getLook().font = look.cellFont;
        flatCheck.getLook().opaque = look.cellOpaque;
        flatCheck.getLook().colorBackground = look.cellColorBackground;
        flatCheck.getLook().colorForeground = look.cellColorForeground;
        flatCheck.getLook().horizontalAlignment = SwingConstants.CENTER;
        flatCheck.revalidate();

        flatCheckSelected.getLook().font = look.cellFontSelected;
        flatCheckSelected.getLook().opaque = look.cellOpaqueSelected;
        flatCheckSelected.getLook().colorBackground = look.cellColorBackgroundSelected;
        flatCheckSelected.getLook().colorForeground = look.cellColorForegroundSelected;
        flatCheckSelected.getLook().horizontalAlignment = SwingConstants.CENTER;
        flatCheckSelected.revalidate();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        FlatTableLook look = flatTable.getLook();
        TableDataColumn dataColumn = flatTable.tableData.getColumn(table.convertColumnIndexToModel(column));

        // Booleans as checks
        if (value instanceof Boolean && (dataColumn == null || dataColumn.renderType == TableDataColumn.RENDER_BOOLEAN
                || dataColumn.renderType == TableDataColumn.RENDER_ALPHANUMERIC)) {
            FlatCheck check = isSelected ? flatCheckSelected : flatCheck;
            check.getLook().opaque = isSelected ? look.cellOpaqueSelected : look.cellOpaque;
            check.getLook().colorBackground = isSelected ? look.cellColorBackgroundSelected : look.cellColorBackground;
            check.getLook().colorForeground = isSelected ? look.cellColorForegroundSelected : look.cellColorForeground;
            check.setSelected((Boolean) value);
            check.setEnabled(table.isEnabled());
            check.revalidate();
            return check;
        }

        FlatLabel label = isSelected ? flatLabelSelected : flatLabel;
        label.getLook().font = isSelected ? look.cellFontSelected : look.cellFont;
        label.getLook().opaque = isSelected ? look.cellOpaqueSelected : look.cellOpaque;
        label.getLook().colorBackground = isSelected ? look.cellColorBackgroundSelected : look.cellColorBackground;
        label.getLook().colorForeground = isSelected ? look.cellColorForegroundSelected : look.cellColorForeground;
        label.getLook().horizontalAlignment = dataColumn != null ? dataColumn.horizontalAlingment : SwingConstants.LEFT;
        label.setIcon((Icon) null);
        label.setBorder(null);

        if (dataColumn != null && dataColumn.renderType == TableDataColumn.RENDER_BUTTON_COLOR) {
            // Colour swatch
            Color color = value instanceof Color ? (Color) value : value instanceof Number ? new Color(((Number) value).intValue()) : null;
            label.setText("");
            if (color != null) {
                label.getLook().opaque = true;
                label.getLook().colorBackground = color;
                label.setBorder(BorderFactory.createMatteBorder(3, 6, 3, 6, isSelected ? look.cellColorBackgroundSelected : look.colorBackground));
            }
            label.revalidate();
            return label;
        }

        if (dataColumn != null && dataColumn.markChanges && flatTable.tableData.isChanged(flatTable.tableData.getData(row), dataColumn)) {
            label.getLook().colorForeground = look.cellColorForegroundChanged;
        }

        label.setText(dataColumn != null ? dataColumn.format(value) : value != null ? value.toString() : "");
        label.revalidate();
        return label;
    }
}
