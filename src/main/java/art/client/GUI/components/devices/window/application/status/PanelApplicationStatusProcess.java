/*
 * Shows an application's live process status: an information panel on the left of a horizontal
 * split pane and four bar charts in a two-by-two grid on the right. Unlike the table panels, it
 * keeps the Application itself and asks it for its current device status on every reload. Each
 * timer tick just calls reload, so all five views are redrawn from fresh data. CPU charts receive
 * a percentage on their fixed 0 to 100 axis, while memory charts receive a total that becomes the
 * axis maximum plus the used amount. The selection, deselection, grants and edit hooks do nothing
 * here.
 */
package art.client.GUI.components.devices.window.application.status;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.application.Application;
import art.library.model.devices.application.ApplicationStatus;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/** Panel for Application Status **/

public class PanelApplicationStatusProcess extends FlatPanel {

	/** Window **/
	private FlatWindow window = null;

	/** SplitPane **/
	private FlatSplitPane flatSplitPane = null;

	/** PanelInformation **/
	private PanelApplicationStatusProcessInformation panelSystem_Information = null;

	/** Panels containing charts **/
	private PanelApplicationStatusProcessChart panelSystem_CPU = null;
	/**
	 * Two of these charts are fed through reload(double) with a percentage, and the other two
	 * through reload(double, double) with a total and a used amount in megabytes.
	 */
	private PanelApplicationStatusProcessChart panelSystem_Memory = null;
	private PanelApplicationStatusProcessChart panelProcess_CPU = null;
	private PanelApplicationStatusProcessChart panelProcess_Memory = null;

	/** The source **/
	private Application application = null;

	// **************************************************************************************************************
	// CREATE/DESTROY INTERFACE SECTION
	// **************************************************************************************************************
	/**
	 * Class constructor
	 */
	public PanelApplicationStatusProcess(Application application) {
		
		// this
		this.application = application;

		// create the interface
		initialise();

	}

	// **************************************************************************************************************
	// INHERIT FUNCTIONS SECTION
	// **************************************************************************************************************

	/**
	 * Reload panel data
	 */
	public void reload() {	

		// current status of the application
		ApplicationStatus status = application.getDeviceStatus();

		// reload data for information panel
		if (panelSystem_Information != null) {
			panelSystem_Information.reload(status);
		}

		// reload data for CPU panels
		if (panelSystem_CPU != null) {
			// Load is scaled to percent, so a system load of 0.35 becomes 35.0, matching the
			// chart's default 0 to 100 axis.
			panelSystem_CPU.reload(status.system.systemCpuLoad * 100.0);
		}
		
		if (panelSystem_Memory != null) {
			// Dividing by 1048576 (1024 × 1024) turns bytes into megabytes with integer
			// truncation: 17179869184 total and 4294967296 free give a 16384 axis maximum and
			// 12288 used.
			long totalPhysicalMemory = status.system.totalPhysicalMemorySize / 1048576;
			long usedMemory = (status.system.totalPhysicalMemorySize - status.system.freePhysicalMemorySize) / 1048576;
			panelSystem_Memory.reload(totalPhysicalMemory, usedMemory);
		}

		if (panelProcess_CPU != null) {
			panelProcess_CPU.reload(status.system.processCpuLoad * 100.0);
		}
		
		if (panelProcess_Memory != null) {
			long totalPhysicalMemory = status.memory.heapMemoryUsage_max / 1048576;
			long usedMemory = (status.memory.heapMemoryUsage_committed + status.memory.nonheapMemoryUsage_used - totalPhysicalMemory) / 1048576;
			panelProcess_Memory.reload(totalPhysicalMemory, usedMemory);
		}

	}

	/**
	 * On panel selection
	 */
	@Override
	public void selection() {
	}

	/**
	 * On panel deselection
	 */
	@Override
	public void deselection() {
	}

	/**
	 * Apply permissions
	 */
	public void grants() {
	}

	/**
	 * Edit
	 */
	public void edit(boolean select) {
	}

	/**
	 * Timer tick
	 */
	public void timer() {

		// reload panel
		reload();

	}

	// **************************************************************************************************************
	// PRIVATE FUNCTIONS SECTION
	// **************************************************************************************************************
	/**
	 * Create the interface
	 */
	private void initialise() {

		// panels
		flatSplitPane = new FlatSplitPane();
		
		// Information panel
		FlatPanel informationPanel = new FlatPanel();
		panelSystem_Information = new PanelApplicationStatusProcessInformation();
		informationPanel.setLayout(new BorderLayout());
		informationPanel.add(panelSystem_Information, BorderLayout.CENTER);
		
		// Chart panels
		FlatPanel chartsPanel = new FlatPanel();
		panelSystem_CPU = new PanelApplicationStatusProcessChart("System %CPU", "System %CPU");
		panelSystem_Memory = new PanelApplicationStatusProcessChart("System, used memory (MB)", "System, used memory (MB)");
		panelProcess_CPU = new PanelApplicationStatusProcessChart("Process %CPU", "Process %CPU");
		panelProcess_Memory = new PanelApplicationStatusProcessChart("Process, used memory (MB)", "Process, used memory (MB)");
		
		// assemble chart panels
		chartsPanel.setLayout(new GridLayout(2,2));
		// GridLayout(2, 2) fills row by row, so the system charts form the top row and the process
		// charts the bottom row, with CPU on the left and memory on the right.
		chartsPanel.add(panelSystem_CPU);
		chartsPanel.add(panelSystem_Memory);
		chartsPanel.add(panelProcess_CPU);
		chartsPanel.add(panelProcess_Memory);
		
		// assemble split pane
		flatSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		flatSplitPane.setLeftComponent(informationPanel);
		flatSplitPane.setRightComponent(chartsPanel);
		flatSplitPane.setOneTouchExpandable();
		flatSplitPane.changeDividerSize(16);

		// component listener to set divider
		flatSplitPane.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// The divider is put back at 480 pixels on every resize of the split pane, so a
				// position dragged by the user holds only until the next resize.
				flatSplitPane.setDividerLocation(480);
			}
		});

		// assemble panel
		setLayout(new BorderLayout());
		add(flatSplitPane, BorderLayout.CENTER);

	}

}
