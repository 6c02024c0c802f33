package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Look of a flat component (label, button, check, text field, menu item ...). The component paints
 * itself from these values, so a change is shown on the next revalidate()/repaint().
 */
public class FlatLook {

    public Color colorBackground;
    public Color colorForeground;
    public Color colorBackgroundSelected;
    public Color colorForegroundSelected;
    public Color colorBackgroundRollover;
    public Color colorForegroundRollover;
    public Color colorBackgroundDisabled;
    public Color colorForegroundDisabled;
    public Color colorBorder;

    public Font font;

    /** Paint the background */
    public boolean opaque = false;
    /** Paint a line border */
    public boolean border = false;
    /** Paint the line border while selected / pressed */
    public boolean borderSelected = true;
    /** Paint the line border while the mouse is over */
    public boolean borderRollover = true;
    /** Paint the focus mark */
    public boolean focus = false;

    public int horizontalAlignment = SwingConstants.LEADING;
    public int verticalAlignment = SwingConstants.CENTER;
    public int horizontalTextPosition = SwingConstants.TRAILING;

    public Insets margin = new Insets(0, 0, 0, 0);

    public FlatLook() {
    }

    /** Look of labels */
    public static FlatLook label() {
        FlatLook look = new FlatLook();
        look.font = FlatGUI.lookDesign.getFont("label.font");
        look.colorForeground = FlatGUI.lookDesign.getColor("label.color.foreground");
        look.colorBackground = FlatGUI.lookDesign.getColor("label.color.background");
        look.colorForegroundDisabled = FlatGUI.lookDesign.getColor("button.color.disabled.foreground");
        look.colorBorder = FlatGUI.lookDesign.getColor("label.color.border");
        look.colorBackgroundSelected = FlatGUI.lookDesign.getColor("button.color.selected.background");
        look.colorForegroundSelected = FlatGUI.lookDesign.getColor("button.color.selected.foreground");
        look.colorBackgroundRollover = FlatGUI.lookDesign.getColor("button.color.rollover.background");
        look.colorForegroundRollover = FlatGUI.lookDesign.getColor("button.color.rollover.foreground");
        look.colorBackgroundDisabled = look.colorBackground;
        return look;
    }

    /** Look of buttons, toggle buttons, checks and menu items */
    public static FlatLook button() {
        FlatLook look = new FlatLook();
        look.font = FlatGUI.lookDesign.getFont("button.font");
        look.colorBackground = FlatGUI.lookDesign.getColor("button.color.background");
        look.colorForeground = FlatGUI.lookDesign.getColor("button.color.foreground");
        look.colorBackgroundSelected = FlatGUI.lookDesign.getColor("button.color.selected.background");
        look.colorForegroundSelected = FlatGUI.lookDesign.getColor("button.color.selected.foreground");
        look.colorBackgroundRollover = FlatGUI.lookDesign.getColor("button.color.rollover.background");
        look.colorForegroundRollover = FlatGUI.lookDesign.getColor("button.color.rollover.foreground");
        look.colorBackgroundDisabled = FlatGUI.lookDesign.getColor("button.color.disabled.background");
        look.colorForegroundDisabled = FlatGUI.lookDesign.getColor("button.color.disabled.foreground");
        look.colorBorder = FlatGUI.lookDesign.getColor("button.color.border");
        look.opaque = true;
        look.margin = new Insets(4, 8, 4, 8);
        return look;
    }

    /** Look of text fields and text areas */
    public static FlatLook text() {
        FlatLook look = new FlatLook();
        look.font = FlatGUI.lookDesign.getFont("textfield.font");
        look.colorBackground = FlatGUI.lookDesign.getColor("textfield.color.background");
        look.colorForeground = FlatGUI.lookDesign.getColor("textfield.color.foreground");
        look.colorBackgroundSelected = FlatGUI.lookDesign.getColor("textfield.color.selected.background");
        look.colorForegroundSelected = FlatGUI.lookDesign.getColor("textfield.color.selected.foreground");
        look.colorBackgroundDisabled = FlatGUI.lookDesign.getColor("panel.color.background");
        look.colorForegroundDisabled = FlatGUI.lookDesign.getColor("button.color.disabled.foreground");
        look.colorBorder = FlatGUI.lookDesign.getColor("textfield.color.border");
        look.opaque = true;
        look.border = true;
        look.margin = new Insets(2, 4, 2, 4);
        return look;
    }

}
