package art.client.GUI.components;

import art.client.permissions.Components.FlatSyncButtonPermissions;
import art.client.permissions.interfaces.IPermission;
import art.library.utils.resources.Resources;

import javax.swing.Icon;

/**
 * Button whose actions run out of the event thread: while an action runs the button is disabled
 * and shows a spinner. It is the synchronised button of the permissions package with every
 * permission granted.
 */
public class FlatSyncButton extends FlatSyncButtonPermissions {

    private static final IPermission GRANTED = new IPermission() {
        public String getPermissionName() { return FlatSyncButton.class.getName(); }
        public boolean visitable() { return true; }
        public boolean editable() { return true; }
        public boolean executable() { return true; }
    };

    public FlatSyncButton() {
        super(GRANTED);
    }

    public FlatSyncButton(String text) {
        super(GRANTED, text);
    }

    public FlatSyncButton(Icon icon) {
        super(GRANTED, icon);
    }

    public FlatSyncButton(String text, Icon icon) {
        super(GRANTED, text, icon);
    }

    /** Uses the save icon */
    public FlatSyncButton withSaveIcon() {
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        return this;
    }
}
