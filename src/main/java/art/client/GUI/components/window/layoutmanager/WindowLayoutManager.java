/*
 * Shows the application's open windows. reload copies GuiManager.getWindows into lCurrentWindow,
 * clears the content and adds a new MyLayoutDesigner that lists each window's title on its own
 * row. initialise sets the BorderLayout before reload adds into its center.
 */
package art.client.GUI.components.window.layoutmanager;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.library.gui.flat.FlatWindow;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

public class WindowLayoutManager extends ArticWindow {
    
    /**
     * The designer keeps this same list instance, and reload clears and refills it before building
     * a new designer.
     */
    private final List<FlatWindow> lCurrentWindow = new ArrayList<>();

    public WindowLayoutManager() {
        initialise();
        reload();
    }

    @Override
    public void reload() {
        super.reload();
        lCurrentWindow.clear();
        lCurrentWindow.addAll(GuiManager.getWindows());
        // removeAll runs before add so repeated reloads do not stack designers, and revalidate and
        // repaint then lay out and draw the new child.
        removeAll();
        add(new MyLayoutDesigner(lCurrentWindow), BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    @Override
    public void help() {
        
    }

    @Override
    public void edit(boolean value) {
        
    }
    
    private void initialise() {
        setLayout(new BorderLayout());
        
        revalidate();
        repaint();
    }

    /**
     * Lists the titles once, when it is built, so later changes to the list show only after a
     * reload creates a new designer.
     */
    private class MyLayoutDesigner extends ArticFlatPanel {

        private final List<FlatWindow> lWindow;

        public MyLayoutDesigner(List<FlatWindow> lWindow) {
            this.lWindow = lWindow;

            designLayouts();
        }
        
        private void designLayouts() {
            // The open windows, one per row, by their titles
            setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
            lWindow.forEach(window -> add(new art.library.gui.flat.FlatLabel(window.getTitle())));
        }
        
    }
}
