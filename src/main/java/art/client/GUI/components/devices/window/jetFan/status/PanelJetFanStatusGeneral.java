/*
 * Shows a jet fan's general status as a two-sided split view: the left half stacks the shared
 * general-status table over its SVG panel, and the right half stacks a detail table over the
 * alarms panel. The constructor builds the layout once through initialise and then fills it
 * through reload, which can be called again later to refresh. reload first lets each shared
 * sub-panel refresh itself, then copies the state, start and stop counts, working hours and
 * last-order time from the device's current status into the detail table.
 */
package art.client.GUI.components.devices.window.jetFan.status;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.tunnel.jetfan.JetFan;
import art.library.model.devices.tunnel.jetfan.JetFanStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;

import javax.swing.JSplitPane;

public class PanelJetFanStatusGeneral extends FlatPanel {

	/**
	 * Created in initialise and read by the resize listener to keep the divider centred.
	 */
	private FlatSplitPane flatSplitPane;
	
	private Dimension symmetricalWidthDimension;
	
	private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
	private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
	private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
	private FlatTableInput tableInputDetail;
	
	/**
	 * Formats the last-order timestamp as day/month/year followed by 24-hour hours, minutes and
	 * seconds.
	 */
	private SimpleDateFormat dateFormat;
	private JetFan device;
	
	public PanelJetFanStatusGeneral(JetFan device) {
		this.device = device;
		this.flatSplitPane = null;
		
		initialise();
		reload();
	}
	
	/**
	 * Does nothing; this panel changes its contents only through reload.
	 */
	public void timer() {}
	
	public void edit(boolean value)  {
	}
	
	@Override
	public void selection() { }
	
	@Override
	public void deselection() { }
	
	
	/**
	 * Refreshes the whole panel from the device: the sub-panels refresh first, each skipped while
	 * its field is still null, and then the detail table is rewritten.
	 */
	public void reload() {
		
		if(this.panelDeviceStatusGeneral != null) {
			this.panelDeviceStatusGeneral.reload();
		}

		if(this.panelDeviceStatusGeneralAlarms != null) {
			this.panelDeviceStatusGeneralAlarms.reload();
		}

		if(this.panelDeviceStatusGeneralSvg != null) {
			this.panelDeviceStatusGeneralSvg.reload();
		}

		// Rows are addressed by the same translated labels that initialise used when adding them,
		// so renaming a label means changing it in both places.
		JetFanStatus status = this.device.getDeviceStatus();
		if (status != null) {
			this.tableInputDetail.setValue(Shared.getMessage("State"), getStateString(status.state));
			
			this.tableInputDetail.setValue(Shared.getMessage("Starts number"), status.startsNumber);
			this.tableInputDetail.setValue(Shared.getMessage("Stops number"), status.stopsNumber);
			// The cast to int drops any fraction, so a value such as 12.9 is shown as 12.
			this.tableInputDetail.setValue(Shared.getMessage("Working hours"), (int)status.workingHours);
			this.tableInputDetail.setValue(Shared.getMessage("Last order sent"), dateFormat.format(status.timestampOrder));
		} else {
			// Without a status, the counts are shown as zero, the last-order field is emptied and
			// the state text is whatever getStateString returns for -1.
			this.tableInputDetail.setValue(Shared.getMessage("State"), getStateString(-1));
			
			this.tableInputDetail.setValue(Shared.getMessage("Starts number"), 0);
			this.tableInputDetail.setValue(Shared.getMessage("Stops number"), 0);
			this.tableInputDetail.setValue(Shared.getMessage("Working hours"), 0);
			this.tableInputDetail.setValue(Shared.getMessage("Last order sent"), "");
		}
	}
	
	private void initialise() {
		// Created before the try block, so it exists for reload even if building the components
		// fails.
		this.dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		
		try {
			this.flatSplitPane = new FlatSplitPane();
			
			// ----------------------------------
			// Panel left
			// ----------------------------------
			FlatPanel panelLeft = new FlatPanel();
				this.panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(this.device);
				this.panelDeviceStatusGeneral.setRaisedBorder(0, 0, 1, 0);
				this.panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(this.device);
				
				// A zero minimum size lets the split pane's divider squeeze this side down
				// completely.
				panelLeft.setMinimumSize(new Dimension(0, 0));
				panelLeft.setPreferredSize(symmetricalWidthDimension);
				panelLeft.setRaisedBorder(0, 1, 0, 0);
				panelLeft.setLayout(new BorderLayout());
				panelLeft.add(this.panelDeviceStatusGeneral, BorderLayout.NORTH);
				panelLeft.add(this.panelDeviceStatusGeneralSvg, BorderLayout.CENTER);
				// The preferred size comes from the general-status table's width, and the right
				// panel reuses the same dimension so both halves start equal.
				panelLeft.setPreferredSize(this.panelDeviceStatusGeneral.getTableDimensionWith());
				// ----------------------------------
			
				
			// ----------------------------------
			// Panel right
			// ----------------------------------
			FlatPanel panelRight = new FlatPanel();
				FlatPanel panelTableInputDetail = new FlatPanel();
					this.tableInputDetail = new FlatTableInput(200);
					this.tableInputDetail.addTitle(Shared.getMessage("Detail status"), 26);
					this.tableInputDetail.addTextField(Shared.getMessage("State"));
					this.tableInputDetail.addNumericTextField(Shared.getMessage("Starts number"), 0, 0);
					this.tableInputDetail.addNumericTextField(Shared.getMessage("Stops number"), 0, 0);
					this.tableInputDetail.addNumericTextField(Shared.getMessage("Working hours"), 0, 0);
					this.tableInputDetail.addTextField(Shared.getMessage("Last order sent"));
					
					// Attaches the translated hours unit to the Working hours row, which is why it
					// follows the row's creation.
					this.tableInputDetail.setMeasurementUnits(Shared.getMessage("Working hours"), Shared.getMessage("hours"), 100, 0);
					
					panelTableInputDetail.setMinimumSize(new Dimension(0, 0));
					panelTableInputDetail.setLayout(new BorderLayout());
					panelTableInputDetail.add(this.tableInputDetail.getScrollPane(), BorderLayout.CENTER);
					// In the NORTH slot of a BorderLayout only the preferred height counts and the
					// width is stretched to fit, so the zero width is harmless; the height is the
					// table's height plus one.
					panelTableInputDetail.setPreferredSize(new Dimension(0, this.tableInputDetail.getDimensionHeight() + 1));
					panelTableInputDetail.setRaisedBorder(0, 0, 1, 0);
				this.panelDeviceStatusGeneralAlarms = new PanelDeviceStatusGeneralAlarms(this.device);
				// The alarms panel takes its preferred size from its own table.
				this.panelDeviceStatusGeneralAlarms.setPreferredSize(this.panelDeviceStatusGeneralAlarms.getTableDimensionWith());
				// ----------------------------------
				panelRight.setMinimumSize(new Dimension(0, 0));
				panelRight.setPreferredSize(symmetricalWidthDimension);
				panelRight.setLayout(new BorderLayout());
				panelRight.add(panelTableInputDetail, BorderLayout.NORTH);
				panelRight.add(this.panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);
				panelRight.setPreferredSize(this.panelDeviceStatusGeneral.getTableDimensionWith());
			// ----------------------------------
				
			this.flatSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			this.flatSplitPane.setOneTouchExpandable();
			this.flatSplitPane.changeDividerSize(16);
			this.flatSplitPane.setLeftComponent(panelLeft);
			this.flatSplitPane.setRightComponent(panelRight);
			
			
			// On every resize the divider is reset to the middle, so a manual drag is lost
			// whenever the panel changes size. A proportional divider location only takes effect
			// once the split pane has a size, which is why it is applied here rather than during
			// construction.
			this.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					if(PanelJetFanStatusGeneral.this.flatSplitPane != null) {
						PanelJetFanStatusGeneral.this.flatSplitPane.setDividerLocation(0.5);
					}
				}
			});

			this.setLayout(new BorderLayout());
			this.add(flatSplitPane, BorderLayout.CENTER);
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}
	
	/**
	 * Compares the code against the JetFanStatus state constants in turn and returns the matching
	 * translated label; a code that matches none of them yields the Unknown label.
	 */
	private String getStateString(int state)  {
		if(state == JetFanStatus.JETFAN_STATE_OFF)
			return Shared.getMessage("Off");
		else if(state == JetFanStatus.JETFAN_STATE_DIRECT)
			return Shared.getMessage("Direct");
		else if(state == JetFanStatus.JETFAN_STATE_REVERSE)
			return Shared.getMessage("Reverse");
		else if(state == JetFanStatus.JETFAN_STATE_DIRECT_STARTING_TIMING)
			return Shared.getMessage("Starting direct");
		else if(state == JetFanStatus.JETFAN_STATE_REVERSE_STARTING_TIMING)
			return Shared.getMessage("Starting reverse");
		else if(state == JetFanStatus.JETFAN_STATE_OFF_STARTING_TIMING)
			return Shared.getMessage("Starting off");
		
		return Shared.getMessage("Unknown");
	}
}
