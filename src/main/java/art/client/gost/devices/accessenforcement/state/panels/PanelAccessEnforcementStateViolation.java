/*
 * Shows a violation state with timestamp, code, description, penal flag and record rows.
 * initialise builds the rows and updateFields fills them from getState. Unlike the other state
 * panels here, it formats the timestamp through ArticSwingUtils.DataMapping.getDateString instead
 * of the inherited dateFormat.
 */
package art.client.gost.devices.accessenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Violation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelAccessEnforcementStateViolation extends AbstractPanelStateInformation<AccessEnforcement_Detection_State_Violation> {

    public PanelAccessEnforcementStateViolation(AccessEnforcement_Detection_State_Violation stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        tableState.addTextField(Gost.getMessage("Timestamp"), 24);
        tableState.addTextField(Gost.getMessage("Code"), 24);
        tableState.addTextField(Gost.getMessage("Description"), 24);
        tableState.addTextField(Gost.getMessage("Penal"), 24);
        tableState.addTextField(Gost.getMessage("Record"), 24);
        setLayout(new BorderLayout());
        add(tableState.getScrollPane(), BorderLayout.CENTER);
        this.revalidate();
        // Revalidating and repainting after the add lets Swing lay out and draw the scroll pane
        // that was just inserted.
        this.repaint();
    }

    @Override
    protected void updateFields() {
        tableState.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getState().timestamp));
        // The code, description and record values are shown as stored, without translation.
        tableState.setValue(Gost.getMessage("Code"), getState().code);
        tableState.setValue(Gost.getMessage("Description"), getState().description);
        // The boolean penal flag becomes the localized text for "Yes" when true and for "No" when
        // false.
        tableState.setValue(Gost.getMessage("Penal"), Gost.getMessage(getState().penal ? "Yes" : "No"));
        tableState.setValue(Gost.getMessage("Record"), getState().record);
    }

    @Override
    public String getStateName() {
        return Gost.getMessage("Violation");
    }
    
    @Override
    public long getTimestamp() {
        return getState().timestamp;
    }
}
