package art.library.gui.flat;

import javax.swing.JToggleButton;

/**
 * Flat menu item with a check mark: a flat menu item with a toggle model, drawn as a check box menu item.
 */
public class FlatMenuItemCheck extends FlatMenuItem {

    public FlatMenuItemCheck() {
        this(null, false);
    }

    public FlatMenuItemCheck(String text) {
        this(text, false);
    }

    public FlatMenuItemCheck(String text, boolean selected) {
        super(text, null);
        setModel(new JToggleButton.ToggleButtonModel());
        setSelected(selected);
        setFocusable(false);
        look.colorBackgroundSelected = look.colorBackground;
        applyLook();
    }

    /** Whether the item is checked */
    public boolean getState() {
        return isSelected();
    }

    @Override
    public String getUIClassID() {
        return "CheckBoxMenuItemUI";
    }

}
