/*
 * Displays a processed detection's record as a single Timestamp field. initialise adds the field
 * and centres the table's scroll pane, and updateFields writes the formatted timestamp into it by
 * its translated label.
 */
package art.client.gost.devices.speedenforcement.state;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Processed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelSpeedEnforcementStateProcessed extends AbstractPanelStateInformation<SpeedEnforcement_Detection_State_Processed> {
    public PanelSpeedEnforcementStateProcessed(SpeedEnforcement_Detection_State_Processed stateInformation, List<Component> editingFields) {
        super(stateInformation, editingFields);
    }

    @Override
    protected void initialise() {
        this.tableState.addTextField(Gost.getMessage("Timestamp"), 24);

        this.setLayout(new BorderLayout());
        this.add(tableState.getScrollPane(), BorderLayout.CENTER);

        // revalidate and repaint make the panel lay out the scroll pane it has just added.
        this.revalidate();
        this.repaint();
    }

    @Override
    protected void updateFields() {
        // The label must be the same translated key used in initialise, or setValue cannot find
        // the field.
        this.tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
    }

    @Override
    public String getStateName() {
        return Gost.getMessage("Processed");
    }

    @Override
    public long getTimestamp() {
        return getState().timestamp;
    }
}
