/*
 * Shows the four values of configuration.rtz32.fixedProgram in a read-only numeric form: fixed
 * program and fixed program day, then fixed table and fixed table day. Fields are created by
 * localized label in initialise, and reload binds each label to the matching fixedProgram field
 * before showing its value. The form sits left of the inherited scrollpane in a split held at 400
 * pixels.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.scheduler;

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

/**
 *
 * Fixed program
 *
 */
@SuppressWarnings("serial")
public class Table51 extends Table {

	/**
	 * Table initialize
	 * 
	 * @param configuration
	 */
	public Table51(RTZ32_ControllerConfiguration configuration) {
		super(configuration,"table51.html");
		// Creates tableinput, which reload needs in order to find the fields by label.
		initialise();
		reload(configuration);
	}

	@Override
	public void editable(boolean b) {
		if (tableinput!=null) tableinput.setEditable(b);
		// tableinput is the only component this class creates; table is left as the base class
		// sets it.
		if (table!=null) table.setEditable(b);
	};

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration) {
		super.reload(configuration);
		try {
			// The object bound here is rtz32.fixedProgram, which has a member also named
			// fixedProgram; the field name string selects that member.
			tableinput.setField(Shared.getMessage("Fixed program"),configuration.rtz32.fixedProgram,"fixedProgram");
			tableinput.setField(Shared.getMessage("Fixed program day"),configuration.rtz32.fixedProgram,"fixedProgramDay");
			tableinput.setField(Shared.getMessage("Fixed table"),configuration.rtz32.fixedProgram,"fixedTable");
			tableinput.setField(Shared.getMessage("Fixed table day"),configuration.rtz32.fixedProgram,"fixedTableDay");

			// Values are set after all four bindings exist.
			tableinput.setValue(Shared.getMessage("Fixed program"),configuration.rtz32.fixedProgram.fixedProgram);
			tableinput.setValue(Shared.getMessage("Fixed program day"),configuration.rtz32.fixedProgram.fixedProgramDay);
			tableinput.setValue(Shared.getMessage("Fixed table"),configuration.rtz32.fixedProgram.fixedTable);
			tableinput.setValue(Shared.getMessage("Fixed table day"),configuration.rtz32.fixedProgram.fixedTableDay);
		} catch (Exception e) {}
	}

	/**
	 * Table initialize components
	 */
	private void initialise() {
		FlatPanel panel;

		//Create panel for table values
		panel=new FlatPanel();

		//Create table input
		tableinput=new FlatTableInput(200);
		// Program fields get bounds 0.0 and 16.0 and table fields 0.0 and 255.0.
		tableinput.addNumericTextField(Shared.getMessage("Fixed program"),0.0,16.0,24);
		tableinput.addNumericTextField(Shared.getMessage("Fixed program day"),0.0,16.0,24);
		tableinput.addNumericTextField(Shared.getMessage("Fixed table"),0.0,255.0,24);
		tableinput.addNumericTextField(Shared.getMessage("Fixed table day"),0.0,255.0,24);
		// Read-only until editable(true).
		tableinput.setEditable(false);

		//Set panel layout
		panel.setLayout(new BorderLayout());
		panel.add(tableinput.getScrollPane(),BorderLayout.CENTER);
		panel.setRaisedBorder(0,0,1,1);

		FlatSplitPane splitPane;

		//Set main layout
		splitPane=new FlatSplitPane();

		panel.setMinimumSize(new Dimension(0,0));
		// Preferred width 400 matches the divider location forced on resize.
		panel.setPreferredSize(new Dimension(400,0));
		scrollpane.setMinimumSize(new Dimension(0,0));
		scrollpane.setPreferredSize(new Dimension(0,0));
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setOneTouchExpandable();
		splitPane.changeDividerSize(16);
		splitPane.setLeftComponent(panel);
		splitPane.setRightComponent(scrollpane);
		// Each resize sets the divider back to 400 pixels.
		splitPane.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				FlatSplitPane splitPane=(FlatSplitPane)e.getSource();
				splitPane.setDividerLocation(400);
			}
		});

		//Add elements to dialog panel
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Fixed program"),32),BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);
	}
}
