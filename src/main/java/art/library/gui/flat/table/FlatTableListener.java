package art.library.gui.flat.table;

import java.awt.event.KeyEvent;

/**
 * Events of a {@link FlatTable}. Subclasses override the events they need; the others do nothing.
 */
public abstract class FlatTableListener {

    /** A cell of the row bean was edited and written into it */
    public void modified(Object object) {
    }

    /** The selection changed; the selected row beans */
    public void selection(Object[] objects) {
    }

    /** Double click on the selected rows */
    public void doubleClick(Object[] objects) {
    }

    /** Request to add a row at the index (Insert key while the table is editable and "newable") */
    public void add(int index) {
    }

    /** Request to delete the selected rows (Delete key while the table is editable and "deletable") */
    public void delete(Object[] objects, KeyEvent event) {
    }

    /** A button cell (e.g. colour button) was pressed; source is the column, objects the row beans */
    public void button(Object source, Object[] objects) {
    }
}
