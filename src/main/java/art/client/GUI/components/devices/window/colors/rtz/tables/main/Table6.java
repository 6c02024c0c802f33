/*
 * Shows the RTZ32 operating mode and synchronism settings as three drop-downs, three check boxes
 * and four percentage fields, all bound to the configuration's operationMode object. The
 * constructor runs initialise() to build the form read-only, then reload() to bind and fill it;
 * editable() turns input on or off later. Drop-down rows store a position in the option arrays
 * below rather than the text. The form sits left of the inherited scroll pane in a horizontal
 * split held at 550 px.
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
* Operating mode and synchronism
*/
public class Table6 extends Table
{

	/**
	 * A stored value is a position in these lists, so synchronismType 0 shows "Unsynchronizable"
	 * and 2 shows "Synchronism type 2"; reordering entries changes what every stored value means.
	 * Being static, the captions are translated once, when the class is first loaded.
	 */
	private static String[] SYNCHRONISM_TYPE={Shared.getMessage("Unsynchronizable"),Shared.getMessage("Synchronism type 1"),Shared.getMessage("Synchronism type 2"),Shared.getMessage("Synchronism type 3")};
	/**
	 * synchronismMode 0 is Normal and 1 is Master/Slave; semiactuatedMode uses positions 0 to 3 of
	 * the next list, with 0 as Normal.
	 */
	private static String[] SYNCHRONISM_MODE={Shared.getMessage("Normal"),Shared.getMessage("Master/Slave")};
	private static String[] SYNCHRONISM_SEMIACTUATED={Shared.getMessage("Normal"),Shared.getMessage("Semiactuated, type 1"),Shared.getMessage("Semiactuated, type 2"),Shared.getMessage("Semiactuated, type 3")};

	/**
	* Constructor
	* @param configuration configuration
	*/
	public Table6(RTZ32_ControllerConfiguration configuration)
	{
		super(configuration,"table6.html");
		this.initialise();
		this.reload(configuration);
	}

	@Override
	public void editable(boolean value)
	{
		// The null checks let this run whether or not the inherited table or the form widget
		// exists; the form stays read-only until this is called with true.
		if(this.tableinput!=null) this.tableinput.setEditable(value);
		if(this.table!=null) this.table.setEditable(value);
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		super.reload(configuration);
		try
		{
			// Drop-down rows use setFieldIndex and setValueIndex so the field holds the list
			// position, while check box and numeric rows use setField and setValue with the raw
			// value. Rows are found by translated caption, so each caption here, "Semiactuade
			// mode" included, must match initialise() character for character.
			this.tableinput.setFieldIndex(Shared.getMessage("Synchronism type"),configuration.rtz32.operationMode,"synchronismType");
			this.tableinput.setField(Shared.getMessage("Synchronism (table 78)"),configuration.rtz32.operationMode,"synchronismTable78");
			this.tableinput.setFieldIndex(Shared.getMessage("Synchronism mode"),configuration.rtz32.operationMode,"synchronismMode");
			this.tableinput.setField(Shared.getMessage("Slave synchronizable"),configuration.rtz32.operationMode,"slaveSynchronizable");
			this.tableinput.setField(Shared.getMessage("Master synchronizable"),configuration.rtz32.operationMode,"masterSynchronizable");
			this.tableinput.setFieldIndex(Shared.getMessage("Semiactuade mode"),configuration.rtz32.operationMode,"semiactuatedMode");
			// The type 1 rows bind cycle extension and reduction fields, while the type 2 and type
			// 3 "Extension" rows bind inhibitionExtends fields.
			this.tableinput.setField(Shared.getMessage("Extension (synchronism type 1)"),configuration.rtz32.operationMode,"cycleExtensionSynchronismType1");
			this.tableinput.setField(Shared.getMessage("Reduction (synchronism type 1)"),configuration.rtz32.operationMode,"cycleReductionSynchronismType1");
			this.tableinput.setField(Shared.getMessage("Extension (synchronism type 2)"),configuration.rtz32.operationMode,"inhibitionExtendsSynchronismType2");
			this.tableinput.setField(Shared.getMessage("Extension (synchronism type 3)"),configuration.rtz32.operationMode,"inhibitionExtendsSynchronismType3");
			// Values are filled only after every row is bound. Any exception, such as a missing
			// rtz32 or operationMode, is swallowed and stops the load where it happened, so later
			// rows keep their earlier contents.
			this.tableinput.setValueIndex(Shared.getMessage("Synchronism type"),configuration.rtz32.operationMode.synchronismType);
			this.tableinput.setValue(Shared.getMessage("Synchronism (table 78)"),configuration.rtz32.operationMode.synchronismTable78);
			this.tableinput.setValueIndex(Shared.getMessage("Synchronism mode"),configuration.rtz32.operationMode.synchronismMode);
			this.tableinput.setValue(Shared.getMessage("Slave synchronizable"),configuration.rtz32.operationMode.slaveSynchronizable);
			this.tableinput.setValue(Shared.getMessage("Master synchronizable"),configuration.rtz32.operationMode.masterSynchronizable);
			this.tableinput.setValueIndex(Shared.getMessage("Semiactuade mode"),configuration.rtz32.operationMode.semiactuatedMode);
			this.tableinput.setValue(Shared.getMessage("Extension (synchronism type 1)"),configuration.rtz32.operationMode.cycleExtensionSynchronismType1);
			this.tableinput.setValue(Shared.getMessage("Reduction (synchronism type 1)"),configuration.rtz32.operationMode.cycleReductionSynchronismType1);
			this.tableinput.setValue(Shared.getMessage("Extension (synchronism type 2)"),configuration.rtz32.operationMode.inhibitionExtendsSynchronismType2);
			this.tableinput.setValue(Shared.getMessage("Extension (synchronism type 3)"),configuration.rtz32.operationMode.inhibitionExtendsSynchronismType3);
		}
		catch(Exception exception)
		{
		}
	}

	/**
	* Function to initialise
	*/
	private void initialise()
	{
		FlatPanel panel=new FlatPanel();
		this.tableinput=new FlatTableInput(250);
		this.tableinput.addComboBox(Shared.getMessage("Synchronism type"),Table6.SYNCHRONISM_TYPE,24);
		// Each check box gets two captions, Enabled/Disabled here and Yes/No for the two
		// synchronizable rows.
		this.tableinput.addCheckBox(Shared.getMessage("Synchronism (table 78)"),Shared.getMessage("Enabled"),Shared.getMessage("Disabled"),24);
		this.tableinput.addComboBox(Shared.getMessage("Synchronism mode"),Table6.SYNCHRONISM_MODE,24);
		this.tableinput.addCheckBox(Shared.getMessage("Slave synchronizable"),Shared.getMessage("Yes"),Shared.getMessage("No"),24);
		this.tableinput.addCheckBox(Shared.getMessage("Master synchronizable"),Shared.getMessage("Yes"),Shared.getMessage("No"),24);
		this.tableinput.addComboBox(Shared.getMessage("Semiactuade mode"),Table6.SYNCHRONISM_SEMIACTUATED,24);
		// The four numeric rows accept 0 to 100 and are labelled with %.
		this.tableinput.addNumericTextField(Shared.getMessage("Extension (synchronism type 1)"),0.0,100.0,24);
		this.tableinput.addNumericTextField(Shared.getMessage("Reduction (synchronism type 1)"),0.0,100.0,24);
		this.tableinput.addNumericTextField(Shared.getMessage("Extension (synchronism type 2)"),0.0,100.0,24);
		this.tableinput.addNumericTextField(Shared.getMessage("Extension (synchronism type 3)"),0.0,100.0,24);
		this.tableinput.setMeasurementUnits(Shared.getMessage("Extension (synchronism type 1)"),Shared.getMessage("%"),100,0);
		this.tableinput.setMeasurementUnits(Shared.getMessage("Reduction (synchronism type 1)"),Shared.getMessage("%"),100,0);
		this.tableinput.setMeasurementUnits(Shared.getMessage("Extension (synchronism type 2)"),Shared.getMessage("%"),100,0);
		this.tableinput.setMeasurementUnits(Shared.getMessage("Extension (synchronism type 3)"),Shared.getMessage("%"),100,0);
		this.tableinput.setEditable(false);
		panel.setLayout(new BorderLayout());
		panel.add(this.tableinput.getScrollPane(),BorderLayout.CENTER);
		panel.setRaisedBorder(0,0,1,1);
		FlatSplitPane splitPane=new FlatSplitPane();
		panel.setMinimumSize(new Dimension(0,0));
		// The form panel asks for 550 px of width and the resize listener resets the divider to
		// 550 px on every resize, so a dragged divider jumps back whenever the size changes.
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
		this.add(new FlatTitle(Shared.getMessage("Operating mode and synchronism"),32),BorderLayout.NORTH);
		this.add(splitPane,BorderLayout.CENTER);
	}

}
