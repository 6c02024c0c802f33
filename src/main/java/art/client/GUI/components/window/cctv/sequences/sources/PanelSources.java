/*
 * Places the camera source list above the preset and tour detail panel in a vertical split pane.
 * It also passes the chosen sequence entry on to the detail panel. The constructor builds the
 * components before calling reload, because reload uses panelCameraSources, which initialise
 * creates.
 */
package art.client.GUI.components.window.cctv.sequences.sources;

import art.client.GUI.components.window.cctv.sequences.edit.PanelSequenceOrder;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JSplitPane;

public class PanelSources extends FlatPanel {
	public PanelCameraSources panelCameraSources;
	public PanelCameraSourceDetail panelCameraSourceDetail;
	
	public PanelSources() {
		this.initialise();

		this.reload();
	}

	public void reload() {
		panelCameraSources.reload();
	}

	public void grants() {
		
	}

	public void help() {
		
	}

	public void timer() {
		
	}

	public void print() {
		
	}

	public void edit(boolean value) {
		
	}

	@Override
	public void selection() {
		
	}

	@Override
	public void deselection() {
		
	}

	/**
	 * A null entry clears the detail tables; a non-null one loads its camera's presets and tours.
	 */
	public void setSelectedBean(PanelSequenceOrder.SequenceOrderBean sequenceOrderBean) {
		panelCameraSourceDetail.setselectedBean(sequenceOrderBean);
	}
	
	private void initialise() {
		FlatSplitPane flatSplitPane = new FlatSplitPane();
		
		flatSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		flatSplitPane.setOneTouchExpandable();
		flatSplitPane.setDividerLocation(0.5);
		
		this.panelCameraSources = new PanelCameraSources();
		// The minimum heights of 250 and 80 limit how far the divider can be dragged into either
		// half. A zero preferred size leaves the split to the divider location.
		this.panelCameraSources.setMinimumSize(new Dimension(0, 250));
		this.panelCameraSources.setPreferredSize(new Dimension(0, 0));
		// This listener only observes the source table, and none of its handlers has a body.
		this.panelCameraSources.tableCameraSource.addFlatTableListener(new MyFlatTableCameraSourcesListener());
			
		this.panelCameraSourceDetail = new PanelCameraSourceDetail();
		this.panelCameraSourceDetail.setMinimumSize(new Dimension(0, 80));
		this.panelCameraSourceDetail.setPreferredSize(new Dimension(0, 0));
		
		flatSplitPane.setTopComponent(panelCameraSources);
		flatSplitPane.setBottomComponent(panelCameraSourceDetail);
		
		this.setLayout(new BorderLayout());
		this.setPreferredSize(new Dimension(350, 0));
		this.add(flatSplitPane, BorderLayout.CENTER);
	}

	/**
	 * Every handler here is empty, so selecting or double-clicking a camera source triggers
	 * nothing from this class.
	 */
	class MyFlatTableCameraSourcesListener extends FlatTableListener {
		public void add(int id) {
			
		}

		public void delete(Object[] aSelectedData, KeyEvent evt) {
			
		}

		@Override
		public void doubleClick(Object[] objects) {
			
		}

		public void button(Object oIdentifier, Object[] aSelectedData) {
		}

		@Override
		public void selection(Object[] objects) {
		}

		public void modified(Object object) { }
	}
}
