package art.library.gui.flat;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.net.URL;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.border.Border;

/**
 * Applies a {@link FlatLook} to a Swing component: font, colours, opacity, alignment and border.
 * Each flat component owns one instance; it keeps the border set by the caller and composes it with
 * the line border and margin of the look.
 */
final class FlatLookSupport {

    private Border userBorder;
    private Object[] lastKey;
    private Border lastBorder;

    void setUserBorder(Border border) {
        this.userBorder = border;
    }

    Border getUserBorder() {
        return userBorder;
    }

    /** Border made of the caller's border (or the look's line border) and the look's margin */
    Border getBorder(FlatLook look, boolean line, Color lineColor) {
        Object[] key = {userBorder, line, lineColor, look.margin == null ? null : (Insets) look.margin.clone()};
        if (lastKey == null || !Arrays.equals(key, lastKey)) {
            Border outer = userBorder;
            if (outer == null && line) {
                outer = BorderFactory.createLineBorder(lineColor != null ? lineColor : Color.lightGray);
            } else if (outer == null) {
                // Keep the same size with and without line so the content does not move
                outer = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            }
            Border inner = look.margin == null ? null
                    : BorderFactory.createEmptyBorder(look.margin.top, look.margin.left, look.margin.bottom, look.margin.right);
            lastBorder = inner == null ? outer : BorderFactory.createCompoundBorder(outer, inner);
            lastKey = key;
        }
        return lastBorder;
    }

    /** Colours of the current state of a button: {background, foreground, line colour or null} */
    static Color[] getButtonColors(AbstractButton button, FlatLook look) {
        ButtonModel model = button.getModel();
        Color background = look.colorBackground;
        Color foreground = look.colorForeground;
        boolean line = look.border;
        if (!button.isEnabled()) {
            background = nvl(look.colorBackgroundDisabled, background);
            foreground = nvl(look.colorForegroundDisabled, foreground);
        } else if (model.isPressed() || model.isSelected()) {
            background = nvl(look.colorBackgroundSelected, background);
            foreground = nvl(look.colorForegroundSelected, foreground);
            line = line || look.borderSelected;
        } else if (model.isRollover() || model.isArmed()) {
            background = nvl(look.colorBackgroundRollover, background);
            foreground = nvl(look.colorForegroundRollover, foreground);
            line = line || look.borderRollover;
        }
        return new Color[] {background, foreground, line ? nvl(look.colorBorder, Color.lightGray) : null};
    }

    /** Paints the background of a flat button in its current state and sets its foreground */
    static Color paintButtonBackground(AbstractButton button, FlatLook look, Graphics g) {
        Color[] colors = getButtonColors(button, look);
        if (look.opaque && colors[0] != null) {
            g.setColor(colors[0]);
            g.fillRect(0, 0, button.getWidth(), button.getHeight());
        }
        // Menu item UIs draw their text in the graphics' colour
        g.setColor(nvl(colors[1], button.getForeground()));
        return colors[1];
    }

    /** Paints the line border of a flat button in its current state */
    static void paintButtonLine(AbstractButton button, FlatLook look, FlatLookSupport support, Graphics g) {
        Color line = getButtonColors(button, look)[2];
        if (line != null && support.getUserBorder() == null) {
            g.setColor(line);
            g.drawRect(0, 0, button.getWidth() - 1, button.getHeight() - 1);
        }
    }

    static Color nvl(Color value, Color other) {
        return value != null ? value : other;
    }

    /** Text without the mnemonic mark '&', and the mnemonic character (0 when none) */
    static Object[] parseMnemonic(String text) {
        if (text == null) return new Object[] {null, 0};
        int index = text.indexOf('&');
        if (index < 0 || index == text.length() - 1) return new Object[] {text, 0};
        String clean = text.substring(0, index) + text.substring(index + 1);
        return new Object[] {clean, (int) Character.toUpperCase(clean.charAt(index))};
    }

    /** Applies the label look */
    static void applyLabel(JLabel label, FlatLook look, FlatLookSupport support) {
        if (look.font != null && !look.font.equals(label.getFont())) label.setFont(look.font);
        if (look.colorForeground != null && !look.colorForeground.equals(label.getForeground())) label.setForeground(look.colorForeground);
        if (look.colorBackground != null && !look.colorBackground.equals(label.getBackground())) label.setBackground(look.colorBackground);
        if (look.opaque != label.isOpaque()) label.setOpaque(look.opaque);
        if (look.horizontalAlignment != label.getHorizontalAlignment()) label.setHorizontalAlignment(look.horizontalAlignment);
        if (look.verticalAlignment != label.getVerticalAlignment()) label.setVerticalAlignment(look.verticalAlignment);
        if (look.horizontalTextPosition != label.getHorizontalTextPosition()) label.setHorizontalTextPosition(look.horizontalTextPosition);
        Border border = support.getBorder(look, look.border, look.colorBorder);
        if (border != label.getBorder()) label.setBorder(border);
    }

    /** Applies the button look (the state colours are painted by the button) */
    static void applyButton(AbstractButton button, FlatLook look, FlatLookSupport support) {
        if (look.font != null && !look.font.equals(button.getFont())) button.setFont(look.font);
        if (look.colorBackground != null && !look.colorBackground.equals(button.getBackground())) button.setBackground(look.colorBackground);
        if (button.isContentAreaFilled()) button.setContentAreaFilled(false);
        if (button.isOpaque()) button.setOpaque(false);
        if (look.focus != button.isFocusPainted()) button.setFocusPainted(look.focus);
        if (look.horizontalAlignment != button.getHorizontalAlignment()) button.setHorizontalAlignment(look.horizontalAlignment);
        if (look.verticalAlignment != button.getVerticalAlignment()) button.setVerticalAlignment(look.verticalAlignment);
        if (look.horizontalTextPosition != button.getHorizontalTextPosition()) button.setHorizontalTextPosition(look.horizontalTextPosition);
        Border border = support.getBorder(look, false, null);
        if (border != button.getBorder()) button.setBorder(border);
    }

    /** Applies the text component look */
    static void applyText(JTextComponent text, FlatLook look, FlatLookSupport support) {
        if (look.font != null && !look.font.equals(text.getFont())) text.setFont(look.font);
        Color foreground = text.isEnabled() ? look.colorForeground : nvl(look.colorForegroundDisabled, look.colorForeground);
        Color background = text.isEnabled() && text.isEditable() ? look.colorBackground : nvl(look.colorBackgroundDisabled, look.colorBackground);
        if (foreground != null && !foreground.equals(text.getForeground())) text.setForeground(foreground);
        if (background != null && !background.equals(text.getBackground())) text.setBackground(background);
        if (look.colorBackgroundSelected != null && !look.colorBackgroundSelected.equals(text.getSelectionColor())) text.setSelectionColor(look.colorBackgroundSelected);
        if (look.colorForegroundSelected != null && !look.colorForegroundSelected.equals(text.getSelectedTextColor())) text.setSelectedTextColor(look.colorForegroundSelected);
        if (look.opaque != text.isOpaque()) text.setOpaque(look.opaque);
        if (text instanceof JTextField && look.horizontalAlignment != ((JTextField) text).getHorizontalAlignment()) {
            ((JTextField) text).setHorizontalAlignment(look.horizontalAlignment);
        }
        Border border = support.getBorder(look, look.border, look.colorBorder);
        if (border != text.getBorder()) text.setBorder(border);
    }

    static ImageIcon icon(URL url) {
        return url == null ? null : new ImageIcon(url);
    }

}
