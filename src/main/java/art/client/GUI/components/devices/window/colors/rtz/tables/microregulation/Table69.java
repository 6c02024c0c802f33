/*
 * Shows three numeric settings of the RTZ32 microregulation block in a read-only input form: the
 * two abort values and the recover value. The constructor builds the form in initialise before
 * reload fills it. The form sits on the left of a horizontal split pane pinned at 400 pixels, with
 * the inherited scrollpane on the right.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.microregulation;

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

import javax.swing.JSplitPane;

public class Table69 extends Table
{
	public Table69(RTZ32_ControllerConfiguration configuration)
	{
		super(configuration, "table69.html");
		initialise();
		// initialise must come first, because reload writes into this.tableinput, which is only
		// created there.
		reload(configuration);
	}

	@Override
	public void editable(boolean value)
	{
		// Only tableinput is created in this class, so table may be null here.
		if(this.tableinput != null)
			this.tableinput.setEditable(value);
		if(this.table != null)
			this.table.setEditable(value);
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		super.reload(configuration);

		// A failure anywhere in this block is silently ignored. Rows reached before the failure
		// show new values, and later rows keep whatever they showed before.
		try {
			// Each row label is first tied to the microregulation object and a field name, then
			// given that field's current value. The labels must equal those used in
			// addNumericTextField.
			this.tableinput.setField(Shared.getMessage("Abort. Permanent detection"), configuration.rtz32.microregulation, "abort1");
			this.tableinput.setField(Shared.getMessage("Abort. Null detection"), configuration.rtz32.microregulation, "abort2");
			this.tableinput.setField(Shared.getMessage("Recover microregulation"), configuration.rtz32.microregulation, "recover");

			this.tableinput.setValue(Shared.getMessage("Abort. Permanent detection"), configuration.rtz32.microregulation.abort1);
			this.tableinput.setValue(Shared.getMessage("Abort. Null detection"), configuration.rtz32.microregulation.abort2);
			this.tableinput.setValue(Shared.getMessage("Recover microregulation"), configuration.rtz32.microregulation.recover);
		}
		catch(Exception ec) {}
	}

	private void initialise()
	{
		FlatPanel panel;
		FlatSplitPane splitpane;

		panel = new FlatPanel();

		this.tableinput = new FlatTableInput(200);
		// All three fields get the same 0.0 and 255.0 bounds arguments. The form starts read-only
		// until editable(true) is called.
		this.tableinput.addNumericTextField(Shared.getMessage("Abort. Permanent detection"), 0.0d, 255.0d, 24);
		this.tableinput.addNumericTextField(Shared.getMessage("Abort. Null detection"), 0.0d, 255.0d, 24);
		this.tableinput.addNumericTextField(Shared.getMessage("Recover microregulation"), 0.0d, 255.0d, 24);
		this.tableinput.setEditable(false);

		panel.setLayout(new BorderLayout());
		panel.add(this.tableinput.getScrollPane(), BorderLayout.CENTER);
		panel.setRaisedBorder(0, 0, 1, 1);

		splitpane = new FlatSplitPane();

		panel.setMinimumSize(new Dimension(0, 0));
		panel.setPreferredSize(new Dimension(400, 0));

		this.scrollpane.setMinimumSize(new Dimension(0, 0));
		this.scrollpane.setPreferredSize(new Dimension(0, 0));

		splitpane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitpane.setOneTouchExpandable();
		splitpane.changeDividerSize(16);
		splitpane.setLeftComponent(panel);
		splitpane.setRightComponent(this.scrollpane);

		splitpane.addComponentListener(
		new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				FlatSplitPane splitpane;

				splitpane = (FlatSplitPane)e.getSource();

				// Pinning the divider at 400 on every resize keeps the form at its 400-pixel
				// preferred width, so the two numbers should change together.
				splitpane.setDividerLocation(400);
			}
		});

		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Abort / Recover"), 32), BorderLayout.NORTH);
		add(splitpane, BorderLayout.CENTER);
	}
}
