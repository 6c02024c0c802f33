/*
 * Shows a macro picker in an undecorated, always-on-top frame, with a PanelPickerMacroSelection
 * above Accept and Cancel buttons, placed just below an anchor component. showPopup turns the
 * anchor's position in its root window into screen coordinates and pulls the frame back until it
 * fits the screen. On its first call it also registers listeners that close the picker when the
 * root frame moves, resizes or hides. Accept reads the selected macro and sends it, as the source
 * of an ActionEvent, to the listener held by the selection panel, then hides and disposes the
 * frame.
 */
package art.library.tutor.gui.components;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.DeviceMacro;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class PanelPickerMacro extends JFrame {
	
	/**
	 * Embedded in this frame; it also holds the listener that Accept notifies.
	 */
	private PanelPickerMacroSelection panelMacroSelection = null;
	private Component component = null;
	
	public PanelPickerMacro(PanelPickerMacroSelection macroSelection) {
		// Must be called before the frame first becomes displayable, since Swing rejects
		// setUndecorated on a displayable frame.
		setUndecorated(true);
		panelMacroSelection = macroSelection;
		initialise();
	}
	
	public void showPopup(java.awt.Component component, int heigth) {
		this.component = component;
		// The anchor's root must be a FlatWindow, or this cast throws before anything is shown.
		FlatWindow window = (FlatWindow)SwingUtilities.getRoot(component);		
		// Anchor origin in window coordinates; adding window.getX() and getY() below turns it into
		// screen coordinates.
		Point point = SwingUtilities.convertPoint(component,0,0,window);
		// Uses the full screen size, with no taskbar deduction.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();		
		this.setSize(new java.awt.Dimension(Math.max(480,component.getWidth()), heigth));			
		int xOffset = 0, yOffset = 0;
        while(window.getX() + (int)point.getX() + xOffset + this.getWidth() > screenSize.width) xOffset--;
        while(window.getY() + (int)point.getY() + component.getHeight() + yOffset + this.getHeight() > screenSize.height) yOffset--;
        // The frame sits just under the anchor, at the anchor's height below its origin. For
        // example, with window x 1500, point x 200, width 480 and a screen 1920 wide, 2180 exceeds
        // 1920 by 260, so xOffset ends at -260 and the frame starts at x 1440.
        this.setLocation(window.getX() + (int)point.getX() + xOffset, window.getY() + (int)point.getY() + component.getHeight() + yOffset);
        // Keeps the undecorated picker above its owner window, which it is not parented to.
        this.setAlwaysOnTop(true);
        events();
        this.setVisible(true);
        this.requestFocus();
	}
	
	public void initialise() {
		
		this.setLayout(new java.awt.BorderLayout());
							
		FlatPanel panelMain = new FlatPanel();		
		
		FlatPanel panelSelection = new FlatPanel();
		panelSelection.setLayout(new java.awt.BorderLayout());
		panelSelection.add(panelMacroSelection,java.awt.BorderLayout.CENTER);
		panelSelection.setRaisedBorder(0,0,1,0);
						
						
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
					DeviceMacro macro = panelMacroSelection.getSelectedMacro();
					// With nothing selected the macro is null, and ActionEvent's constructor
					// rejects a null source. The exception is swallowed, so the listener is not
					// called and the picker simply closes.
					panelMacroSelection.listener.actionPerformed(new ActionEvent(macro,0,null));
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
						
		Border border = new LineBorder(FlatGUI.lookDesign.getColor("popupmenu.border.color"), FlatGUI.lookDesign.getInteger("popupmenu.border.thickness"));		
		panelMain.setBorder(border);
		
		panelMain.setLayout(new java.awt.BorderLayout());
		panelMain.add(panelSelection, BorderLayout.CENTER);
		panelMain.add(panelButtons, BorderLayout.SOUTH);
							
		this.setLayout(new java.awt.BorderLayout());
		this.add(panelMain, BorderLayout.CENTER);
		
	}
	
	public void hidePopup() {
		try {
			this.setVisible(false);
			// Disposing releases the native window; a later showPopup makes it displayable again
			// through setVisible(true).
			this.dispose();
		} catch(Exception e) { }
	}

	/**
	 * Set after the first showPopup so the root frame gets only one listener, even across dispose
	 * and reshow.
	 */
	private boolean eventsInitialised = false;
	private void events() { 
		
		if (eventsInitialised) return;
		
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
