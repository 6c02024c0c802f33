package art.library.gui.flat;

/**
 * Flat popup holding any component (set its layout and add the panel), shown with show(invoker, x, y)
 */
public class FlatPopup extends FlatPopupMenu {

    public FlatPopup() {
        super();
    }
}
