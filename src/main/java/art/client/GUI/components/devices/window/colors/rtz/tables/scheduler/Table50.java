/*
 * Shows the seven entries of configuration.rtz32.weekDays, monday to sunday, as numeric fields in
 * a read-only form. initialise creates the fields by their localized day names, and reload uses
 * those same names to bind each field to its weekDays member and then show its current value. The
 * form sits left of the inherited scrollpane in a horizontal split whose divider is held at 400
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
 * Week days
 *
 */
@SuppressWarnings("serial")
public class Table50 extends Table {

	/**
	 * Table initializer
	 * 
	 * @param configuration
	 */
	public Table50(RTZ32_ControllerConfiguration configuration) {
		super(configuration,"table50.html");
		// Must precede reload, which looks up the fields by label in the tableinput that
		// initialise creates.
		initialise();
		reload(configuration);
	}

	@Override
	public void editable(boolean b) {
		if (tableinput!=null) tableinput.setEditable(b);
		// Only tableinput is created here; table stays as the base class sets it, hence the null
		// checks.
		if (table!=null) table.setEditable(b);
	};

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration) {
		// Each setField binds a labelled field to the weekDays object and one of its field names.
		// The labels must equal those passed to addNumericTextField.
		super.reload(configuration);
		try {
			tableinput.setField(Shared.getMessage("Monday"),configuration.rtz32.weekDays,"monday");
			tableinput.setField(Shared.getMessage("Tuesday"),configuration.rtz32.weekDays,"tuesday");
			tableinput.setField(Shared.getMessage("Wednesday"),configuration.rtz32.weekDays,"wednesday");
			tableinput.setField(Shared.getMessage("Thursday"),configuration.rtz32.weekDays,"thursday");
			tableinput.setField(Shared.getMessage("Friday"),configuration.rtz32.weekDays,"friday");
			tableinput.setField(Shared.getMessage("Saturday"),configuration.rtz32.weekDays,"saturday");
			tableinput.setField(Shared.getMessage("Sunday"),configuration.rtz32.weekDays,"sunday");

			// Values are shown only after all seven bindings are in place.
			tableinput.setValue(Shared.getMessage("Monday"),configuration.rtz32.weekDays.monday);
			tableinput.setValue(Shared.getMessage("Tuesday"),configuration.rtz32.weekDays.tuesday);
			tableinput.setValue(Shared.getMessage("Wednesday"),configuration.rtz32.weekDays.wednesday);
			tableinput.setValue(Shared.getMessage("Thursday"),configuration.rtz32.weekDays.thursday);
			tableinput.setValue(Shared.getMessage("Friday"),configuration.rtz32.weekDays.friday);
			tableinput.setValue(Shared.getMessage("Saturday"),configuration.rtz32.weekDays.saturday);
			tableinput.setValue(Shared.getMessage("Sunday"),configuration.rtz32.weekDays.sunday);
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
		// Every day field gets the same arguments, with bounds 0.0 and 7.0.
		tableinput.addNumericTextField(Shared.getMessage("Monday"),0.0,7.0,24);
		tableinput.addNumericTextField(Shared.getMessage("Tuesday"),0.0,7.0,24);
		tableinput.addNumericTextField(Shared.getMessage("Wednesday"),0.0,7.0,24);
		tableinput.addNumericTextField(Shared.getMessage("Thursday"),0.0,7.0,24);
		tableinput.addNumericTextField(Shared.getMessage("Friday"),0.0,7.0,24);
		tableinput.addNumericTextField(Shared.getMessage("Saturday"),0.0,7.0,24);
		tableinput.addNumericTextField(Shared.getMessage("Sunday"),0.0,7.0,24);
		// Read-only until editable(true) is called.
		tableinput.setEditable(false);

		//Set panel layout
		panel.setLayout(new BorderLayout());
		panel.add(tableinput.getScrollPane(),BorderLayout.CENTER);
		panel.setRaisedBorder(0,0,1,1);

		FlatSplitPane splitPane;

		//Set main layout
		splitPane=new FlatSplitPane();

		panel.setMinimumSize(new Dimension(0,0));
		// Preferred width 400 matches the divider location kept by the resize listener.
		panel.setPreferredSize(new Dimension(400,0));
		scrollpane.setMinimumSize(new Dimension(0,0));
		scrollpane.setPreferredSize(new Dimension(0,0));
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setOneTouchExpandable();
		splitPane.changeDividerSize(16);
		splitPane.setLeftComponent(panel);
		splitPane.setRightComponent(scrollpane);
		// Each resize puts the divider back at 400 pixels, so a manual drag lasts only until the
		// next resize.
		splitPane.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				FlatSplitPane splitPane=(FlatSplitPane)e.getSource();
				splitPane.setDividerLocation(400);
			}
		});

		//Add elements to dialog panel
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Week days"),32),BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);
	}
}
