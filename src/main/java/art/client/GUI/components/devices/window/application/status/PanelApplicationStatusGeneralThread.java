/*
 * Shows the thread section of one application status as a read-only table of a timestamp and six
 * thread counters and times. The constructor keeps the status's thread object, builds the table in
 * initialise and only then calls reload, which fills every row and repaints. reload checks both
 * the table and the thread object for null, so a status without thread data shows the rows at
 * their initial values. A null applicationStatus fails in the constructor.
 */
package art.client.GUI.components.devices.window.application.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.application.ApplicationStatus;
import art.library.model.devices.application.status.ApplicationStatusThread;

import java.awt.BorderLayout;

// Panel for Application Thread

public class PanelApplicationStatusGeneralThread extends FlatPanel {

	// Table
	private FlatTableInput table = null;

	/** The source **/
	private final ApplicationStatusThread applicationStatusThread;

	// **************************************************************************************************************
	// CREATE/DESTROY INTERFACE SECTION
	// **************************************************************************************************************
	/**
	 * Class constructor
	 */
	public PanelApplicationStatusGeneralThread(ApplicationStatus applicationStatus) {

		// keep the thread status
		this.applicationStatusThread = applicationStatus.thread;
		
		// create the interface
		initialise();
		
		// load data and show on interface
		reload();
	
	}

	// **************************************************************************************************************
	// INHERIT FUNCTIONS SECTION
	// **************************************************************************************************************

	/**
	 * Reload panel data
	 */
	public void reload() {
		
		// retrieve table of application information and set in table
		if (table != null && applicationStatusThread != null) {
	
			// Each value is addressed by the same translated label that initialise gave its row,
			// so a key renamed in one method must be renamed in the other.
			table.setValue(Shared.getMessage("Timestamp"), applicationStatusThread.timestamp);
			table.setValue(Shared.getMessage("totalStartedThreadCount"), applicationStatusThread.totalStartedThreadCount);
			table.setValue(Shared.getMessage("threadCount"), applicationStatusThread.threadCount);
			table.setValue(Shared.getMessage("peakThreadCount"), applicationStatusThread.peakThreadCount);
			table.setValue(Shared.getMessage("daemonThreadCount"),applicationStatusThread.daemonThreadCount);
			table.setValue(Shared.getMessage("threadCpuTime"),applicationStatusThread.threadCpuTime);
			table.setValue(Shared.getMessage("threadUserTime"),applicationStatusThread.threadUserTime);

		}

		// repaint screen
		repaint();
	
	}

	// **************************************************************************************************************
	// PRIVATE FUNCTIONS SECTION
	// **************************************************************************************************************
	/**
	 * Create the interface
	 */
	private void initialise() {

		// panels
		FlatPanel panel = new FlatPanel();

		// table
		table = new FlatTableInput(200);
		// All seven rows after the title are numeric fields, one for each value that reload sets.
		table.addTitle(Shared.getMessage("Thread"), 26);
		table.addNumericTextField(Shared.getMessage("Timestamp"), 0.0, 0.0, 24);
		table.addNumericTextField(Shared.getMessage("totalStartedThreadCount"), 0.0, 0.0, 24);
		table.addNumericTextField(Shared.getMessage("threadCount"), 0.0, 0.0, 24);
		table.addNumericTextField(Shared.getMessage("peakThreadCount"), 0.0, 0.0, 24);
		table.addNumericTextField(Shared.getMessage("daemonThreadCount"), 0.0, 0.0, 24);
		table.addNumericTextField(Shared.getMessage("threadCpuTime"), 0.0, 0.0, 24);
		table.addNumericTextField(Shared.getMessage("threadUserTime"), 0.0, 0.0, 24);
		table.revalidate();
		// With editing turned off, the table serves only as a display for the values pushed by
		// reload.
		table.setEditable(false);

		// assemble panel
		panel.setLayout(new BorderLayout());
		// As in the runtime panel, the table is shown through its scroll pane inside an inner
		// panel, which in turn fills this one.
		panel.add(table.getScrollPane(), BorderLayout.CENTER);

		// assemble panel
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);

	}

}
