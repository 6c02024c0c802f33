/*
 * Shows a No device's detail settings as an input table of five numeric rows: four thresholds in
 * ppm and a polling interval in seconds. reload copies values from a NoInformation into the rows
 * and binds each row to a field path on that object, but leaves the table alone while it is
 * editable. edit toggles editability and then reloads, so the rows are refreshed only when leaving
 * edit mode.
 */
package art.client.GUI.components.devices.window.No.information;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoConfiguration;
import art.library.model.devices.tunnel.enviromental.no.NoInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class PanelNoInformationGeneralDetail extends FlatPanel {
	private NoConfiguration configuration = null;
	
	private FlatPanel panelTop;
	
	private FlatTableInput tableDetail;

	private boolean editing;
	
	/**
	 * Subtracted, along with the info table's preferred height, from this panel's height to place
	 * the vertical divider in the resize listener.
	 */
	private final int SPLIT_ADDED_PIXELS = 17;
	

	private NoInformation information;
	private FlatTable tableVerticalServices;
	
	private FlatTableInput tableInfo;
	
	private FlatSplitPane verticalFlatSplitPane;

	public PanelNoInformationGeneralDetail(No no) {
		this.configuration = no.getDeviceConfiguration();
		this.information = no.getDeviceInformation();
		
		this.initialise();
		this.reload(this.information);
	}

	/**
	 * Timer
	 */
	public void timer() {
		this.reload(this.information);
	}

	/**
	 * Edit mode
	 */
	public void edit(boolean value) {
		this.editing = value;
		
		this.tableDetail.setEditable(this.editing);
		
		// With value true the reload returns at once because the table is now editable; with false
		// it rewrites the rows from the stored information.
		this.reload(this.information);
	}
	
	/**
	 * Reload values
	 * 
	 * @param information information
	 */
	public void reload(NoInformation information) {
		if (information != null) {
			// Returning here also skips storing the new information, so an update arriving during
			// editing is not kept.
			if (this.tableDetail.isEditable()) {
				return;
			}
			
			this.information = information;

			// Without thresholds the four threshold rows keep what they last showed; only polling
			// is updated.
			if(information.thresholds != null) {
				this.tableDetail.setValue(Shared.getMessage("Warning lower threshold"), information.thresholds.warningLowerThreshold);
				this.tableDetail.setValue(Shared.getMessage("Warning upper threshold"), information.thresholds.warningUpperThreshold);
				this.tableDetail.setValue(Shared.getMessage("Alarm lower threshold"), information.thresholds.alarmLowerThreshold);
				this.tableDetail.setValue(Shared.getMessage("Alarm upper threshold"), information.thresholds.alarmUpperThreshold);

				// The field paths name the same members read just above, binding each row to the
				// information object passed in.
				this.tableDetail.setField(Shared.getMessage("Warning lower threshold"), information, "thresholds.warningLowerThreshold");
				this.tableDetail.setField(Shared.getMessage("Warning upper threshold"), information, "thresholds.warningUpperThreshold");
				this.tableDetail.setField(Shared.getMessage("Alarm lower threshold"), information, "thresholds.alarmLowerThreshold");
				this.tableDetail.setField(Shared.getMessage("Alarm upper threshold"), information, "thresholds.alarmUpperThreshold");
			}

			this.tableDetail.setValue(Shared.getMessage("Polling"), information.polling);
			this.tableDetail.setField(Shared.getMessage("Polling"), information, "polling");
		}
		else {
			this.tableDetail.setValue(Shared.getMessage("Warning lower threshold"), 0);
			this.tableDetail.setValue(Shared.getMessage("Warning upper threshold"), 0);
			this.tableDetail.setValue(Shared.getMessage("Alarm lower threshold"), 0);
			this.tableDetail.setValue(Shared.getMessage("Alarm upper threshold"), 0);
			this.tableDetail.setValue(Shared.getMessage("Polling"), 0);
		}
	}

	/**
	 * Initialise components of panel
	 */
	private void initialise() {
		/* Detail Information */
		this.panelTop = new FlatPanel();

		this.tableDetail = new FlatTableInput(200);
		// Row labels go through Shared.getMessage, and reload finds rows by those same translated
		// labels, so both places must use identical keys.
		this.tableDetail.addTitle(Shared.getMessage("Detailed Information"), 26);

		this.tableDetail.addNumericTextField(Shared.getMessage("Warning lower threshold"), 0.0, 0.0);
		this.tableDetail.addNumericTextField(Shared.getMessage("Warning upper threshold"), 0.0, 0.0);
		this.tableDetail.addNumericTextField(Shared.getMessage("Alarm lower threshold"), 0.0, 0.0);
		this.tableDetail.addNumericTextField(Shared.getMessage("Alarm upper threshold"), 0.0, 0.0);
		this.tableDetail.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0);

		this.tableDetail.setMeasurementUnits(Shared.getMessage("Warning lower threshold"), Shared.getMessage("ppm"), 100, 2);
		this.tableDetail.setMeasurementUnits(Shared.getMessage("Warning upper threshold"), Shared.getMessage("ppm"), 100, 2);
		this.tableDetail.setMeasurementUnits(Shared.getMessage("Alarm lower threshold"), Shared.getMessage("ppm"), 100, 2);
		this.tableDetail.setMeasurementUnits(Shared.getMessage("Alarm upper threshold"), Shared.getMessage("ppm"), 100, 2);
		this.tableDetail.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 100, 2);

		this.tableDetail.revalidate();

		this.panelTop.setLayout(new BorderLayout());
		this.panelTop.setMinimumSize(new Dimension(0, 0));
		this.panelTop.setPreferredSize(new Dimension(0, this.tableDetail.getDimensionHeight() + 1));
		this.panelTop.add(this.tableDetail.getScrollPane(), BorderLayout.CENTER);
		this.panelTop.setRaisedBorder(0, 0, 1, 0);

	    this.addComponentListener(new ComponentAdapter() {
	    	@Override
	    	public void componentResized(ComponentEvent componentEvent) {
				if ((verticalFlatSplitPane != null) && (tableInfo != null) && (tableInfo.getPreferredSize() != null)) {
					// Example: a panel 400 pixels high with an info table preferring 120 pixels
					// puts the divider at 400 - 120 - 17 = 263. The guard skips this until both
					// the split pane and the info table exist.
					verticalFlatSplitPane.setDividerLocation((int)(getHeight()-tableInfo.getPreferredSize().getHeight()-SPLIT_ADDED_PIXELS));
				}
	    	}
	    });

		this.setLayout(new BorderLayout());
		this.add(this.panelTop, BorderLayout.NORTH);
		this.setMinimumSize(new Dimension(0, 0));
		// Zero minimum and preferred sizes let an enclosing split pane shrink this panel freely;
		// the holder in the north slot keeps its own preferred height.
		this.setPreferredSize(new Dimension(0, 0));
	}

	/**
	 * Returns the detail table's computed height, the same value used to size the top holder.
	 */
	public int getTableDimensionHeight() {
		return this.tableDetail.getDimensionHeight();
	}
}
