/*
 * Shows a popup menu that lists resource transactions in a multi-select table and, on Accept,
 * hands the selected rows to the owning resources panel. The constructor builds the widgets and
 * then loads the data once. After that, reload clears the selection and fetches every Resource
 * object again. showPopup records the anchor component and, on its first call, attaches listeners
 * to the anchor's top-level frame that hide the popup when the frame moves, resizes or hides. It
 * then sizes the popup to at least 480 pixels wide and shifts it left and up until it fits the
 * default screen above the taskbar.
 */
package art.library.tutor.gui.components;

import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.table.FlatTableVerticalFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class PanePickerResource extends FlatPopupMenu {
	
	/**
	 * Anchor component set by showPopup; events() reads it to find the frame to watch, so it must
	 * be assigned before events() runs.
	 */
	private Component component = null;
	/**
	 * Created in initialise; reload uses it, so it is null until initialise has run.
	 */
	private FlatTableVerticalFilter table = null;
	
	private PanelProcedureElementInformationResources panelProcedureElementInformationResources = null;

	public PanePickerResource(PanelProcedureElementInformationResources panelProcedureElementInformationResources) {
		
		this.panelProcedureElementInformationResources = panelProcedureElementInformationResources;
		
		// initialise must come first: if reload ran before it, the null table would throw inside
		// reload's catch and the table would stay empty.
		initialise();
		reload();
		
	}
	
	public void reload() {
		try {
			// Clears the selection before the rows are replaced, so no old selection carries over
			// onto the new data.
			table.clearSelection();
			// Fetches all Resource objects by class name; if the call throws, the exception is
			// swallowed and the table keeps whatever rows it had.
			table.tableData.setData(InvokesTransactions.getObjects(art.library.model.transactions.tutor.Resource.class.getName(),"")); 
	    } catch(Exception e) { }
	}

	/**
	 * heigth is the popup height in pixels; the width comes from the anchor.
	 */
	public void showPopup(java.awt.Component component, int heigth) {
		this.component = component;
		// Registers the frame listeners only on the first call; later calls return at once.
		events();				
		// Width is at least 480: an anchor 300 wide gives a 480-wide popup, and an anchor 600 wide
		// gives 600.
		this.setPreferredSize(new java.awt.Dimension(Math.max(480,component.getWidth()), heigth));									
		int baseX = component.getLocationOnScreen().x;
		int baseY = component.getLocationOnScreen().y;
		int width = this.getPreferredSize().width;
		int height = this.getPreferredSize().height;
		int maxX = baseX + width;
		int maxY = baseY + height;
		int offsetX = 0;
		int offsetY = 0;
        GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        int gWidth = gd.getDisplayMode().getWidth();
        // The usable height excludes the taskbar, so the popup is pulled up above it rather than
        // only above the screen edge.
        int gHeight = gd.getDisplayMode().getHeight() - ArticSwingUtils.Coordinates.getTaskBarHeight();
        while (maxX + offsetX > gWidth ) offsetX--;
        while (maxY + offsetY > gHeight) offsetY--;
        // The offsets are relative to the anchor's top-left corner, so the popup opens over the
        // anchor. For example, on a 1920-wide screen with baseX 1600 and width 480, maxX is 2080
        // and the loop stops at offsetX -160, so the popup's right edge lands on 1920.
        show(component, offsetX, offsetY);
	}
	
	public void initialise() {
		
		this.setLayout(new java.awt.BorderLayout());
		
		FlatPanel panelMain = new FlatPanel();		
		
		FlatPanel panelTable = new FlatPanel();
		
		FlatPanel panelTitle = new FlatPanel();
		panelTitle.setLayout(new java.awt.BorderLayout());
		panelTitle.setRaisedBorder(0,0,1,0);
		panelTitle.add(new art.library.gui.flat.FlatTitle(Shared.getMessage("Resources"),24));
		
		FlatPanel panelTableContainer = new FlatPanel();
		
		table = new FlatTableVerticalFilter("Resources table");
		// The three columns read the folder, name and type properties of each row object.
		table.tableData.addTableColumn(art.library.gui.flat.table.Model.TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group"),"folder", 0.3f,false,true, 2));
		table.tableData.addTableColumn(art.library.gui.flat.table.Model.TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"),"name", 0.4f,false,true, 2));
		table.tableData.addTableColumn(art.library.gui.flat.table.Model.TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"),"type", 0.4f,false,true, 2));
		table.initialise();
		// The sort column is found by its localized header, so this must be the same message used
		// for the Name column above.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		table.tableData.properties.sortAscendent = true;
		// Multiple selection lets one Accept add several resources at once.
		table.table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setMinimumSize(new java.awt.Dimension(0,0));
		table.setEditable(false);
		table.allowEditing(false);
		// Every handler is empty; the selection is only read when Accept is pressed.
		table.addFlatTableListener(new art.library.gui.flat.table.FlatTableListener() {
			public void modified(Object object) { }
			public void selection(Object[] rowData) { }
			public void doubleClick(Object[] rowData) { }
			public void add(int indexRow) { }
			public void delete(Object[] rowsData, KeyEvent evt) { }
			public void button(Object object, Object[] rowsData) { }
		});
		
		panelTableContainer.setLayout(new java.awt.BorderLayout());
		panelTableContainer.setRaisedBorder(1,0,0,0);
		panelTableContainer.add(table,java.awt.BorderLayout.CENTER);
		
		panelTable.setLayout(new java.awt.BorderLayout());
		panelTable.setRaisedBorder(0,0,1,0);							
		panelTable.add(panelTitle,java.awt.BorderLayout.NORTH);
		panelTable.add(panelTableContainer,java.awt.BorderLayout.CENTER);
						
						
		FlatPanel panelButtons = new FlatPanel();								
							
		FlatPanel panelAcceptContainer = new FlatPanel();					

		FlatButton buttonAccept = new FlatButton(FlatGUI.configuration.getMessage("&Accept"));
		buttonAccept.getLook().border = false;
		buttonAccept.getLook().borderRollover = false;
		buttonAccept.getLook().borderSelected = false;
		buttonAccept.getLook().horizontalAlignment = 0;
		buttonAccept.revalidate();
		
		panelAcceptContainer.setRaisedBorder(0,0,0,1);
		panelAcceptContainer.setLayout(new java.awt.BorderLayout());
		panelAcceptContainer.add(buttonAccept,java.awt.BorderLayout.CENTER);
		
		buttonAccept.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				
			    try {				  					  
					// Passes every selected row; if the call throws, nothing is added, but the
					// popup still hides.
					panelProcedureElementInformationResources.addResources(table.getSelectedData());
				} catch(Exception e) { }
			    
			    hidePopup();
			    
			}
		});
		
		FlatPanel panelCancelContainer = new FlatPanel();					

		FlatButton buttonCancel = new FlatButton(FlatGUI.configuration.getMessage("&Cancel"));
		buttonCancel.getLook().border = false;
		buttonCancel.getLook().borderRollover = false;
		buttonCancel.getLook().borderSelected = false;
		buttonCancel.getLook().horizontalAlignment = 0;
		buttonCancel.revalidate();
		
		panelCancelContainer.setRaisedBorder(0,1,0,0);
		panelCancelContainer.setLayout(new java.awt.BorderLayout());
		panelCancelContainer.add(buttonCancel,java.awt.BorderLayout.CENTER);
		
		buttonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {			    
			    hidePopup();			    
			}
		});
		
		panelButtons.setLayout(new java.awt.GridLayout(1,2));
		panelButtons.setPreferredSize(new java.awt.Dimension(42,42));
		panelButtons.setRaisedBorder(1,0,0,0);							
		panelButtons.add(panelAcceptContainer);							
		panelButtons.add(panelCancelContainer);												
						
		panelMain.setLayout(new java.awt.BorderLayout());
		panelMain.add(panelTable, BorderLayout.CENTER);
		panelMain.add(panelButtons, BorderLayout.SOUTH);
							
		this.setLayout(new java.awt.BorderLayout());
		this.add(panelMain, BorderLayout.CENTER);
		
	}
	
	/**
	 * Only hides; the popup menu is kept and can be shown again by a later showPopup.
	 */
	public void hidePopup() {
		try {
			this.setVisible(false);
		} catch(Exception e) { }
	}

	/**
	 * Guards events() so that repeated showPopup calls add only one listener to the frame.
	 */
	private boolean eventsInitialised = false;
	private void events() { 
		
		if (eventsInitialised) return;
		
		// The anchor's root must be a JFrame, or the cast throws out of showPopup. The listener
		// stays tied to the frame of the first anchor only.
		JFrame window = (JFrame)SwingUtilities.getRoot(component);
		
		window.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent e) {
            	hidePopup();
            }
            public void componentMoved(java.awt.event.ComponentEvent e) {
            	hidePopup();
            }
            public void componentHidden(java.awt.event.ComponentEvent ce) {
            	hidePopup();
            }
        }); 
		
		eventsInitialised = true;
	}
	
}
