/*
 * Shows the runtime section of one application status as a table of labelled rows. The constructor
 * keeps the status's runtime object, builds the table in initialise and then fills it through
 * reload. That order matters, because reload does nothing to the table while it is still null.
 * Each row is found by its translated label, so reload must use the same Shared.getMessage key
 * that initialise used to add the row. The applicationStatus argument is dereferenced at once,
 * while a null runtime part only leaves the rows at their initial values.
 */
package art.client.GUI.components.devices.window.application.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.application.ApplicationStatus;
import art.library.model.devices.application.status.ApplicationStatusRuntime;

import java.awt.BorderLayout;

// Panel for Application RunTime

public class PanelApplicationStatusGeneralRunTime extends FlatPanel {

	/** Table **/
	private FlatTableInput table = null;

	/** The source **/
	private final ApplicationStatusRuntime applicationStatusRunTime;

	// **************************************************************************************************************
	// CREATE/DESTROY INTERFACE SECTION
	// **************************************************************************************************************
	/**
	 * Class constructor
	 */
	public PanelApplicationStatusGeneralRunTime(ApplicationStatus applicationStatus) {

		// keep the runtime status
		this.applicationStatusRunTime = applicationStatus.runtime;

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
		if (applicationStatusRunTime != null) {
			if (table != null) {
				// Timestamp, start time and up time go into the three numeric rows; the remaining
				// values go into text rows with matching labels.
				table.setValue(Shared.getMessage("Timestamp"), applicationStatusRunTime.timestamp);
				table.setValue(Shared.getMessage("Start time"), applicationStatusRunTime.startTime);
				table.setValue(Shared.getMessage("Up time"), applicationStatusRunTime.upTime);
				table.setValue(Shared.getMessage("user.timezone"), applicationStatusRunTime.userTimeZone);
				table.setValue(Shared.getMessage("java.vm.specification.version"), applicationStatusRunTime.javaVmSpecificationVersion);
				table.setValue(Shared.getMessage("user.country"), applicationStatusRunTime.userCountry);
				table.setValue(Shared.getMessage("user.language"), applicationStatusRunTime.userLanguage);
				table.setValue(Shared.getMessage("java.runtime.version"), applicationStatusRunTime.javaRuntimeVersion);
				table.setValue(Shared.getMessage("java.class.version"), applicationStatusRunTime.javaClassVersion);
			}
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
		// The title row comes first, followed by three numeric rows and then the text rows; the
		// label of every row doubles as its key for setValue.
		table.addTitle(Shared.getMessage("RunTime"), 26);
		table.addNumericTextField(Shared.getMessage("Timestamp"), 0.0, 0.0, 24);
		table.addNumericTextField(Shared.getMessage("Start time"), 0.0, 0.0, 24);
		table.addNumericTextField(Shared.getMessage("Up time"), 0.0, 0.0, 24);
		table.addTextField(Shared.getMessage("os.name"), 24);
		table.addTextField(Shared.getMessage("os.version"), 24);
		table.addTextField(Shared.getMessage("os.arch"), 24);
		table.addTextField(Shared.getMessage("user.timezone"), 24);
		table.addTextField(Shared.getMessage("java.vm.specification.version"), 24);
		table.addTextField(Shared.getMessage("user.country"), 24);
		table.addTextField(Shared.getMessage("user.language"), 24);
		table.addTextField(Shared.getMessage("java.runtime.version"), 24);
		table.addTextField(Shared.getMessage("java.class.version"), 24);
		table.revalidate();
		// After the rows are added the table is set not editable, so the panel only displays the
		// values written by reload.
		table.setEditable(false);

		// assemble panel
		panel.setLayout(new BorderLayout());
		// The table's scroll pane, not the table itself, is placed in the centre of the inner
		// panel.
		panel.add(table.getScrollPane(), BorderLayout.CENTER);

		// assemble panel
		setLayout(new BorderLayout());
		// The inner panel fills the whole of this panel through the centre region of BorderLayout.
		add(panel, BorderLayout.CENTER);

	}

}
