package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

/**
 * Flat popup holding any component (e.g. a preview panel), shown with show(invoker, x, y).
 */
public class FlatPopup extends JPopupMenu {

    public FlatPopup() {
        super();
        Color color = FlatGUI.lookDesign.getColor("popupmenu.border.color");
        int thickness = Math.max(1, FlatGUI.lookDesign.getInteger("popupmenu.border.thickness"));
        setBorder(BorderFactory.createLineBorder(color != null ? color : Color.gray, thickness));
        setBackground(FlatGUI.lookDesign.getColor("panel.color.background"));
        setFocusable(false);
    }

}
