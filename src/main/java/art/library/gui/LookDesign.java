package art.library.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/**
 * Look values (colours, fonts, cursors, sizes) of the flat components, read by key,
 * e.g. "panel.color.background" or "label.font".
 */
public class LookDesign {

    private final Map<String, Object> values = new HashMap<>();

    public LookDesign() {
        Color accent = new Color(72, 129, 211);
        Color text = new Color(60, 60, 60);
        Color border = new Color(200, 200, 200);
        Color background = new Color(245, 245, 245);

        Font font = new Font("Dialog", Font.PLAIN, 12);
        Font bold = new Font("Dialog", Font.BOLD, 12);

        // Panels and windows
        set("panel.color.background", background);
        set("panel.color.border", border);
        set("window.color.background", Color.white);
        set("window.color.background.content", background);
        set("window.button.close.color.background.disabled", new Color(220, 220, 220));

        // Labels and titles
        set("label.font", font);
        set("label.color.foreground", text);
        set("label.color.background", background);
        set("label.color.border", border);
        set("title.font", bold.deriveFont(14f));
        set("title.color.foreground", accent);
        set("title.color.background", Color.white);

        // Buttons
        set("button.font", bold);
        set("button.color.background", background);
        set("button.color.foreground", text);
        set("button.color.selected.background", new Color(223, 235, 255));
        set("button.color.selected.foreground", accent);
        set("button.color.rollover.background", new Color(235, 242, 255));
        set("button.color.rollover.foreground", accent);
        set("button.color.disabled.background", background);
        set("button.color.disabled.foreground", new Color(170, 170, 170));
        set("button.color.border", border);

        // Text components
        set("textfield.font", font);
        set("textfield.color.background", Color.white);
        set("textfield.color.foreground", text);
        set("textfield.color.selected.background", accent);
        set("textfield.color.selected.foreground", Color.white);
        set("textfield.color.border", border);

        // Tables, tabs, menus, tooltips
        set("table.color.background", Color.white);
        set("tab.color.background", background);
        set("tab.color.background.selected", Color.white);
        set("tab.color.foreground.selected", accent);
        set("popupmenu.border.color", new Color(160, 160, 160));
        set("popupmenu.border.thickness", 1);
        set("menu.color.background", Color.white);
        set("tooltip.color.background", new Color(255, 255, 225));
        set("tooltip.color.foreground", text);

        // Toasts (information, warning, error)
        set("toast.color.information", new Color(60, 150, 90));
        set("toast.color.warning", new Color(230, 150, 40));
        set("toast.color.error", new Color(200, 60, 60));

        // Cursors
        set("cursor.normal", Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        set("cursor.hand", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        set("cursor.rollover", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        set("cursor.pressed", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        set("cursor.scope", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        set("cursor.action", Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        set("cursor.drag", Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Color getColor(String key) {
        Object value = values.get(key);
        return value instanceof Color ? (Color) value : null;
    }

    public Font getFont(String key) {
        Object value = values.get(key);
        return value instanceof Font ? (Font) value : null;
    }

    public Cursor getCursor(String key) {
        Object value = values.get(key);
        return value instanceof Cursor ? (Cursor) value : Cursor.getDefaultCursor();
    }

    public int getInteger(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

}
