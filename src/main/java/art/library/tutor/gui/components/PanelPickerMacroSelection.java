/*
 * Lists all macros in a folder tree and reports the chosen macro through one ActionListener.
 * reload fetches macro summaries and wraps each one with its folder and name as a tree entry that
 * keeps the macro object itself. Selecting a tree node fires the listener with that macro as the
 * event source, while getSelectedMacro reads the current node on demand. The listener is null
 * until setActionListener is called, and a selection made before then fails silently.
 */
package art.library.tutor.gui.components;

import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.PanelTreeFolderObjects.MyTreePathObject;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.model.devices.DeviceMacro;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

@SuppressWarnings("serial")
public class PanelPickerMacroSelection extends FlatPanel {
	
	private FlatSplitPane flatSplitPane = null;
	private PanelTreeFolderObjects treeFolderObjects = null;	
	
	/**
	 * Protected so PanelPickerMacro, in the same package, can call it when Accept is pressed.
	 */
	protected ActionListener listener = null;
	
	public PanelPickerMacroSelection() {
		initialise();
		reload();
	}
	
	public void setActionListener(ActionListener pListener) {
		listener = pListener;
	}
	
	public DeviceMacro getSelectedMacro() {
		try {
			// Returns null when nothing is selected or the selected node does not hold a
			// DeviceMacro, because both failures land in the catch.
			return (DeviceMacro)treeFolderObjects.getSelected().getObject();
		} catch(Exception e) { return null; }
	}
	
	public void reload() {
		try {
			// If fetching throws, the catch swallows it and the tree keeps its previous contents.
			DeviceMacro lMacros[] = InvokesTransactions.getMacrosSummary("");
			List<MyTreePathObject> lTreePathObjects = new java.util.ArrayList<MyTreePathObject>();
			for (DeviceMacro macro : lMacros) {
				// Each entry keeps the macro object itself, so a selection can hand back the
				// DeviceMacro without another lookup.
				MyTreePathObject treePathObject = new MyTreePathObject(macro,macro.folder,macro.name);
				lTreePathObjects.add(treePathObject);
			};			
			treeFolderObjects.reload(lTreePathObjects.toArray(new MyTreePathObject[0]));
	    } catch(Exception e) { }
	}

	private void initialise() {								
						
		FlatPanel panelTree = new FlatPanel();	
		
		treeFolderObjects = new PanelTreeFolderObjects(Shared.getMessage("Macros"));
		treeFolderObjects.enableEditOptions(false);
		treeFolderObjects.addListener(new MyFlatTreeListener());
		
		// set min and pref size to 0
		panelTree.setMinimumSize(new java.awt.Dimension(0,0));
		// A zero preferred size stops the tree from dictating the picker's size, which showPopup
		// in PanelPickerMacro sets explicitly.
		panelTree.setPreferredSize(new java.awt.Dimension(0,0));
		
		panelTree.setLayout(new java.awt.BorderLayout());
		panelTree.add(treeFolderObjects,java.awt.BorderLayout.CENTER);
							
		this.setLayout(new java.awt.BorderLayout());
		this.add(panelTree,java.awt.BorderLayout.CENTER);												
		
	}
	
	protected class MyFlatTreeListener extends FlatTreeListener {
		
		public MyFlatTreeListener() { }

		public void keyPressed(KeyEvent event) { }
		
		public void popup(List<Object> lselectedObject, Component component, MouseEvent event) { }

		public void checked() { }

		public void selected(List<Object> lObjects) {
			try {
				// Only the first selected object is used. An empty list, a non-macro object or an
				// unset listener throws into the catch, and no event is sent.
				DeviceMacro macro = (DeviceMacro)((MyTreePathObject)lObjects.get(0)).getObject();
				listener.actionPerformed(new ActionEvent(macro,0,null));
		    } catch(Exception e) { }
		}
		
		public void doubleClick(Object object) { }

		public void dragDrop(Object object) { }

		public void dragging(Object object) { }
		
		public void tooltip(Object object, java.awt.Component component, MouseEvent event) { }
				
	}
	
}
