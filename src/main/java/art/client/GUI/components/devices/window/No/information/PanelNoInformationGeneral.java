/*
 * Splits a No device's general information into the shared general device panel on the left and
 * the No-specific detail panel on the right. It keeps the current NoInformation and pushes it to
 * both children on each reload. The constructor builds the children in initialise before calling
 * reload, since reload dereferences them.
 */
package art.client.GUI.components.devices.window.No.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

public class PanelNoInformationGeneral extends FlatPanel {
	private PanelDeviceInformationGeneral panelDeviceInformationGeneral;
	private PanelNoInformationGeneralDetail panelNoInformationGeneralDetail;
	
	private String classname;
	private NoInformation information = null;

	private FlatSplitPane flatSplitPane1 = null;
	
	private boolean editing = false;
	private boolean selected = false;
	private No no;

	public PanelNoInformationGeneral(No no) {
		this.no = no;
		this.information = no.getDeviceInformation();
		this.classname = no.getClassName();
		
		this.initialise();
		this.reload(this.information);
	}

	/**
	 * Set and unset Edit Mode
	 * 
	 * @param value boolean
	 */
	public void edit(boolean value) {
		this.editing = value;

		// Both children switch mode before the reload below, so the detail table's editability is
		// already set when it decides whether to refresh.
		this.panelDeviceInformationGeneral.edit(this.editing);
		this.panelNoInformationGeneralDetail.edit(this.editing);

		// Reapplies the stored selection state so the selection hooks run again after a mode
		// change.
		this.selection(this.selected);
		this.reload(this.information);
	}
	
	/**
	 * Timer
	 */
	public void timer() {
		// Only the left panel is refreshed on a timer tick, and it gets the stored information,
		// not newly fetched data.
		this.panelDeviceInformationGeneral.reload(this.information);
	}

	/**
	 * Set selection state
	 * 
	 * @param value boolean
	 */
	public void selection(boolean value) {
		this.selected = value;

		if (this.selected) {
			this.selectionInternal();
		}
		else {
			this.deselectionInternal();
		}
	}

	/**
	 * Selected
	 */
	@Override
	public void selection() {
		this.selection(true);
	}

	/**
	 * Deselected
	 */
	@Override
	public void deselection() {
		this.selection(false);
	}
	
	/**
	 * Internal
	 */
	private void selectionInternal() {
		// Nothing
	}

	/**
	 * Internal
	 */
	private void deselectionInternal() {
		// Nothing
	}
	
	/**
	 * Reload values
	 * 
	 * @param device information
	 */
	public void reload(NoInformation device) {
		if (this.information == null) {
			this.information = new NoInformation();
		}

		// The argument replaces the stored information even when it is null; a null is passed to
		// both children, and the detail panel then shows zeros.
		this.information = device;

		this.panelDeviceInformationGeneral.reload(this.information);
		this.panelNoInformationGeneralDetail.reload(this.information);

		this.repaint();
	}

	/**
	 * Initialise components of panel
	 */
	private void initialise() {
		FlatPanel flatPanel1 = new FlatPanel();
		this.panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(this.information, this.classname);

		flatPanel1.setLayout(new BorderLayout());
		flatPanel1.add(this.panelDeviceInformationGeneral, BorderLayout.CENTER);
		flatPanel1.setRaisedBorder(0, 0, 0, 1);
		// During construction the panel has no size yet, so getWidth() is 0 and these preferred
		// widths are 0; the divider location set below decides the split.
		flatPanel1.setPreferredSize(new Dimension(this.getWidth() / 2, 0));
		
		FlatPanel flatPanel2 = new FlatPanel();
		this.panelNoInformationGeneralDetail = new PanelNoInformationGeneralDetail(no);

		flatPanel2.setLayout(new BorderLayout());
		flatPanel2.setPreferredSize(new Dimension(this.getWidth() / 2, 0));
		flatPanel2.add(this.panelNoInformationGeneralDetail, BorderLayout.CENTER);
		// A zero minimum size lets the divider move across the whole right side.
		flatPanel2.setMinimumSize(new Dimension(0, 0));
		
		this.flatSplitPane1 = new FlatSplitPane();
		this.flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		this.flatSplitPane1.setOneTouchExpandable();
		this.flatSplitPane1.changeDividerSize(16);
		this.flatSplitPane1.setLeftComponent(flatPanel1);
		this.flatSplitPane1.setRightComponent(flatPanel2);
		// A proportional location only takes effect once the split pane has a size, so the resize
		// listener reapplies 0.5 and the divider returns to the middle on every resize.
		this.flatSplitPane1.setDividerLocation(0.5);
	    
	    this.addComponentListener(new ComponentAdapter() {
	    	@Override
	    	public void componentResized(ComponentEvent componentEvent) {
				if (flatSplitPane1 != null) {
					flatSplitPane1.setDividerLocation(0.5);
				}
	    	}
	    });
	    
		this.setLayout(new BorderLayout());
		this.add(this.flatSplitPane1, BorderLayout.CENTER);
	}
}
