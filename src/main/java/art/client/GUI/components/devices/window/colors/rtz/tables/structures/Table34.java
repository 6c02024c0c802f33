/*
 * Presents six structure-to-structure transition durations as numeric input fields in seconds,
 * beside the inherited scrollpane under an "Emergency plans - Structures" title. initialise builds
 * the fields. reload, called from the constructor and on each new configuration, copies entries 0
 * to 5 of configuration.rtz32.structuresTransitions into the fields and links each field to its
 * entry's duration. The fields start read-only, and editable switches them.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.structures;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class Table34 extends Table
{
	public Table34(RTZ32_ControllerConfiguration configuration)
	{
		super(configuration, "table34.html");
		initialise();
		// reload writes into tableinput, so initialise must have created it first.
		reload(configuration);
	}

	@Override
	public void editable(boolean enabled)
	{
		// This class creates only tableinput; the null checks let the same body skip table when it
		// is unset.
		if (tableinput != null) tableinput.setEditable(enabled);
		if (table != null) table.setEditable(enabled);
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		super.reload(configuration);

		// Any exception ends the block silently. For example, with only three transitions the
		// first three values are set, index 3 throws, the remaining three fields keep their
		// previous values, and no setField call runs at all.
		try
		{	tableinput.setValue(Shared.getMessage("A -> B"), configuration.rtz32.structuresTransitions[0].duration);
			tableinput.setValue(Shared.getMessage("B -> A"), configuration.rtz32.structuresTransitions[1].duration);
			tableinput.setValue(Shared.getMessage("C -> A"), configuration.rtz32.structuresTransitions[2].duration);
			tableinput.setValue(Shared.getMessage("A -> C"), configuration.rtz32.structuresTransitions[3].duration);
			tableinput.setValue(Shared.getMessage("B -> C"), configuration.rtz32.structuresTransitions[4].duration);
			tableinput.setValue(Shared.getMessage("C -> B"), configuration.rtz32.structuresTransitions[5].duration);
			// All six values are written before any field is linked, so a failure in the value
			// block leaves every field unlinked.
			tableinput.setField(Shared.getMessage("A -> B"), configuration.rtz32.structuresTransitions[0], "duration");
			tableinput.setField(Shared.getMessage("B -> A"), configuration.rtz32.structuresTransitions[1], "duration");
			tableinput.setField(Shared.getMessage("C -> A"), configuration.rtz32.structuresTransitions[2], "duration");
			tableinput.setField(Shared.getMessage("A -> C"), configuration.rtz32.structuresTransitions[3], "duration");
			tableinput.setField(Shared.getMessage("B -> C"), configuration.rtz32.structuresTransitions[4], "duration");
			tableinput.setField(Shared.getMessage("C -> B"), configuration.rtz32.structuresTransitions[5], "duration");
		}
		catch (Exception exception) {}
	}


	private void initialise()
	{
		FlatPanel panel1 = new FlatPanel();

		tableinput = new FlatTableInput(100);
		// Each duration field takes values from 0.0 to 255.0, labelled in seconds by the units set
		// just below.
		tableinput.addNumericTextField(Shared.getMessage("A -> B"), 0.0, 255.0, 24);
		tableinput.addNumericTextField(Shared.getMessage("B -> A"), 0.0, 255.0, 24);
		tableinput.addNumericTextField(Shared.getMessage("C -> A"), 0.0, 255.0, 24);
		tableinput.addNumericTextField(Shared.getMessage("A -> C"), 0.0, 255.0, 24);
		tableinput.addNumericTextField(Shared.getMessage("B -> C"), 0.0, 255.0, 24);
		tableinput.addNumericTextField(Shared.getMessage("C -> B"), 0.0, 255.0, 24);
		tableinput.setMeasurementUnits(Shared.getMessage("A -> B"), Shared.getMessage("seconds"), 100, 0);
		tableinput.setMeasurementUnits(Shared.getMessage("B -> A"), Shared.getMessage("seconds"), 100, 0);
		tableinput.setMeasurementUnits(Shared.getMessage("C -> A"), Shared.getMessage("seconds"), 100, 0);
		tableinput.setMeasurementUnits(Shared.getMessage("A -> C"), Shared.getMessage("seconds"), 100, 0);
		tableinput.setMeasurementUnits(Shared.getMessage("B -> C"), Shared.getMessage("seconds"), 100, 0);
		tableinput.setMeasurementUnits(Shared.getMessage("C -> B"), Shared.getMessage("seconds"), 100, 0);
		// The fields start read-only until editable(true) is called.
		tableinput.setEditable(false);

		panel1.setLayout(new BorderLayout());
		panel1.setLayout(new BorderLayout());
		// panel1 is filled by the scroll pane of the input, not by the input itself.
		panel1.add(tableinput.getScrollPane(), BorderLayout.CENTER);
		panel1.setRaisedBorder(0, 0, 1, 1);

		FlatSplitPane sp = new FlatSplitPane();
		sp.setOrientation(1);
		sp.setOneTouchExpandable();
		sp.changeDividerSize(16);
		sp.setLeftComponent(panel1);
		sp.setRightComponent(scrollpane);
		panel1.setMinimumSize(new Dimension(0, 0));
		panel1.setPreferredSize(new Dimension(400, 0));
		scrollpane.setMinimumSize(new Dimension(0, 0));
		scrollpane.setPreferredSize(new Dimension(0, 0));
		// Every resize snaps the divider back to 400 pixels, the preferred width of panel1, so a
		// manual drag lasts only until the next resize.
		sp.addComponentListener(new ComponentAdapter()
		{	@Override
			public void componentResized(ComponentEvent e)
			{
				FlatSplitPane depsp = (FlatSplitPane) e.getSource();
				depsp.setDividerLocation(400);
			}
		});
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Emergency plans - Structures"), 32), BorderLayout.NORTH);
		add(sp, BorderLayout.CENTER);
	}

}
