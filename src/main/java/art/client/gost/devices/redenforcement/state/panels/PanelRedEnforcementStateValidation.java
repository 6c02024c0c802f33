/*
 * Shows the validation record of a red-light enforcement detection as a table of six labelled text
 * rows. initialise creates the rows and places the table's scroll pane in the panel, and
 * updateFields copies the state's fields into them. Both methods address rows by the same
 * translated label.
 */
package art.client.gost.devices.redenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Validation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelRedEnforcementStateValidation extends AbstractPanelStateInformation<RedEnforcement_Detection_State_Validation>
{
	public PanelRedEnforcementStateValidation(RedEnforcement_Detection_State_Validation stateInformation, List<Component> editingFields)
	{
		super(stateInformation, editingFields);
	}

	@Override
	protected void initialise()
	{
		// Each row is keyed by its translated label, so a label changed here must also change in
		// updateFields or that row's setValue will not match it.
		tableState.addTextField(Gost.getMessage("Timestamp"), 24);
		tableState.addTextField(Gost.getMessage("User"), 24);
		tableState.addTextField(Gost.getMessage("Police license"), 24);
		tableState.addTextField(Gost.getMessage("Police unit"), 24);
		tableState.addTextField(Gost.getMessage("Reason not notification"), 24);
		tableState.addTextField(Gost.getMessage("Description"), 48);

		setLayout(new BorderLayout());
		add(tableState.getScrollPane(), BorderLayout.CENTER);

		// The layout and children changed after the panel may already be shown, so Swing must lay
		// it out and draw it again.
		revalidate();
		repaint();
	}

	@Override
	protected void updateFields()
	{
		// Only the timestamp is converted, using the inherited dateFormat; the other rows receive
		// the state's values as they are.
		tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
		tableState.setValue(Gost.getMessage("User"), getState().user);
		tableState.setValue(Gost.getMessage("Police license"), getState().policeLicense);
		tableState.setValue(Gost.getMessage("Police unit"), getState().policeUnit);
		tableState.setValue(Gost.getMessage("Reason not notification"), getState().reasonNotNotification);
		tableState.setValue(Gost.getMessage("Description"), getState().description);
	}

	@Override
	public String getStateName()
	{
		return Gost.getMessage("Validated");
	}

	@Override
	public long getTimestamp()
	{
		// Returns the raw timestamp, the same value that the Timestamp row shows in formatted
		// form.
		return this.getState().timestamp;
	}
}
