package art.library.gui.flat.listeners;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Events of a flat tree (FlatTreeObjects). The objects given are the tree objects of the nodes
 * (FlatTreeObjects.FlatTreeObject); each method does nothing unless overridden.
 */
public abstract class FlatTreeListener {

    /** A key was pressed on the tree */
    public void keyPressed(KeyEvent event) {
    }

    /** Right click on the tree with the objects selected */
    public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {
    }

    /** The checks of a check tree changed */
    public void checked() {
    }

    /** The selection changed: the objects now selected (empty when only folders are selected) */
    public void selected(List<Object> lObjects) {
    }

    /** Double click on an object */
    public void doubleClick(Object object) {
    }

    /** An object was dropped on a folder */
    public void dragDrop(Object object) {
    }

    /** An object is being dragged */
    public void dragging(Object object) {
    }

    /** The mouse rests over an object: time to show its tooltip */
    public void tooltip(Object object, Component component, MouseEvent event) {
    }

}
