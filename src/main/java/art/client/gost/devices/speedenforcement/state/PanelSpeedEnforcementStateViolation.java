/*
 * Displays a violation record as Timestamp, Code, Description, Penal and Record fields. initialise
 * adds the fields in that order inside a scroll pane, and updateFields fills each one by its
 * translated label from getState.
 */
package art.client.gost.devices.speedenforcement.state;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Violation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelSpeedEnforcementStateViolation extends AbstractPanelStateInformation<SpeedEnforcement_Detection_State_Violation> {
    public PanelSpeedEnforcementStateViolation(SpeedEnforcement_Detection_State_Violation stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        this.tableState.addTextField(Gost.getMessage("Timestamp"), 24);
        this.tableState.addTextField(Gost.getMessage("Code"), 24);
        this.tableState.addTextField(Gost.getMessage("Description"), 24);
        this.tableState.addTextField(Gost.getMessage("Penal"), 24);
        this.tableState.addTextField(Gost.getMessage("Record"), 24);

        this.setLayout(new BorderLayout());
        this.add(tableState.getScrollPane(), BorderLayout.CENTER);

        this.revalidate();
        this.repaint();
    }

    @Override
    protected void updateFields() {
        // Unlike the other state panels, this one formats the timestamp with
        // ArticSwingUtils.DataMapping.getDateString instead of the inherited dateFormat.
        this.tableState.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getState().timestamp));
        // Code and description are shown as stored, without translation, whereas the discarded
        // panel translates both.
        this.tableState.setValue(Gost.getMessage("Code"), getState().code);
        this.tableState.setValue(Gost.getMessage("Description"), getState().description);
        // The penal flag becomes the "Yes" or "No" message key before translation, so true shows
        // the translated "Yes".
        this.tableState.setValue(Gost.getMessage("Penal"), Gost.getMessage(getState().penal ? "Yes" : "No"));
        this.tableState.setValue(Gost.getMessage("Record"), getState().record);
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
