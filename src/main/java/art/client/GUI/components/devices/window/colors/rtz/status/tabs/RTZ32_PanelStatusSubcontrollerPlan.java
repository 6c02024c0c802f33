/*
 * Shows a "General status" title above the RTZ32 realtime panel that belongs to the enclosing
 * RTZ32_PanelStatus. reload finds that panel through the grandparent component, caches it, sets
 * its header to the top, and lays it out under the title through loadPanel. selection, deselection
 * and timer forward to the realtime panel once it has been found.
 */
package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.GUI.components.devices.window.colors.rtz.realtime.RTZ32_PanelRealtime;
import art.client.GUI.components.devices.window.colors.rtz.status.RTZ32_PanelStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.function.Consumer;

public class RTZ32_PanelStatusSubcontrollerPlan extends FlatPanel {

	// Global var
	private final RTZ32_Controller controller;

	 private FlatPanel panel2 = null;
	 /**
	  * Set in initialise. reload uses it, so initialise must run before reload, as the constructor
	  * ensures.
	  */
	 private Consumer<Component> loadPanel;
	 private RTZ32_PanelRealtime realtimePanel;

	 // constructor
	 public RTZ32_PanelStatusSubcontrollerPlan(RTZ32_Controller controller, int subcontrollerNumber) {
	 super();
		 this.controller = controller;

		 initialise();
		 reload();
	 }

	 public void timer() {
		 try {
			 if (realtimePanel != null) {
				 realtimePanel.timer();
			 }
		 } catch (Exception ex) {
		 }
	 }

     public void reload() {
         try {
	            // Before this panel is added to a container there is no parent, so realtimePanel
	            // stays null; the next line then throws, and the exception is swallowed. The
	            // grandparent must be an RTZ32_PanelStatus, otherwise the cast throws. Once found,
	            // the panel is kept and not looked up again.
	            if (getParent() != null && getParent().getParent() != null && realtimePanel == null) {
		            RTZ32_PanelStatus panelStatus = (RTZ32_PanelStatus) (getParent().getParent());
				realtimePanel = panelStatus.getPanelRealtime();
	            }
	            realtimePanel.setHeaderPosition(RTZ32_PanelRealtime.HEADER_POSITION.TOP);
	            // A Swing component has only one parent, so adding the shared realtime panel here
	            // detaches it from wherever it was shown before.
	            loadPanel.accept(realtimePanel);
         } catch (Exception ex) {
         }

     }

     @Override
     public void selection() {
         // reload runs first so the realtime panel is attached here before it is told it is
         // selected.
         reload();
         if (realtimePanel != null) {
	            realtimePanel.selection();
         }
     }

     @Override
     public void deselection() {

	     if (realtimePanel != null) {
		     realtimePanel.deselection();
	     }
     }

	 /**
	 * Builds the title header and the loader that places a component below it
	 */
	 private void initialise() {
	 try {

	     FlatPanel panel1 = new FlatPanel();
	     panel1.setMinimumSize(new Dimension(0, 0));
	     panel1.setLayout(new BorderLayout());
	     panel1.add(new FlatTitle(Shared.getMessage("General status"), 28), BorderLayout.NORTH);
	     panel1.setRaisedBorder(0, 0, 1, 0);

	     loadPanel = component -> {

	        // Clears the previous content, then puts the title back at the top and the given
	        // component in the centre.
	        removeAll();
		    setLayout(new BorderLayout());
		    add(panel1, BorderLayout.NORTH);
		    add(component,BorderLayout.CENTER);
		    revalidate();
		    repaint();
	    };

	    } catch (Exception ex) {}
	 }
}
