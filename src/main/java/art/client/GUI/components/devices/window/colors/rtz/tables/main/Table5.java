/*
 * Shows the RTZ32 fixed plan and the flashing, yellow and red times of the startup sequence as
 * four numeric inputs bound to the configuration's startup object. initialise() builds the inputs
 * read-only before the constructor's reload() fills them, and editable() later turns input on or
 * off. The inputs sit left of the inherited scroll pane in a horizontal split held at 550 px.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.main;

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
* Fixed plan and startup sequence
*/
public class Table5 extends Table
{

	/**
	* Constructor
	* @param configuration configuration
	*/
	public Table5(RTZ32_ControllerConfiguration configuration)
	{
		super(configuration,"table5.html");
		this.initialise();
		this.reload(configuration);
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		super.reload(configuration);
		try
		{
			// Each row is bound by its translated caption to a field name of the startup object,
			// then shown its current value as text, so a plan of 5 appears as "5". Any exception,
			// such as a missing rtz32 or startup, silently ends the load at that point, and rows
			// not yet reached keep what they showed before.
			this.tableinput.setField(Shared.getMessage("Fixed plan"),configuration.rtz32.startup,"plan");
			this.tableinput.setField(Shared.getMessage("Startup sequence. Flashing time"),configuration.rtz32.startup,"timeFlashing");
			this.tableinput.setField(Shared.getMessage("Startup sequence. Yellow time"),configuration.rtz32.startup,"timeYellow");
			this.tableinput.setField(Shared.getMessage("Startup sequence. Red time"),configuration.rtz32.startup,"timeRed");
			this.tableinput.setValue(Shared.getMessage("Fixed plan"),""+configuration.rtz32.startup.plan);
			this.tableinput.setValue(Shared.getMessage("Startup sequence. Flashing time"),""+configuration.rtz32.startup.timeFlashing);
			this.tableinput.setValue(Shared.getMessage("Startup sequence. Yellow time"),""+configuration.rtz32.startup.timeYellow);
			this.tableinput.setValue(Shared.getMessage("Startup sequence. Red time"),""+configuration.rtz32.startup.timeRed);
		}
		catch(Exception exception)
		{
		}
	}

	@Override
	public void editable(boolean value)
	{
		// The null checks let this run whether or not the inherited table or the input widget
		// exists.
		if(this.tableinput!=null) this.tableinput.setEditable(value);
		if(this.table!=null) this.table.setEditable(value);
	}

	/**
	* Function to initialise
	*/
	private void initialise()
	{
		FlatPanel panel=new FlatPanel();
		this.tableinput=new FlatTableInput(250);
		// The plan row accepts 0 to 18 and each time row 0 to 255; the three time rows are
		// labelled in seconds.
		this.tableinput.addNumericTextField(Shared.getMessage("Fixed plan"),0.0,18.0,24);
		this.tableinput.addNumericTextField(Shared.getMessage("Startup sequence. Flashing time"),0.0,255.0,24);
		this.tableinput.addNumericTextField(Shared.getMessage("Startup sequence. Yellow time"),0.0,255.0,24);
		this.tableinput.addNumericTextField(Shared.getMessage("Startup sequence. Red time"),0.0,255.0,24);
		this.tableinput.setMeasurementUnits(Shared.getMessage("Startup sequence. Flashing time"),Shared.getMessage("seconds"),100,0);
		this.tableinput.setMeasurementUnits(Shared.getMessage("Startup sequence. Yellow time"),Shared.getMessage("seconds"),100,0);
		this.tableinput.setMeasurementUnits(Shared.getMessage("Startup sequence. Red time"),Shared.getMessage("seconds"),100,0);
		// Input starts off and stays off until editable(true) is called.
		this.tableinput.setEditable(false);
		panel.setLayout(new BorderLayout());
		panel.add(this.tableinput.getScrollPane(),BorderLayout.CENTER);
		panel.setRaisedBorder(0,0,1,1);
		FlatSplitPane splitPane=new FlatSplitPane();
		panel.setMinimumSize(new Dimension(0,0));
		// The input panel asks for 550 px of width, and the resize listener puts the divider back
		// at that same 550 px each time the split pane is resized, so a dragged divider jumps back
		// once the size changes.
		panel.setPreferredSize(new Dimension(550,0));
		this.scrollpane.setMinimumSize(new Dimension(0,0));
		this.scrollpane.setPreferredSize(new Dimension(0,0));
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setOneTouchExpandable();
		splitPane.changeDividerSize(16);
		splitPane.setLeftComponent(panel);
		splitPane.setRightComponent(this.scrollpane);
		splitPane.addComponentListener(new java.awt.event.ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				FlatSplitPane splitPane=(FlatSplitPane)e.getSource();
				splitPane.setDividerLocation(550);
			}
		});
		this.setLayout(new BorderLayout());
		this.add(new FlatTitle(Shared.getMessage("Fixed plan and startup sequence"),32),BorderLayout.NORTH);
		this.add(splitPane,BorderLayout.CENTER);
	}

}
