package art.client.GUI.components;

import art.client.GUI.components.window.ArticWindow;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;

import java.awt.Window;
import java.awt.event.HierarchyEvent;

import javax.swing.SwingUtilities;

/**
 * Base of the client's panels: a flat panel with all the hooks that windows and tabs forward to it
 * (reload, grants, help, timer, print, edit, selection, deselection). They do nothing here;
 * subclasses override the ones they need.
 */
public class ArticPanel extends FlatPanel {

    /** Window holding the panel (the one given at construction until the panel is placed) */
    protected FlatWindow window;

    public ArticPanel() {
        this(null);
    }

    public ArticPanel(ArticWindow window) {
        super();
        this.window = window;

        // Follow the window the panel is placed in
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & (HierarchyEvent.PARENT_CHANGED | HierarchyEvent.DISPLAYABILITY_CHANGED)) != 0) {
                Window ancestor = SwingUtilities.getWindowAncestor(this);
                if (ancestor instanceof FlatWindow) this.window = (FlatWindow) ancestor;
            }
        });
    }

    public void reload() {
    }

    /** Window holding the panel, or null */
    public FlatWindow getWindow() {
        return window;
    }

    /** Reloads only when the data shown changed since the last reload; here it always reloads */
    public void reloadChanges() {
        reload();
    }

    public void print() {
    }

    public void edit(boolean value) {
    }
}
