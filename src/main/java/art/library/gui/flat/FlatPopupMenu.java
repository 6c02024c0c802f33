package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

/**
 * Flat popup menu with a plain line border; holds FlatMenuItem / FlatMenu / FlatMenuItemCheck.
 */
public class FlatPopupMenu extends JPopupMenu {

    public FlatPopupMenu() {
        super();
        Color color = FlatGUI.lookDesign.getColor("popupmenu.border.color");
        int thickness = Math.max(1, FlatGUI.lookDesign.getInteger("popupmenu.border.thickness"));
        setBorder(BorderFactory.createLineBorder(color != null ? color : Color.gray, thickness));
        setBackground(FlatGUI.lookDesign.getColor("menu.color.background"));
    }

}
