/*
 * Base panel that holds a state value of type T and shows it through a FlatTableInput that
 * subclasses fill. The constructor stores the state, calls initialise to build the fields, then
 * calls reload, which swaps in the state and calls updateFields; each later reload repeats only
 * that last step. Both hooks run before the subclass constructor body, so they cannot use subclass
 * fields.
 */
package art.client.gost.components.panels;

import art.client.gost.Gost;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.List;

public abstract class AbstractPanelStateInformation<T> extends FlatPanel {

    protected final FlatTableInput tableState;
    protected final SimpleDateFormat dateFormat;
    protected final List<Component> lEditingFields;
    private T stateInformation;

    public AbstractPanelStateInformation(T stateInformation, List<Component> editingFields) {
        super();
        lEditingFields = editingFields;
        tableState = new FlatTableInput(150);
        dateFormat = new SimpleDateFormat(Gost.getMessage("dd/MM/yyyy HH:mm:ss"));
        this.stateInformation = stateInformation;
        initialise();
        reload(stateInformation);
    }

    protected T getState() {
        return stateInformation;
    }

    public void reload(T state) {
        stateInformation = state;
        updateFields();
    }

    public abstract String getStateName();

    public abstract long getTimestamp();

    protected abstract void initialise();

    protected abstract void updateFields();

}
