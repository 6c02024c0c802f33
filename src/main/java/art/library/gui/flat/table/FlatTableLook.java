package art.library.gui.flat.table;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;

import java.awt.Color;
import java.awt.Font;

/**
 * Look of a {@link FlatTable}: background, cells (normal and selected) and header. Values come from
 * {@link FlatGUI#lookDesign} keys "&lt;name&gt;.…" (e.g. "table.cell.color.background"), falling back to
 * the "table.…" keys and then to the general label/button look. It is the panel look of the table. Change the fields and call
 * revalidate() on the table to show them.
 */
public class FlatTableLook extends FlatPanel.Look {

    public Color colorBackground;
    public Color colorGrid;

    public Font cellFont;
    public boolean cellOpaque;
    public Color cellColorBackground;
    public Color cellColorForeground;
    /** Foreground of the cells edited by the user in columns marking changes */
    public Color cellColorForegroundChanged;

    public Font cellFontSelected;
    public boolean cellOpaqueSelected;
    public Color cellColorBackgroundSelected;
    public Color cellColorForegroundSelected;

    public Font headerFont;
    public Color headerColorBackground;
    public Color headerColorForeground;
    public Color headerColorBorder;

    public int rowHeight;
    public int headerHeight;

    public FlatTableLook() {
        this("table");
    }

    public FlatTableLook(String name) {
        String prefix = name != null && !name.isEmpty() ? name : "table";

        colorBackground = color(prefix, "color.background", Color.white);
        colorGrid = color(prefix, "color.grid", new Color(235, 235, 235));
        background = colorBackground;
        colorBorder = FlatGUI.lookDesign.getColor("panel.color.border");

        Font font = font(prefix, "cell.font", FlatGUI.lookDesign.getFont("label.font"));
        if (font == null) font = new Font("Dialog", Font.PLAIN, 12);
        cellFont = font;
        cellOpaque = false;
        cellColorBackground = color(prefix, "cell.color.background", colorBackground);
        cellColorForeground = color(prefix, "cell.color.foreground", orDefault(FlatGUI.lookDesign.getColor("label.color.foreground"), Color.darkGray));
        cellColorForegroundChanged = color(prefix, "cell.color.foreground.changed", new Color(200, 60, 60));

        cellFontSelected = font(prefix, "cell.font.selected", font);
        cellOpaqueSelected = true;
        cellColorBackgroundSelected = color(prefix, "cell.color.background.selected",
                orDefault(FlatGUI.lookDesign.getColor("button.color.selected.background"), new Color(223, 235, 255)));
        cellColorForegroundSelected = color(prefix, "cell.color.foreground.selected",
                orDefault(FlatGUI.lookDesign.getColor("button.color.selected.foreground"), new Color(45, 102, 187)));

        Font bold = FlatGUI.lookDesign.getFont("button.font");
        headerFont = font(prefix, "header.font", bold != null ? bold : font.deriveFont(Font.BOLD));
        headerColorBackground = color(prefix, "header.color.background",
                orDefault(FlatGUI.lookDesign.getColor("panel.color.background"), new Color(245, 245, 245)));
        headerColorForeground = color(prefix, "header.color.foreground", cellColorForeground);
        headerColorBorder = color(prefix, "header.color.border",
                orDefault(FlatGUI.lookDesign.getColor("panel.color.border"), new Color(200, 200, 200)));

        rowHeight = integer(prefix, "row.height", 24);
        headerHeight = integer(prefix, "header.height", 26);
    }

    private static Color orDefault(Color color, Color defaultColor) {
        return color != null ? color : defaultColor;
    }

    private static Color color(String prefix, String key, Color defaultColor) {
        Color color = FlatGUI.lookDesign.getColor(prefix + "." + key);
        if (color == null) color = FlatGUI.lookDesign.getColor("table." + key);
        return color != null ? color : defaultColor;
    }

    private static Font font(String prefix, String key, Font defaultFont) {
        Font font = FlatGUI.lookDesign.getFont(prefix + "." + key);
        if (font == null) font = FlatGUI.lookDesign.getFont("table." + key);
        return font != null ? font : defaultFont;
    }

    private static int integer(String prefix, String key, int defaultValue) {
        int value = FlatGUI.lookDesign.getInteger(prefix + "." + key);
        if (value <= 0) value = FlatGUI.lookDesign.getInteger("table." + key);
        return value > 0 ? value : defaultValue;
    }
}
