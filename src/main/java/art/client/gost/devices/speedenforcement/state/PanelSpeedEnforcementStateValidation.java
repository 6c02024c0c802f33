/*
 * Displays a validation record with Timestamp, User, police licence and police unit fields.
 * initialise lays them out in a scroll pane, and updateFields copies the matching values from
 * getState into them by translated label.
 */
package art.client.gost.devices.speedenforcement.state;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Validation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelSpeedEnforcementStateValidation extends AbstractPanelStateInformation<SpeedEnforcement_Detection_State_Validation> {
    public PanelSpeedEnforcementStateValidation(SpeedEnforcement_Detection_State_Validation stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        this.tableState.addTextField(Gost.getMessage("Timestamp"), 24);
        this.tableState.addTextField(Gost.getMessage("User"), 24);
        // These labels contain spaces; they are message keys and must be repeated exactly in
        // updateFields.
        this.tableState.addTextField(Gost.getMessage("Police license"), 24);
        this.tableState.addTextField(Gost.getMessage("Police unit"), 24);

        this.setLayout(new BorderLayout());
        this.add(tableState.getScrollPane(), BorderLayout.CENTER);

        // revalidate and repaint refresh the layout after the scroll pane is added.
        this.revalidate();
        this.repaint();
    }

    @Override
    protected void updateFields() {
        // The timestamp goes through the inherited dateFormat; the other three values are shown as
        // stored, without translation.
        this.tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
        this.tableState.setValue(Gost.getMessage("User"), getState().user);
        this.tableState.setValue(Gost.getMessage("Police license"), getState().policeLicense);
        this.tableState.setValue(Gost.getMessage("Police unit"), getState().policeUnit);
    }

    @Override
    public String getStateName() {
        return Gost.getMessage("Validated");
    }

    @Override
    public long getTimestamp() {
        return getState().timestamp;
    }
}
