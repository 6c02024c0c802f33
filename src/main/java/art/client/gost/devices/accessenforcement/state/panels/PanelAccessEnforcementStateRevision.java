/*
 * Shows a revision state as timestamp, user and description rows. initialise builds the table and
 * updateFields copies the state's fields into it. Unlike the other state panels here, the
 * description row is created as a text area rather than a text field. getStateName gives the
 * localized state label and getTimestamp the unformatted timestamp.
 */
package art.client.gost.devices.accessenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Revision;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelAccessEnforcementStateRevision extends AbstractPanelStateInformation<AccessEnforcement_Detection_State_Revision> {

    public PanelAccessEnforcementStateRevision(AccessEnforcement_Detection_State_Revision stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        tableState.addTextField(Gost.getMessage("Timestamp"), 24);
        tableState.addTextField(Gost.getMessage("User"), 24);
        tableState.addTextArea(Gost.getMessage("Description"), 48);
        setLayout(new BorderLayout());
        add(tableState.getScrollPane(), BorderLayout.CENTER);
        this.revalidate();
        // Revalidating and repainting after the add lets Swing lay out and draw the scroll pane
        // that was just inserted.
        this.repaint();
    }

    @Override
    protected void updateFields() {
        // These labels must match those in initialise; user and description are shown
        // untranslated.
        tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
        tableState.setValue(Gost.getMessage("User"), getState().user);
        tableState.setValue(Gost.getMessage("Description"), getState().description);
    }

    @Override
    public String getStateName() {
        return Gost.getMessage("Revision");
    }

    @Override
    public long getTimestamp() {
        return getState().timestamp;
    }
}
