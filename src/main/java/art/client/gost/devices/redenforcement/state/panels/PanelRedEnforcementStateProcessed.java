/*
 * Shows a processed detection state as a single timestamp row, formatted with the inherited
 * dateFormat. The state name shown for it is the translated word Processed.
 */
package art.client.gost.devices.redenforcement.state.panels;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Processed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

public class PanelRedEnforcementStateProcessed extends AbstractPanelStateInformation<RedEnforcement_Detection_State_Processed>
{
	public PanelRedEnforcementStateProcessed(RedEnforcement_Detection_State_Processed stateInformation, List<Component> editingFields)
	{
		super(stateInformation, editingFields);
	}

	@Override
	protected void initialise()
	{
		tableState.addTextField(Gost.getMessage("Timestamp"), 24);

		setLayout(new BorderLayout());
		add(tableState.getScrollPane(), BorderLayout.CENTER);

		revalidate();
		repaint();
	}

	@Override
	protected void updateFields()
	{
		// The row is found by the same translated Timestamp label that initialise added.
		tableState.setValue(Gost.getMessage("Timestamp"), dateFormat.format(getState().timestamp));
	}

	@Override
	public String getStateName()
	{
		return Gost.getMessage("Processed");
	}

	@Override
	public long getTimestamp()
	{
		// Returns the raw stored value, while the row shows the formatted text.
		return this.getState().timestamp;
	}
}
