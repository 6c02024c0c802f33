/*
 * Fills a shared options panel with the editor panel that matches a procedure element's
 * information type. The list version shows a type-specific panel when exactly one element is
 * selected. Otherwise it shows the panel for the whole procedure, reusing an existing one unless
 * reload is set, and it falls back to that panel on any exception. Both versions finish with
 * revalidate and repaint so the swapped children are laid out and drawn.
 */
package art.library.tutor.gui.components;

import art.library.model.transactions.tutor.ProcedureElementInformation;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.model.transactions.tutor.ProcedureElementInformationDecision;
import art.library.model.transactions.tutor.ProcedureElementInformationObservation;
import art.library.model.transactions.tutor.ProcedureElementInformationProcedure;
import art.library.model.transactions.tutor.ProcedureElementInformationRecord;
import art.library.model.transactions.tutor.ProcedureElementInformationResources;
import art.library.model.transactions.tutor.ProcedureElementInformationSynchro;

@SuppressWarnings("serial")
public class PanelProcedureElementInformation extends art.library.gui.flat.FlatPanel {
	
	public PanelProcedureElementInformation() { }
	
	/**
	 * Repaints the component two levels up, so this panel must be nested at least two containers
	 * deep.
	 */
	public void repaintParent() { getParent().getParent().repaint(); }
	
	/**
	 * Handles only observations; for any other information type the options panel is left empty
	 * after removeAll.
	 */
	public static void selection(ProcedureElementInformation information, art.library.gui.flat.FlatPanel panelOptions, boolean editing) {

		panelOptions.removeAll();

		if (information instanceof ProcedureElementInformationObservation) {
			panelOptions.add(new PanelProcedureElementInformationObservation((ProcedureElementInformationObservation)information,editing));
		}		
		
		panelOptions.revalidate();
		panelOptions.repaint();
		
	}
	
	public static void selection(java.util.List<ProcedureElementInformation> selected, art.library.gui.flat.FlatPanel panelOptions, art.library.model.transactions.tutor.Procedure procedure, boolean editing, boolean reload) {
		try {
			// Each branch below clears the panel itself, so a single element matching none of the
			// listed types leaves the current contents unchanged.
			if (selected.size() == 1) {
				ProcedureElementInformation information = selected.get(0);
				if (selected.get(0) instanceof ProcedureElementInformationObservation) {
					panelOptions.removeAll();
					panelOptions.add(new PanelProcedureElementInformationObservation((ProcedureElementInformationObservation)information,editing));
				}
				else
				if (selected.get(0) instanceof ProcedureElementInformationRecord) {
					panelOptions.removeAll();
					panelOptions.add(new PanelProcedureElementInformationRecord((ProcedureElementInformationRecord)information,editing));	
				}
				else 		
				if (selected.get(0) instanceof ProcedureElementInformationDecision) {
					panelOptions.removeAll();
					panelOptions.add(new PanelProcedureElementInformationDecision((ProcedureElementInformationDecision)information,editing));	
				}
				else
				if (selected.get(0) instanceof ProcedureElementInformationAction) {
					panelOptions.removeAll();					
					PanelProcedureElementInformationAction panelProcedureElementInformationAction = new PanelProcedureElementInformationAction((ProcedureElementInformationAction)information,editing);						
					// comments are shown once the action has a non-initial state
					if (((ProcedureElementInformationAction)information).status!=null && ((ProcedureElementInformationAction)information).status.state!=0) panelProcedureElementInformationAction.setPanelCommentsVisible(true); else panelProcedureElementInformationAction.setPanelCommentsVisible(false);
					panelOptions.add(panelProcedureElementInformationAction);
				}
				else
				if (selected.get(0) instanceof ProcedureElementInformationResources) {
					panelOptions.removeAll();
					panelOptions.add(new PanelProcedureElementInformationResources((ProcedureElementInformationResources)information,editing));	
				}
				else
				if (selected.get(0) instanceof ProcedureElementInformationSynchro) {
					panelOptions.removeAll();
					panelOptions.add(new PanelProcedureElementInformationSynchro((ProcedureElementInformationSynchro)information,editing));	
				}
				else
				if (selected.get(0) instanceof ProcedureElementInformationProcedure) {
					panelOptions.removeAll();
					panelOptions.add(new PanelProcedureElementInformationProcedureJump((ProcedureElementInformationProcedure)information,editing));	
				}
			}
			else {
				// Reached with zero or several elements. An existing procedure panel is kept
				// unless reload is true. If the options panel is empty, getComponent(0) throws,
				// and the catch installs the procedure panel instead.
				if (!(panelOptions.getComponent(0) instanceof PanelProcedureElementInformationProcedure) || reload) {
					panelOptions.removeAll();
					panelOptions.add(new PanelProcedureElementInformationProcedure(procedure,editing));
				}
			}
		}
		catch (Exception e) {
			// Covers any failure above, including a null selection list, by always showing the
			// whole-procedure panel.
			panelOptions.removeAll();
			panelOptions.add(new PanelProcedureElementInformationProcedure(procedure,editing));
		}
		// Needed after removeAll and add so the container lays out and draws its new child.
		panelOptions.revalidate();
		panelOptions.repaint();
		
	}
	
}
