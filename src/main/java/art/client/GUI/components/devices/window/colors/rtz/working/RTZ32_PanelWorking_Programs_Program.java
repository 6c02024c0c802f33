/*
 * Shows and edits one numbered distribution program of an RTZ32 controller as a tab page: a header
 * with modification date, validation flag, user and description, and below it a distribution
 * diagram panel. The program is fetched from the controller, kept as an untouched original plus an
 * edited clone, and every diagram or menu edit changes the clone, so comparing the two tells
 * whether unsaved changes exist. Toolbar buttons added on selection open popup menus for display
 * options, adding and removing program elements, copying the distribution to other program slots
 * or controllers, and saving, validating or removing it on the controller. Saves and validations
 * push changed group types into the controller's other programs and then reload from the
 * controller, while editability changes and deselection ask whether pending edits should be saved
 * first.
 */
package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration_Programs_Program;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration_Programs_Program_Distribution;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelDialogJunctionSelection;
import art.client.GUI.components.devices.window.colors.rtz.configuration.components.Diagram_Distribution_ChangeListener;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Cancellation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Master;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Saturation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.library.utils.resources.Resources;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class RTZ32_PanelWorking_Programs_Program extends PanelConfigurationGeneric {

	/**
	 * Controller used by reload and the save calls; validation, removal and copying instead use
	 * the device of the enclosing DeviceWindow.
	 */
	private final RTZ32_Controller rtz32;
	/**
	 * One-based program number: tab index is programNumber - 1 and the configuration program slot
	 * is programs[programNumber - 1].
	 */
	private final int programNumber;
	/**
	 * Write-locked only while editable discards edits by reloading, so that the nested reload and
	 * editable calls skip the unsaved-changes prompt and the automatic save.
	 */
	private final Mutex mutex = new Mutex();
	/**
	 * The date pattern itself is passed through Shared.getMessage, so the displayed modification
	 * date format can be localised.
	 */
	private final static SimpleDateFormat formato1 = new SimpleDateFormat(Shared.getMessage("dd/MM/yyyy HH:mm:ss"));
	
	/**
	 * Program exactly as last fetched or saved; hasChanges compares the edited copy against it.
	 */
	private RTZ32_Information_Program program_information_original = null;
	/**
	 * Edited clone of the original; null when the controller has no such program, in which case
	 * the panel shows nothing.
	 */
	public RTZ32_Information_Program program_information = null;
	/**
	 * Points into program_information, so changes made by the diagram and the menus are changes to
	 * the edited clone.
	 */
	private RTZ32_ControllerConfiguration configuration = null;
	/**
	 * Rebuilt on every reload around the current configuration; null until a program has been
	 * loaded.
	 */
	private RTZ32_PanelConfiguration_Programs_Program_Distribution panelConfiguration_Programs_Program_Distribution = null;

	private FlatPanel panel1 = null;
	private FlatPanel panel2 = null;
	private FlatButton buttonOptions = null;
	private FlatButton buttonLoadSave = null;
	private FlatButton buttonUndo = null;
	private FlatButton buttonRedo = null;
	private FlatButton buttonPrint = null;
	
	private FlatTableInput table1 = null;
	private FlatTableInput table2 = null;
	
	/**
	 * One shared listener for every Add item; it dispatches on the item's component name.
	 */
	private MyActionListener1 myActionListener1 = new MyActionListener1();
	/**
	 * One shared listener for every Remove item, also dispatching on the component name.
	 */
	private MyActionListener2 myActionListener2 = new MyActionListener2();
	/**
	 * Attached to the diagram only while editable, so diagram edits refresh the validated flag and
	 * date in the header.
	 */
	private MyChangeListener myChangeListener = new MyChangeListener();
	/**
	 * Lives as long as the panel, so the target distributions ticked in the Copy to submenu
	 * persist across reopenings of the options menu.
	 */
	private final RTZ32_PanelConfiguration_Programs_Program.CopyTableObject copyTableObject = new RTZ32_PanelConfiguration_Programs_Program.CopyTableObject();

	/**
	 * 
	 * Constructor.
	 * @param rtz32
	 * @param program_information
	 * @param programNumber
	 */
	public RTZ32_PanelWorking_Programs_Program(RTZ32_Controller rtz32, RTZ32_Information_Program program_information, int programNumber) {
		// The fields must be set before reload, which uses both to fetch the program from the
		// controller.
		this.rtz32 = rtz32;
		this.programNumber = programNumber;
		// Fills the fields from the caller's program; reload below fetches again from the
		// controller and replaces them.
		setProgramInformation(program_information);
		// Buttons and tables must exist before reload, which fills the tables and disables undo
		// and redo.
		initialise();
		reload();
	}

	public RTZ32_Configuration_Program getProgram() {
		// Reads from the edited configuration, so it reflects unsaved edits; throws
		// NullPointerException when no program is loaded.
		return configuration.rtz32.getProgram(programNumber);
	}
	
	/**
	 * Whether the edited program information differs from the loaded one
	 */
	public boolean hasChanges() {
		// Any failure of the comparison counts as no changes, so no prompt or save is triggered by
		// it.
		try { return !Serialization.equals(program_information_original, program_information); }
		catch (Exception ex) { return false; }
	}
	
	@Override
	public void editable(boolean value) {
		
		// Leaving edit mode with changes the user chooses not to save: under the write lock,
		// reload discards the edits and the recursive editable call runs with both guards skipped,
		// then this call returns.
		if (!mutex.isWriteLocked() && !value && hasChanges() && !popupUnsavedchanges()) {
			try { mutex.lockWrite(); reload(); editable(value); } finally { mutex.releaseWrite(); } return;
		}
		// Reached when the user chose to save in the prompt above, since the prompt is asked only
		// once and hasChanges is still true here.
		if (!mutex.isWriteLocked() && !value && hasChanges()) { saveNoPopups(); }
		
		super.editable(value);
		// Detaching the change listener while read-only stops diagram events from touching the
		// header and the validated flag.
		if (!value && panelConfiguration_Programs_Program_Distribution != null) { panelConfiguration_Programs_Program_Distribution.diagram_Distribution.setChangeListener(null); }
		else if (panelConfiguration_Programs_Program_Distribution != null) { panelConfiguration_Programs_Program_Distribution.diagram_Distribution.setChangeListener(myChangeListener); }
		// Only the description table follows editability; table1 is filled by the code and not by
		// the user.
		if (table2 != null) { table2.setEditable(value); }
		// Shows or hides undo and redo in the window toolbar to match the new editability.
		grants();
	}

	@Override
	public void selection() {
		
		// Refetches first so the toolbar and diagram reflect the controller's current program
		// whenever the tab is selected.
		reload();

		try {
			// No toolbar buttons are added when the controller has no such program.
			if (program_information_original != null) {
				// Throws ClassCastException or NullPointerException when the root is not a
				// FlatWindow or the panel is not in a window; the catch then skips the toolbar
				// setup.
				FlatWindow window = (FlatWindow)(SwingUtilities.getRoot(this));
				window.addButtonSeparator();
				window.addButtonMenu(new FlatButton[] { buttonOptions });
				window.addButtonMenu(new FlatButton[] { buttonLoadSave });
				window.addButtonMenu(new FlatButton[] { buttonUndo });
				window.addButtonMenu(new FlatButton[] { buttonRedo });
				window.addButtonSeparator();
				window.addButtonMenu(new FlatButton[] { buttonPrint });
				buttonUndo.setVisible(isEditable());
				buttonRedo.setVisible(isEditable());
			}
		}
		catch (Exception e) { }
		if (panelConfiguration_Programs_Program_Distribution != null) {
			panelConfiguration_Programs_Program_Distribution.selection();
			panelConfiguration_Programs_Program_Distribution.editable(this.isEditable());
		}
		// Right after the reload this normally finds no changes; it saves only if the fetched copy
		// and clone already compare different.
		if (hasChanges()) { saveNoPopups(); }
	}

	@Override
	public void deselection() {
		try {
			// Asks about unsaved edits before the buttons go away; a yes starts a background save.
			checkPendingChanges();
			FlatWindow window = ((FlatWindow)(SwingUtilities.getRoot(this)));
			// Buttons are removed one by one so each is detached even though they were added as
			// separate menu groups.
			window.removeComponentMenu(new Component[] { buttonOptions });
			window.removeComponentMenu(new Component[] { buttonLoadSave });
			window.removeComponentMenu(new Component[] { buttonUndo });
			window.removeComponentMenu(new Component[] { buttonRedo });
			window.removeComponentMenu(new Component[] { buttonPrint });
		}
		catch (Exception e) { }
		// Done outside the try so the diagram panel is deselected even if the toolbar cleanup
		// fails.
		if (panelConfiguration_Programs_Program_Distribution != null) { panelConfiguration_Programs_Program_Distribution.deselection(); }
	}
		
	@Override
	public void grants() {

		try {
			// Called from initialise too, when the panel has no root window yet; the exception is
			// swallowed and only the diagram part below runs.
			FlatWindow window = (FlatWindow)(SwingUtilities.getRoot(this));
			if (isEditable()) {
				window.showComponentMenu(new Component[] { buttonUndo });
				window.showComponentMenu(new Component[] { buttonRedo });
			}
			else {
				window.hideComponentMenu(new Component[] { buttonUndo });
				window.hideComponentMenu(new Component[] { buttonRedo });
			}
		}
		catch (Exception e) {     }
		// Keeps the diagram's own edit mode in step with this panel's.
		if (panelConfiguration_Programs_Program_Distribution != null) { panelConfiguration_Programs_Program_Distribution.editable(isEditable()); }
	}
	
	/**
	 * Reloads the diagram.
	 */
	@SuppressWarnings("ConvertToTryWithResources") public void reload() {
		
		// Exceptions from the controller call are absorbed into an empty Optional, which is
		// handled as no program.
		Optional<RTZ32_Information_Program> programOpt = InvokesColorsRTZ32.getProgramIgnoreException(rtz32, programNumber);
		setProgramInformation(programOpt.isPresent() ? programOpt.get() : null);
		// Clears the page so that, when no program exists, it stays empty instead of showing stale
		// data.
		removeAll();
		if (program_information != null) {
			
			// The program inside the freshly cloned configuration, not the caller's object.
			RTZ32_Configuration_Program program = configuration.rtz32.getProgram(programNumber);
			
			// Show retractables
			for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables) { retractable.visible = true; }
			// A fresh diagram has no history, so undo and redo start disabled and the diagram
			// enables them through setButtons.
			buttonUndo.setEnabled(false);
			buttonRedo.setEnabled(false);

			// Panels
			panel2.removeAll();
			// A new diagram panel each reload, bound to the new cloned configuration; the old one
			// is discarded with the panel2 contents.
			panelConfiguration_Programs_Program_Distribution = new RTZ32_PanelConfiguration_Programs_Program_Distribution(this.configuration, programNumber);
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.setButtons(buttonUndo, buttonRedo);
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.setChangeListener(myChangeListener);
			panel2.add(panelConfiguration_Programs_Program_Distribution, BorderLayout.CENTER);
			
			// Table 1 : date, validation and user
			table1.setValue(Shared.getMessage("Modification date"), formato1.format(program_information.creation));
			// Displayed as a Yes or No check box, as set up in initialise.
			table1.setValue(Shared.getMessage("Validated"), program_information.validated);
			table1.setValue(Shared.getMessage("User"), program_information.username);
			
			// Table 2 : description
			table2.setValue(Shared.getMessage("Description"), program_information.description);
			// Binds the description row to a method of this panel looked up by the given name.
			table2.setField(Shared.getMessage("Description"), this, "descriptionChanged");

			add(ArticFlatPanel.getPanelWith(panel1).withBottomBorder(), BorderLayout.NORTH);
			add(panel2, BorderLayout.CENTER);
			// A bold 14 point tab label marks distributions that exist on the controller; without
			// one the default label font is restored.
			getParentTab().ifPresent(tab -> tab.label.getLook().font = tab.label.getFont().deriveFont(14f).deriveFont(Font.BOLD));
		}
		else { getParentTab().ifPresent(tab -> tab.label.getLook().font = new FlatLabel().getFont()); }
		// Skipped under the write lock because editable itself is the caller in that case and
		// continues after this reload.
		if (!mutex.isWriteLocked()) { editable(isEditable()); }
		this.revalidate();
		this.repaint();
	}

	@SuppressWarnings("unused") private void descriptionChanged(String description) {
		
	}
	
	/**
	 * startLoad
	 */
	public void load() {
		// Only prompts when there are unsaved edits and the panel is inside a window; the root
		// must be a DeviceWindow or the cast throws.
		if (hasChanges() && SwingUtilities.getRoot(this) != null) {
			DeviceWindow window = (DeviceWindow)(SwingUtilities.getRoot(this));
			int answer = FlatDialog.showDialog(window, Shared.getMessage("Load"), Shared.getMessage("Unsaved changes will be lost. Are you sure to load?"), true, (byte) 1);
			// Answer 0 is the confirming button; reload then refetches from the controller and
			// drops the edits.
			if (answer == 0) { reload(); }
		}
	}
	
	public Optional<FlatTabbedPane.FlatTab> getParentTab() {
		try {
			// Expects the tabbed pane two levels up; any other hierarchy throws and yields an
			// empty Optional.
			final FlatTabbedPane tabbedPane = (FlatTabbedPane)(this.getParent().getParent());
			// Tabs are zero-based, so program 3 maps to tab index 2.
			return Optional.of(tabbedPane.getTab(this.programNumber - 1));
		}
		catch (Exception ex) { return Optional.empty(); }
	}
	
	/**
	 * Call to this function recalculates and repaints.
	 */
	public void reevaluate() {
		// Nothing to recompute before a program has been loaded.
		if (panelConfiguration_Programs_Program_Distribution != null) {
			panelConfiguration_Programs_Program_Distribution.reevaluate();
		}
		
	}

	/**
	 * initialise
	 */
	private void initialise() {
	
		buttonOptions = new FlatButton(Shared.getMessage("&Options"));
		buttonOptions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/settings.png"));
		// Width comes from the caption text; height 0 leaves the toolbar layout to size it.
		buttonOptions.setPreferredSize(new Dimension(buttonOptions.getStringWidth(), 0));
		buttonOptions.setVisible(true);
		buttonOptions.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent evt) { options(); }
		});

		buttonLoadSave = new FlatButton(Shared.getMessage("&Distribution management"));
		buttonLoadSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonLoadSave.setPreferredSize(new Dimension(buttonLoadSave.getStringWidth(), 0));
		buttonLoadSave.setVisible(true);
		buttonLoadSave.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent evt) { loadsave(); }
		});
		
		buttonUndo = new FlatButton(Shared.getMessage("&Undo"));
		buttonUndo.setPreferredSize(new Dimension(buttonUndo.getStringWidth(), 0));
		buttonUndo.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn4.png"));
		// Undo and redo start hidden and are shown by grants only when the panel is editable.
		buttonUndo.setVisible(false);
		buttonUndo.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent evt) { undo(); }
		});

		buttonRedo = new FlatButton(Shared.getMessage("&Redo"));
		buttonRedo.setPreferredSize(new Dimension(buttonUndo.getStringWidth(), 0));
		buttonRedo.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
		buttonRedo.setVisible(false);
		buttonRedo.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent evt) { redo(); }
		});
		
		buttonPrint = new FlatButton(Shared.getMessage("&Print"));
		buttonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/print49.png"));
		buttonPrint.setPreferredSize(new Dimension(buttonPrint.getStringWidth(), 0));
		buttonPrint.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent evt) { print(); }
		});
		
        // Top header: table1 fixed on the left, the description table filling the rest.
        panel1 = new FlatPanel();
		panel1.setLayout(new BorderLayout());

        FlatPanel panel1_1 = new FlatPanel();
        table1 = new FlatTableInput(150);
		table1.addTextField(Shared.getMessage("Modification date"), 22);
		table1.addCheckBox(Shared.getMessage("Validated"), Shared.getMessage("Yes"), Shared.getMessage("No"), 22);
		table1.addTextField(Shared.getMessage("User"), 22);
		panel1_1.setLayout(new BorderLayout());
		panel1_1.add(table1.getScrollPane(), BorderLayout.CENTER);
		// Fixed 480 pixel width for the date, validation and user table; its height comes from its
		// rows.
		panel1_1.setPreferredSize(new Dimension(480, table1.getDimensionHeight()));
		panel1_1.setRaisedBorder(0, 0, 0, 1);

        FlatPanel panel1_2 = new FlatPanel();
        table2 = new FlatTableInput(150);
		table2.addTextArea(Shared.getMessage("Description"), 66);
		panel1_2.setLayout(new BorderLayout());
		panel1_2.add(table2.getScrollPane(), BorderLayout.CENTER);
		// Width 0 lets BorderLayout.CENTER stretch the description area across the remaining
		// width.
		panel1_2.setPreferredSize(new Dimension(0, table2.getDimensionHeight()));

		panel1.add(panel1_1, BorderLayout.WEST);
		panel1.add(panel1_2, BorderLayout.CENTER);

		panel2 = new FlatPanel();
		panel2.setLayout(new BorderLayout());
		
		setLayout(new BorderLayout());
		add(ArticFlatPanel.getPanelWith(panel1).withBottomBorder(), BorderLayout.NORTH);
		add(panel2, BorderLayout.CENTER);
		
		// Sets undo and redo visibility and distribution editability from the starting editable
		// state.
		grants();
	}

	/**
	 * setProgramInformation
	 * @param information_Program 
	 */
	private void setProgramInformation(RTZ32_Information_Program information_Program) {
		
		// A null argument resets all three fields together so the panel never holds a
		// configuration without its program information.
		if (information_Program != null) {
			program_information_original = information_Program;
	    	// The edited copy is a clone, so edits never reach program_information_original and
	    	// hasChanges can compare them.
	    	program_information = Serialization.clone(information_Program);
	    	// Aliases the configuration inside the clone, not the original's.
	    	configuration = program_information.configuration;
		}
		else {
			program_information = null;
	    	program_information_original = null;
	    	configuration = null;	    	
		}
    }

	/**
	 * print
	 */
	private void print() {
		
		try {
			FlatPopupMenu menu = new FlatPopupMenu();
			
        	FlatMenu menuPDF = new FlatMenu();
        	menuPDF.setText("PDF");
        	menuPDF.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
        	FlatMenuItem menu1 = new FlatMenuItem();	
        	menu1.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
        	menu1.setText(Shared.getMessage("Court"));
		    menu1.addActionListener(evt -> { }); 
        	menuPDF.add(menu1);
		       
        	FlatMenuItem menu2 = new FlatMenuItem();	
        	menu2.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
        	menu2.setText(Shared.getMessage("CCT"));
		    menu2.addActionListener(evt -> {  });
		    menuPDF.add(menu2);     
        	
		    menu.add(menuPDF);

        	FlatMenuItem menu11 = new FlatMenuItem();	
        	menu11.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-xlsx.png"));
        	menu11.setText(Shared.getMessage("XLSX"));
        	menu11.addActionListener(evt -> {  } );
		    menu.add(menu11);
        	
			FlatWindow window = (FlatWindow)(SwingUtilities.getRoot(this));
	        // Converts the button position to window coordinates so the popup lines up under the
	        // toolbar button.
	        Point p = SwingUtilities.convertPoint(buttonPrint, 0, buttonPrint.getY(), window);
	        menu.addPopupMenuListener(new PopupMenuListener() {
				@Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
				// Repainting on close clears what the popup covered on the window.
				@Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { window.repaint(); }
				@Override public void popupMenuCanceled(PopupMenuEvent e) { window.repaint(); }
	        });
			// Opens just below the button: its y plus the options button height, 4 pixels higher
			// so it overlaps the button edge slightly.
			menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
			
		}
		
		catch (Exception e) {   }
		
	}

	/**
	 * startActionOptions
	 */
	private void options() {
		// Evaluated before the try, so with no program loaded the NullPointerException leaves this
		// method instead of being swallowed.
		final RTZ32_Configuration_Program program = configuration.rtz32.getProgram(programNumber);
		try {
			FlatPopupMenu menu = new FlatPopupMenu();
			
			FlatMenuItemCheck item1 = new FlatMenuItemCheck();
			item1.setText(Shared.getMessage("Show &information"));
			// Stay-open items let several checkboxes be toggled without reopening the menu.
			item1.setStayOpen(true);
			item1.setSelected(panelConfiguration_Programs_Program_Distribution.diagram_Distribution.diagram_Distribution_Bars.information);
			item1.addItemListener(new ItemListener()
		    {
				@Override
				public void itemStateChanged(ItemEvent e) {
				    FlatMenuItemCheck item = (FlatMenuItemCheck) e.getSource();
					// Toggles the diagram's information overlay flag directly; the diagram reads
					// it on its next paint.
					panelConfiguration_Programs_Program_Distribution.diagram_Distribution.diagram_Distribution_Bars.information = item.isSelected();
		        }
		    });
			menu.add(item1);

			FlatMenu menu1 = new FlatMenu();
			menu1.setText(Shared.getMessage("Show &retractables"));
			for (int i = 0; i < program.trolley.retractables.length; i++) {
				final RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];
				// Only retractables with a positive duration are listed; empty slots are left out.
				if (retractable.getDuration() > 0) {
					FlatMenuItemCheck item3 = new FlatMenuItemCheck();
					// Labels each entry with its one-based slot and its time span, for example
					// slot 0 from 10 to 25 shows as 1 - 10 > 25.
					item3.setText("<html><body><b>" + (i + 1) + "</b> - " + retractable.startTime + " > " + retractable.endTime + "<b></body></html>");
					// Stores the zero-based array index in the name so the listener can find the
					// retractable again.
					item3.setName("" + i);
					item3.setStayOpen(true);
					item3.setSelected(program.trolley.retractables[i].visible);
					menu1.add(item3);
					item3.addItemListener(new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent e) {
						    FlatMenuItemCheck item = (FlatMenuItemCheck) e.getSource();
							item.setSelected(item.isSelected());
							// Visibility is a display flag only; reevaluate recomputes the diagram
							// to show or hide it.
							program.trolley.retractables[Integer.parseInt(item.getName())].visible = item.isSelected();
							reevaluate();
							repaint();
				        }
				    });
				}
			}
			menu.add(menu1);
			
			// Add, Remove and Copy to exist only in edit mode.
			if (this.isEditable()) {
				FlatMenu menu2 = new FlatMenu();
				
				menu.addSeparator();
				FlatMenuItem menuitem1 = new FlatMenuItem();
				menuitem1.setText(Shared.getMessage("Retractable"));
				menuitem1.setStayOpen(true);
				// The names set on these items are the case labels MyActionListener1 switches on.
				menuitem1.setName("retractable");
				menuitem1.addActionListener(myActionListener1);
				menu2.add(menuitem1);

				FlatMenuItem menuitem2 = new FlatMenuItem();
				menuitem2.setText(Shared.getMessage("Variable"));
				menuitem2.setStayOpen(true);
				menuitem2.setName("variable");
				menuitem2.addActionListener(myActionListener1);
				menu2.add(menuitem2);

				FlatMenuItem menuitem3 = new FlatMenuItem();
				menuitem3.setText(Shared.getMessage("Cancellation"));
				menuitem3.setStayOpen(true);
				menuitem3.setName("cancellation");
				menuitem3.addActionListener(myActionListener1);
				menu2.add(menuitem3);
	
				FlatMenuItem menuitem4 = new FlatMenuItem();
				menuitem4.setText(Shared.getMessage("Correlation (M)"));
				menuitem4.setStayOpen(true);
				menuitem4.setName("master");
				menuitem4.addActionListener(myActionListener1);
				menu2.add(menuitem4);

				FlatMenuItem menuitem5 = new FlatMenuItem();
				menuitem5.setText(Shared.getMessage("Correlation (E)"));
				menuitem5.setStayOpen(true);
				menuitem5.setName("slave");
				menuitem5.addActionListener(myActionListener1);
				menu2.add(menuitem5);

				FlatMenuItem menuitem6 = new FlatMenuItem();
				menuitem6.setText(Shared.getMessage("Saturation"));
				menuitem6.setStayOpen(true);
				menuitem6.setName("saturation");
				menuitem6.addActionListener(myActionListener1);
				menu2.add(menuitem6);
				
				menu2.setText(Shared.getMessage("&Add"));
				menu.add(menu2);
				
				FlatMenu menu3 = new FlatMenu();

				FlatMenuItem menuitem11 = new FlatMenuItem();
				menuitem11.setText(Shared.getMessage("Remove retractables"));
				menuitem11.setStayOpen(true);
				// The names set on these items are the case labels MyActionListener2 switches on.
				menuitem11.setName("retractables");
				menuitem11.addActionListener(myActionListener2);
				menu3.add(menuitem11);

				FlatMenuItem menuitem21 = new FlatMenuItem();
				menuitem21.setText(Shared.getMessage("Remove variables"));
				menuitem21.setName("variables");
				menuitem21.setStayOpen(true);
				menuitem21.addActionListener(myActionListener2);
				menu3.add(menuitem21);

				FlatMenuItem menuitem31 = new FlatMenuItem();
				menuitem31.setText(Shared.getMessage("Remove cancellations"));
				menuitem31.setName("cancellations");
				menuitem31.setStayOpen(true);
				menuitem31.addActionListener(myActionListener2);
				menu3.add(menuitem31);

				FlatMenuItem menuitem41 = new FlatMenuItem();
				menuitem41.setText(Shared.getMessage("Remove correlations (M)"));
				menuitem41.setName("masters");
				menuitem41.setStayOpen(true);
				menuitem41.addActionListener(myActionListener2);
				menu3.add(menuitem41);

				FlatMenuItem menuitem51 = new FlatMenuItem();
				menuitem51.setText(Shared.getMessage("Remove correlations (E)"));
				menuitem51.setName("slaves");
				menuitem51.setStayOpen(true);
				menuitem51.addActionListener(myActionListener2);
				menu3.add(menuitem51);

				FlatMenuItem menuitem61 = new FlatMenuItem();
				menuitem61.setText(Shared.getMessage("Remove saturations"));
				menuitem61.setName("saturations");
				menuitem61.setStayOpen(true);
				menuitem61.addActionListener(myActionListener2);
				menu3.add(menuitem61);
				
				menu3.addSeparator();
				FlatMenuItem menuitem7 = new FlatMenuItem();
				menuitem7.setText(Shared.getMessage("Clear impulses"));
				menuitem7.setName("impulses");
				menuitem7.setStayOpen(true);
				menuitem7.addActionListener(myActionListener2);
				menu3.add(menuitem7);

				menu3.addSeparator();
				FlatMenuItem menuitem8 = new FlatMenuItem();
				menuitem8.setText(Shared.getMessage("Clear all"));
				menuitem8.setName("all");
				menuitem8.setStayOpen(true);
				menuitem8.addActionListener(myActionListener2);
				menu3.add(menuitem8);
				
				menu3.setText(Shared.getMessage("&Remove"));
				menu.add(menu3);
				
			}
			
			if (this.isEditable()) {
				final FlatMenu menu4 = new FlatMenu();
				// Offers targets 1 to 18; each item name holds the one-based distribution number.
				for (int i = 0; i < 18; i++) {
					final FlatMenuItemCheck item4 = new FlatMenuItemCheck();
					item4.setStayOpen(true);
					item4.setName("" + (i + 1));
					item4.setText(Shared.getMessage("Distribution") + " " + (i + 1));
					// Records ticked targets in copyTableObject, which also enables the two copy
					// items below once targets are chosen.
					item4.addActionListener(listener -> copyTableObject.setValue(item4));
					menu4.add(item4);
				}
			    final FlatMenuItem buttonSendToController = new FlatMenuItem(Shared.getMessage("Copy"));
		        // Disabled copy items keep the normal background colour, so they look the same
		        // while disabled.
		        buttonSendToController.getLook().colorBackgroundDisabled = buttonSendToController.getLook().colorBackground;
		        buttonSendToController.revalidate();
				buttonSendToController.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save_junction.png"));
				// Copies to other distributions on this window's own controller.
				buttonSendToController.addActionListener(RTZ32_PanelWorking_Programs_Program.this::sendDistribution);
			    final FlatMenuItem buttonSendToOthers = new FlatMenuItem(Shared.getMessage("Copy to other controllers"));
		        buttonSendToOthers.getLook().colorBackgroundDisabled = buttonSendToController.getLook().colorBackground;
		        buttonSendToOthers.revalidate();
				buttonSendToOthers.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save_junction_multi.png"));
				// Asks for other controllers, then copies the ticked distributions to each.
				buttonSendToOthers.addActionListener(RTZ32_PanelWorking_Programs_Program.this::sendMultiDistribution);
				copyTableObject.setComponentsToEnable(buttonSendToOthers, buttonSendToController);
				menu4.setText(Shared.getMessage("&Copy to"));
				menu4.addSeparator();
				menu4.add(buttonSendToController);
				menu4.add(buttonSendToOthers);
				menu.add(menu4);
			}
			
			FlatWindow window = (FlatWindow)(SwingUtilities.getRoot(this));
	        final Point p = SwingUtilities.convertPoint(buttonOptions, 0, buttonOptions.getY(), window);
	        menu.addPopupMenuListener(new PopupMenuListener() {
				@Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
				@Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { window.repaint(); }
				@Override public void popupMenuCanceled(PopupMenuEvent e) { window.repaint(); }
	        });
			menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
			
		}
		catch (Exception e) {   }
	}
	
	public void sendDistribution(final ActionEvent evt) {
		// The toast is shown first and the copy is deferred with invokeLater, giving the toast a
		// chance to appear before the copy runs.
		showToastCopyDistributions(null);
		SwingUtilities.invokeLater(() -> {
			boolean override = false;
			// Asks about overriding only when at least one ticked target already exists on the
			// controller; if the answer is no, existing targets are skipped and the others are
			// still written.
			if (willOverridePrograms(copyTableObject.getSelectedPrograms())) { override = validateUserOverride(); }
			final boolean finalOverride = override;
			// Each target is copied in turn by copyTo, which also reloads this panel after each
			// copy.
			copyTableObject.getSelectedPrograms().forEach(pr -> copyTo(pr, finalOverride));
			showToastDistributionsCopied();
		});
	}
	
	public void sendMultiDistribution(final ActionEvent evt) {
		SwingUtilities.invokeLater(() -> {
			final List<Device> lDevices = new ArrayList<>();
			// The selection dialog fills lDevices; the list is read right after construction, so
			// the chosen devices must be in it by then.
			new RTZ32_PanelDialogJunctionSelection((JFrame)(SwingUtilities.getRoot(this)), lDevices);
			boolean override = false;
			if (!lDevices.isEmpty() && willOverridePrograms(copyTableObject.getSelectedPrograms(), lDevices)) { override = validateUserOverride(); }
			else if (lDevices.isEmpty()) { FlatToast.showToast((Window)(SwingUtilities.getRoot(this)), Shared.getMessage("No devices selected"), (byte) 1); return; }
			showToastCopyDistributions(lDevices.size());
			final boolean finalOverride = override;
			// Every ticked distribution goes to every chosen device; with 2 devices and 3 targets
			// that is 6 copy calls.
			lDevices.forEach(device -> copyTableObject.getSelectedPrograms().forEach(pr -> copyToDevice(pr, finalOverride, device)));
			showToastDistributionsCopied();
		});
	}
		
	private boolean willOverridePrograms(final List<Integer> lProgram) {
		final DeviceWindow window = (DeviceWindow)SwingUtilities.getRoot(this);
		final RTZ32_Controller rtz32Local = (RTZ32_Controller) window.getDevice();
		// True as soon as any listed program number can be fetched from the window's controller,
		// meaning that slot is already occupied.
		return lProgram.stream().anyMatch(val -> InvokesColorsRTZ32.getProgramIgnoreException(rtz32Local, val).isPresent());
	}
	
	private boolean willOverridePrograms(final List<Integer> lProgram, final List<Device> lDevice) {
		// Stops at the first device that already holds any of the listed program numbers.
		for (final Device dev: lDevice) if (lProgram.stream().anyMatch(val -> InvokesColorsRTZ32.getProgramIgnoreException(dev, val).isPresent())) return true;
		return false;
	}
	
	public void showToastCopyDistributions(final Integer nDevices) {
		// A null count means copying within this controller, so the message names no devices.
		if (nDevices == null) FlatToast.showToast((Window)(SwingUtilities.getRoot(this)), Shared.getMessage("Copying distributions..."), (byte) 0);
		else FlatToast.showToast((Window)(SwingUtilities.getRoot(this)), Shared.getMessage("Copying distributions to") + " %nDevice %sp..."
				.replace("%nDevice", String.valueOf(nDevices)).replace("%sp", nDevices > 1 ? Shared.getMessage("devices") : Shared.getMessage("device")), (byte) 0);
	}
	
	public void showToastDistributionsCopied() {
		FlatToast.showToast((Window)(SwingUtilities.getRoot(this)), Shared.getMessage("Distributions copied"), (byte) 0);
	}
	
	public boolean validateUserOverride() {
		// True only when the confirming button, answer 0, is chosen.
		return FlatDialog.showDialog((JFrame)(SwingUtilities.getWindowAncestor(this)), Shared.getMessage("Distribution override"), Shared.getMessage("Override existing distributions?"), true, (byte) 1) == 0;
	}
	
	private void loadsave() {
		try {
			FlatPopupMenu menu = new FlatPopupMenu();
			
			FlatMenuItem menuitem1 = new FlatMenuItem();
			menuitem1.setText(Shared.getMessage("&Retrieve distribution"));
			// Retrieve is always offered, even read-only; it reloads only after confirming when
			// there are unsaved edits.
			menuitem1.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { load(); }
			});
			menu.add(menuitem1);

			// Saving, removing and validating are offered only in edit mode.
			if (isEditable()) {
				
				// Save
				FlatMenuItem menuitem2 = new FlatMenuItem();
				menuitem2.setText(Shared.getMessage("&Save distribution"));
				menuitem2.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { saveWithPopups(); }
				});
				menu.add(menuitem2);
				
				// Remove
				FlatMenuItem menuitemRemove = new FlatMenuItem();
				menuitemRemove.setText(Shared.getMessage("&Remove distribution"));
				menuitemRemove.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { remove(); }
				});
				menu.add(menuitemRemove);

				menu.addSeparator();
				
				// save with validation normal
				FlatMenuItem menuitem3 = new FlatMenuItem();
				menuitem3.setText(Shared.getMessage("Save with validation"));
				menuitem3.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { validationNormal(); }
				});
				menuitem3.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/lock-active.png"));
				menu.add(menuitem3);

				// save with validation eprom
				FlatMenuItem menuitem4 = new FlatMenuItem();
				menuitem4.setText(Shared.getMessage("Save with validation ( &EPROM )"));
				menuitem4.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { validationEPROM(); }
				});
				menuitem4.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/upc.png"));
				menu.add(menuitem4);
				
			}
			
			FlatWindow window = (FlatWindow)(SwingUtilities.getRoot(this));
	        final Point p = SwingUtilities.convertPoint(buttonLoadSave, 0, buttonLoadSave.getY(), window);
	        menu.addPopupMenuListener(new PopupMenuListener() {
				@Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) { }
				@Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { window.repaint(); }
				@Override public void popupMenuCanceled(PopupMenuEvent e) { window.repaint(); }
	        });
			menu.show(window, p.x, p.y + buttonLoadSave.getHeight() - 4);
			
		}
		catch (Exception e) {  }
	}

	private void validationNormal() {
		try {
			final DeviceWindow window = (DeviceWindow)(SwingUtilities.getRoot(this));
			RTZ32_Controller rtz32 = (RTZ32_Controller) window.getDevice();
			// Stamps the modification date before sending, so the controller stores the validation
			// time.
			program_information.creation = Date.from(Instant.now());
			// Saving with validation asks the controller to check the program; an empty result
			// makes get throw, which reaches the error dialog below.
			Optional<RTZ32_Validation_Result> result = InvokesColorsRTZ32.saveValidation(rtz32, program_information);
			// With errors the panel is not reloaded, so the edits stay for correction.
			if (result.get().hasErrors()) { new RTZ32_PopupValidationResult(result.get(), Shared.getMessage("Not validated due to errors")); }
			else if (result.get().hasWarnings()) { checkGroupIncompatibilities(rtz32, program_information); new RTZ32_PopupValidationResult(result.get(), Shared.getMessage("Validated with warnings")); reload(); }
			else { checkGroupIncompatibilities(rtz32, program_information); FlatDialog.showDialog(window, Shared.getMessage("Information"), Shared.getMessage("Validation succesfull"), true, (byte) 0); reload(); }
		}
		catch (Exception exception) { FlatDialog.showDialog((JFrame)(SwingUtilities.getRoot(this)), Shared.getMessage("Error"), exception.getMessage(), true, (byte) 3); }
	}
	
	private void validationEPROM() {
		try {
			final DeviceWindow window = (DeviceWindow)(SwingUtilities.getRoot(this));
			RTZ32_Controller rtz32 = (RTZ32_Controller) window.getDevice();
			// Same flow as validationNormal, sent through the EPROM validation call instead.
			program_information.creation = Date.from(Instant.now());
			Optional<RTZ32_Validation_Result> result = InvokesColorsRTZ32.saveValidationEprom(rtz32, program_information);
			// With errors the edits are kept; with warnings or success the groups are synchronised
			// and the panel reloads.
			if (result.get().hasErrors()) { new RTZ32_PopupValidationResult(result.get(), Shared.getMessage("Not validated due to errors")); }
			else if (result.get().hasWarnings()) { checkGroupIncompatibilities(rtz32, program_information); new RTZ32_PopupValidationResult(result.get(), Shared.getMessage("Validated with warnings")); reload(); }
			else { checkGroupIncompatibilities(rtz32, program_information); FlatDialog.showDialog(window, Shared.getMessage("Information"), Shared.getMessage("Validation succesfull"), true, (byte) 0); reload(); }
		}
		catch (Exception exception) { FlatDialog.showDialog((JFrame)(SwingUtilities.getRoot(this)), Shared.getMessage("Error"), exception.getMessage(), true, (byte) 3); }
	}
	
	private void remove() {
		DeviceWindow window = (DeviceWindow)(SwingUtilities.getRoot(this));
		try {
			// The device comes from the window, not from the rtz32 field.
			RTZ32_Controller rtz32 = (RTZ32_Controller) window.getDevice();
			int answer = FlatDialog.showDialog(window,
			Shared.getMessage("Remove"),
			Shared.getMessage("This will replace current distribution. Do you want to cotinue?"), true, (byte) 1);
			// Removal happens only on the confirming answer 0.
			if (answer == 0) {
				InvokesColorsRTZ32.removeProgram(rtz32, program_information);
				FlatDialog.showDialog(window, Shared.getMessage("Information"), Shared.getMessage("Distribution removed succesfully"), true, (byte) 0);
				// After removal the fetch comes back empty, so reload leaves the page blank and
				// restores the normal tab font.
				reload();
			}
		}
		catch (Exception exception) { FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, (byte) 3); }
	}

	private void saveProgram(final boolean popups) {
		// Null when the panel is not in a window; the popups then fail and only the catch checks
		// for it.
		final DeviceWindow window = (DeviceWindow)(SwingUtilities.getRoot(this));
		// The date is stamped on the edited copy before sending, so a failed save still changes
		// the copy.
		program_information.creation = Date.from(Instant.now());
		try {
			final RTZ32_Validation_Result response;
			response = InvokesColorsRTZ32.saveProgramNoValidation(rtz32, program_information).get();
			// On errors nothing is reloaded, so the edits and the unsaved state remain.
			if (response.hasErrors()) {
				if (popups) { new RTZ32_PopupValidationResult(response, Shared.getMessage("Distribution not saved due errors")); }
			}
			else if (response.hasWarnings()) { 
				// Group type changes are pushed to the other programs before reload, so the other
				// tabs can refetch them.
				checkGroupIncompatibilities(rtz32, program_information);
				if (popups) { new RTZ32_PopupValidationResult(response, Shared.getMessage("Distribution saved with warnings")); }
				// Reload makes the saved program the new original, so hasChanges becomes false.
				reload();
			}
			else { checkGroupIncompatibilities(rtz32, program_information);
				if (popups) { FlatDialog.showDialog(window, Shared.getMessage("Information"), Shared.getMessage("Distribution saved succesfully"), true, (byte) 0); }
				reload();
			}
		}
		catch (Exception ex) {
			if (window != null) {
				// Failures are reported as a toast instead of a dialog, so saves triggered without
				// popups still show something.
				FlatToast.showToast(window, Shared.getMessage(ex.getMessage()), (byte) 2);
			}
		}
	}
	
	/**
	 * Copies the group types changed in the modified program into the other programs of the controller
	 */
	@SuppressWarnings({"override", "unchecked"})
	public static void checkGroupIncompatibilities(final RTZ32_Controller controller, final RTZ32_Information_Program modifiedProgram) {
		// Lists the controller's programs; an empty Optional means nothing is synchronised.
		final Optional<RTZ32_Information_Programs> listPrograms = InvokesColorsRTZ32.listProgramsIgnoreException(controller);
		if (listPrograms.isPresent()) for (final RTZ32_Information_Program programPreview: listPrograms.get().programs) {
			// Skips the program that was just saved; matching is by program number.
			if (programPreview.program == modifiedProgram.program) continue;
			try {																						// For each program
				final Optional<RTZ32_Information_Program> program = InvokesColorsRTZ32.getProgramIgnoreException(controller, programPreview.program);
				if (program.isPresent()) {
					final RTZ32_Information_Program original = program.get();
					final RTZ32_Information_Program copy = Serialization.clone(original);
					// Group slots from the modified program's valid group count up to 31 are reset
					// in every other program; with 8 valid groups that is indices 8 to 31.
					for (int i = modifiedProgram.configuration.rtz32.getNumberValidGroups(); i < 32; i++) {
						copy.configuration.rtz32.groups[i].clear();										// Clear all invalid groups
						copy.configuration.rtz32.getProgram(copy.program).groups[i].factoryDefault();	// Clear all invalid groups
						// A reset group's type is set to its zero-based slot index.
						copy.configuration.rtz32.getProgram(copy.program).groups[i].setType(i);			// Clear all invalid groups
					}
					// getGroup(i) is paired with groups[i-1], so the loop treats getGroup as
					// one-based and compares groups 1 to 31.
					for (int i = 1; i < 32; i++) {
						if (copy.configuration.rtz32.getGroup(i).type != modifiedProgram.configuration.rtz32.getGroup(i).type) {
							// A group whose type differs is replaced by a clone of the modified
							// program's group definition.
							copy.configuration.rtz32.groups[i-1] = Serialization.clone(modifiedProgram.configuration.rtz32.getGroup(i));
							copy.configuration.rtz32.getProgram(copy.program).groups[i-1] = modifiedProgram.configuration.rtz32.getProgram(modifiedProgram.program).groups[i-1];
						}
					}
					// Saves only programs that really changed, so unchanged programs cause no
					// controller writes.
					if (!Serialization.equals(original, copy)) InvokesColorsRTZ32.saveProgramIgnoreException(controller, copy);
				}
			} catch (SerializationException e) { }
		}
		
	}

	public void saveNoPopups() {
		// Same save path with all dialogs suppressed; failures still surface as a toast.
		saveProgram(false);
	}
	
	@SuppressWarnings("unused")
	public void saveAsync() {
		// Stamping and then adopting the current edit as the new original makes hasChanges false
		// at once, before the controller answers.
		program_information.creation = Date.from(Instant.now());
		setProgramInformation(program_information);
		// Runs off the Swing thread; any failure is swallowed, so a failed background save gives
		// no feedback.
		CompletableFuture.runAsync(() -> {
			try {
				final RTZ32_Validation_Result response = InvokesColorsRTZ32.saveProgramNoValidation(rtz32, program_information).get();
				// Group types are pushed to the other programs after the save call returns,
				// whatever its result.
				checkGroupIncompatibilities(rtz32, program_information);
			} catch (Exception e) { }
		});
	}

	public void saveWithPopups() {
    	DeviceWindow window = (DeviceWindow)(SwingUtilities.getRoot(this));
    	try {
        	int answer = FlatDialog.showDialog(
            window,
            Shared.getMessage("Save"),
            Shared.getMessage("This will replace current program. Do you want to continue?"), true, (byte) 1);
        	// Saves with dialogs only on the confirming answer 0.
        	if (answer == 0) saveProgram(true);
    	} catch (Exception exception) { FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, (byte) 3); }
	}
	
	private void undo() {
		// Any failure, such as no diagram panel when no program is loaded, is swallowed.
		try { panelConfiguration_Programs_Program_Distribution.diagram_Distribution.undo(); }
		catch (Exception e) {     }
	}
	
	private void redo() {
		// Mirrors undo; the diagram keeps its own history.
		try { panelConfiguration_Programs_Program_Distribution.diagram_Distribution.redo(); }
		catch (Exception e) {     }
	}
	
	@SuppressWarnings("unused") private void copyToDevice(final int programNumber, final boolean overridePrograms, final Device dev) {
		final DeviceWindow window = (DeviceWindow)(SwingUtilities.getRoot(this));
		try {
			// Uses the throwing fetch, so a controller error goes to the error dialog instead of
			// counting as no program.
			final Optional<RTZ32_Information_Program> programOpt = InvokesColorsRTZ32.getProgram(dev, programNumber);
			// An occupied target slot is skipped unless the user agreed to override.
			if (programOpt.isPresent() && !overridePrograms) return;
			final RTZ32_Information_Program programInformation = new RTZ32_Information_Program();
			programInformation.device = dev.getIdentifier();
			programInformation.program = programNumber;
			programInformation.username = Shared.model.currentSession.getUsernamesString();
			programInformation.creation = new Date();
			// Takes the description as currently shown in the table, not the stored one.
			programInformation.description = (String) table2.getValue(Shared.getMessage("Description"));
			// Starts from a clone of the edited configuration, so unsaved edits from this panel go
			// with the copy.
			programInformation.configuration = Serialization.clone(configuration);
			// Puts this panel's program into the target slot; with this program 2 and target 5,
			// programs[4] receives programs[1].
			programInformation.configuration.rtz32.programs[programNumber - 1] = programInformation.configuration.rtz32.programs[this.programNumber - 1];
			// Renumbers the copied program to its new slot number.
			programInformation.configuration.rtz32.programs[programNumber - 1].number = programNumber;

			final RTZ32_Validation_Result result = InvokesColorsRTZ32.saveProgram(dev, programInformation).get();
		}
		catch (SerializationException exception)  { FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, (byte) 3); }
		catch (Exception exception) { FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, (byte) 3); }
		// Runs after success or failure and refetches this panel's own program, replacing any
		// unsaved edits shown here.
		reload();
	}
	
	private void copyTo(final int programNumber, final boolean overridePrograms) {
		final DeviceWindow window = (DeviceWindow)(SwingUtilities.getRoot(this));
		// Copies within the window's own controller.
		copyToDevice(programNumber, overridePrograms, window.getDevice());
	}
	
	
	/**
	 * Alerts the user with popup
	 * @return true if save is requested by the user, false otherwise
	 */
	public boolean popupUnsavedchanges() {
		final DeviceWindow window = (DeviceWindow)(SwingUtilities.getRoot(this));
		int answer = FlatDialog.showDialog(
		window,
		Shared.getMessage("Unsaved changes"),
		Shared.getMessage("Distribution %n has unsaved changes, do you want to save?").replace("%n", String.valueOf(programNumber)), true, (byte) 1);
		// Answer 0 means the user wants to save.
		return answer == 0;
	}

	public void checkPendingChanges() {
		// Saves in the background so deselection is not held up by the controller call; a no
		// leaves the edits unsaved.
		if (hasChanges()) if (popupUnsavedchanges()) saveAsync();
	}

	/**
	 * Listener for adding elements
	 */
	private class MyActionListener1 implements ActionListener {
		@Override public void actionPerformed(ActionEvent e) {
			try {
				// Looked up on every click, so it always targets the current configuration after
				// reloads.
				RTZ32_Configuration_Program program = configuration.rtz32.getProgram(programNumber);
				FlatMenuItem menuitem = (FlatMenuItem) e.getSource();
				switch (menuitem.getName()) {
				case "retractable":
					// A null from the empty-slot lookup means every retractable slot is used,
					// which leads to the information dialog below.
					RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.getRetractableEmpty();
					// A new retractable starts at time 0 and ends at 5; break falls through to
					// notifying the diagram of the change.
					if (retractable != null) { retractable.startTime = 0; retractable.endTime = 5; reevaluate(); break; }
					FlatWindow window = (FlatWindow)(SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this));
					// When full, return skips the diagram change notification because nothing
					// changed.
					FlatDialog.showDialog(window, Shared.getMessage("Information"), Shared.getMessage("Maximum number of retractables phases reached"), true, (byte) 0); return;
				case "variable":
					RTZ32_Configuration_Program_VariablePhase variable = program.getVariablePhaseEmpty();
					if (variable != null) { variable.startTime = 0; variable.endTime = 5; reevaluate(); break; }
					FlatWindow window2 = (FlatWindow)(SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this));
					FlatDialog.showDialog(window2, Shared.getMessage("Information"), Shared.getMessage("Maximum number of variables phases reached"), true, (byte) 0); return;
				case "cancellation":
					RTZ32_Configuration_Program_Trolley_Cancellation cancellation = program.trolley.getCancellationEmpty();
					// A new cancellation gets time 0 and timeout 1.
					if (cancellation != null) { cancellation.time = 0; cancellation.timeout = 1; reevaluate(); break; }
					FlatWindow window3 = (FlatWindow)(SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this));
					FlatDialog.showDialog(window3, Shared.getMessage("Information"), Shared.getMessage("Maximum number of cancellations reached"), true, (byte) 0); return;
				case "master":
					RTZ32_Configuration_Program_Trolley_Correlation_Master correlation = program.trolley.getCorrelationMasterEmpty();
					// A new master correlation is placed at time 5.
					if (correlation != null) { correlation.time = 5; reevaluate(); break; }
					FlatWindow window4 = (FlatWindow)(SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this));
					FlatDialog.showDialog(window4, Shared.getMessage("Information"), Shared.getMessage("Maximum number of correlations master reached"), true, (byte) 0); return;
				case "slave":
					RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation2 = program.trolley.getCorrelationSlaveEmpty();
					if (correlation2 != null) { correlation2.time = 5; reevaluate(); break; }
					FlatWindow window5 = (FlatWindow)(SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this));
					FlatDialog.showDialog(window5, Shared.getMessage("Information"), Shared.getMessage("Maximum number of correlations slave reached"), true, (byte) 0); return;
				case "saturation":
					RTZ32_Configuration_Program_Trolley_Saturation saturation = program.trolley.getSaturationEmpty();
					// A new saturation spans time 0 to 5.
					if (saturation != null) { saturation.startTime = 0; saturation.endTime = 5; reevaluate(); break; }
					FlatWindow window6 = (FlatWindow)(SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this));
					FlatDialog.showDialog(window6, Shared.getMessage("Information"), Shared.getMessage("Maximum number of correlations slave reached"), true, (byte) 0); return;
				}
				// Tells the diagram an edit happened, which also reaches MyChangeListener while
				// editable.
				panelConfiguration_Programs_Program_Distribution.diagram_Distribution.changeMade();
			}
			catch (Exception e1) { }
		}
	}

	/**
	 * Listener for removing elements
	 */
	private class MyActionListener2 implements ActionListener {
		@Override public void actionPerformed(ActionEvent e) {
			// Outside the try, so with no configuration loaded the exception leaves the listener.
			RTZ32_Configuration_Program program = configuration.rtz32.getProgram(programNumber);
			try {
				FlatMenuItem menuitem = (FlatMenuItem) e.getSource();
				switch (menuitem.getName()) {
					case "retractables":	program.trolley.clearRetractables(); break;
					case "variables":		program.clearVariables(); break;
					case "cancellations":	program.trolley.clearCancellations(); break;
					case "masters":			program.trolley.clearCorrelationsMaster(); break;
					case "slaves":			program.trolley.clearCorrelationsSlave(); break;
					case "saturations":		program.trolley.clearSaturations(); break;
					// Impulses are cleared from the whole controller configuration, not only from
					// this program.
					case "impulses":		configuration.rtz32.clearImpulses(); reevaluate(); break;
					// The all case clears every element list and the impulses, then falls into
					// default.
					case "all":				program.trolley.clearRetractables();
											program.clearVariables();
											program.trolley.clearCancellations();
											program.trolley.clearCorrelationsMaster();
											program.trolley.clearCorrelationsSlave();
											program.trolley.clearSaturations();
											configuration.rtz32.clearImpulses();
					default: break;
				}
				// Recomputes the diagram after any removal.
				reevaluate();
				// Signals the edit to the diagram, and through it to MyChangeListener while
				// editable.
				panelConfiguration_Programs_Program_Distribution.diagram_Distribution.changeMade();
			}
			catch (Exception e1) {     }
		}
	}
	
	private class MyChangeListener extends Diagram_Distribution_ChangeListener {
		/**
		 * Called by the diagram after each edit; read-only panels ignore it.
		 */
		@Override public void changeMade() {
			try {
				if (isEditable()) {
					// Any remaining difference from the loaded program marks it not validated;
					// undoing back to the original restores the flag.
					program_information.validated = !hasChanges();
					table1.setValue(Shared.getMessage("Validated"), program_information.validated);
					// Shows the stored creation date, which this listener does not update.
					table1.setValue(Shared.getMessage("Modification date"), formato1.format(program_information.creation));
				}
			}
			catch (Exception e) {     }
		}
	}
	
}
