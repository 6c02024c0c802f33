/*
 * Shows a ticket machine's status in a horizontal split pane: the left side stacks the shared
 * general-state table above an SVG panel, and the right side stacks a paper-and-ticket detail
 * table above the alarms panel. Each side sits in its own vertical-only scroll pane. The
 * constructor builds the layout in initialise and then calls reload. reload refreshes the three
 * shared sub-panels and copies the device's realtime paper figures into the detail table.
 */
package art.client.GUI.components.devices.window.ticketmachine.status;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.ticketmachine.TicketMachine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

public class PanelTicketMachineStatusGeneral extends FlatPanel {
	private TicketMachine device = null;
	// SwingObjects
	private FlatSplitPane flatSplitPane1 = null;

	private Dimension symmetricalWidthDimension;

	// General
	private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
	private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
	private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
	private FlatTableInput tableStatusDetail;

	/**
	 * initialise must run first, because reload writes into tableStatusDetail, which only exists
	 * once the layout is built.
	 */
	public PanelTicketMachineStatusGeneral(TicketMachine device) {
		this.device = device;
		initialise();
		reload();
	}

	public void timer() {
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
	 * Sub-panels are null-checked because a failure inside initialise leaves later fields
	 * unassigned.
	 */
	public void reload() {
		if (panelDeviceStatusGeneral != null) {
			panelDeviceStatusGeneral.reload();
		}
		if (panelDeviceStatusGeneralAlarms != null) {
			panelDeviceStatusGeneralAlarms.reload();
		}
		// The SVG reload sits in its own try so that any exception there still lets the detail
		// table below be refreshed.
		try {
			if (panelDeviceStatusGeneralSvg != null) {
				panelDeviceStatusGeneralSvg.reload();
			}
		} catch (Exception e) {
		}

		// Values are written only when realtime paper data exist; otherwise the table keeps
		// whatever it showed before.
		if (device != null && device.getDeviceRealtime() != null && device.getDeviceRealtime().paper != null) {
			// Each label here is the same string registered with addNumericTextField in
			// initialise, so the two lists have to be changed together.
			tableStatusDetail.setValue(Shared.getMessage("Current paper"), device.getDeviceRealtime().paper.timestampLastChange);
			tableStatusDetail.setValue(Shared.getMessage("Paper length"), device.getDeviceRealtime().paper.totalLength);
			tableStatusDetail.setValue(Shared.getMessage("Paper used"), device.getDeviceRealtime().paper.printedLength);
			tableStatusDetail.setValue(Shared.getMessage("Paper available"), device.getDeviceRealtime().paper.getPaperAvailableLength());
			tableStatusDetail.setValue(Shared.getMessage("Ticket length"), device.getDeviceRealtime().paper.ticketLength);
			tableStatusDetail.setValue(Shared.getMessage("Total tickets"), device.getDeviceRealtime().paper.totalTickets);
			tableStatusDetail.setValue(Shared.getMessage("Printed tickets"), device.getDeviceRealtime().paper.printedTickets);
			tableStatusDetail.setValue(Shared.getMessage("Ticket available"), device.getDeviceRealtime().paper.getAvailableTickets());
		}
	}

	private void initialise() {
		try {
			//
			// Split Panel
			//
			flatSplitPane1 = new FlatSplitPane();

			//
			// Left Panel
			//
			FlatPanel panelLeft = new FlatPanel();
			panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(device);
			// A preferred width of 0 leaves the width to the split pane, while the height follows
			// the table's own content.
			panelDeviceStatusGeneral.getGeneralStateTable().setPreferredSize(new Dimension(0, panelDeviceStatusGeneral.getGeneralStateTable().getDimensionHeight()));
			// With wheel scrolling disabled, Swing passes wheel events up to the enclosing scroll
			// pane, so the outer side scrolls instead of the inner table.
			panelDeviceStatusGeneral.setWheelScrollingEnabled(false);
			panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(device);
			// A zero minimum size lets the divider shrink the left side completely.
			panelLeft.setMinimumSize(new Dimension(0, 0));
			panelLeft.setRaisedBorder(0, 1, 0, 0);
			panelLeft.setLayout(new BorderLayout());
			panelLeft.add(panelDeviceStatusGeneral, BorderLayout.NORTH);
			panelLeft.add(panelDeviceStatusGeneralSvg, BorderLayout.CENTER);
			panelLeft.setPreferredSize(panelDeviceStatusGeneral.getTableDimensionWith());
			// Under BorderLayout the north table takes its preferred height and the centre SVG
			// panel gets the rest. That gives the SVG about 200 pixels beyond the table height
			// before the outer vertical scrollbar is needed.
			panelLeft.setPreferredSize(new Dimension(0, panelDeviceStatusGeneral.getTableDimensionHeight() + 200));
			FlatScrollPane scrollLeft = new FlatScrollPane(panelLeft);
			// Horizontal scrolling is off, so the content is squeezed to the viewport width rather
			// than scrolled sideways.
			scrollLeft.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scrollLeft.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

			//
			// Right Panel
			//
			FlatPanel panelRight = new FlatPanel();
			FlatPanel tablePanel = new FlatPanel();
			tableStatusDetail = new FlatTableInput(200);
			tableStatusDetail.addTitle(Shared.getMessage("Detail"), 26);
			tableStatusDetail.addNumericTextField(Shared.getMessage("Current paper"), 0D, 0D, 24);
			tableStatusDetail.addNumericTextField(Shared.getMessage("Paper length"), 0D, 0D, 24);
			tableStatusDetail.addNumericTextField(Shared.getMessage("Paper used"), 0D, 0D, 24);
			tableStatusDetail.addNumericTextField(Shared.getMessage("Paper available"), 0D, 0D, 24);
			tableStatusDetail.addNumericTextField(Shared.getMessage("Ticket length"), 0D, 0D, 24);
			tableStatusDetail.addNumericTextField(Shared.getMessage("Total tickets"), 0D, 0D, 24);
			tableStatusDetail.addNumericTextField(Shared.getMessage("Printed tickets"), 0D, 0D, 24);
			tableStatusDetail.addNumericTextField(Shared.getMessage("Ticket available"), 0D, 0D, 24);
			// Same wheel hand-off as on the left, so the right scroll pane handles the wheel.
			tableStatusDetail.getScrollPane().setWheelScrollingEnabled(false);

			tablePanel.setRaisedBorder(0, 0, 1, 0);
			tablePanel.setLayout(new BorderLayout());
			tablePanel.add(tableStatusDetail.getScrollPane(), BorderLayout.CENTER);
			tablePanel.setPreferredSize(new Dimension(0, tableStatusDetail.getDimensionHeight() + 1));

			panelDeviceStatusGeneralAlarms = new PanelDeviceStatusGeneralAlarms(device);

			panelRight.setLayout(new BorderLayout());
			panelRight.add(tablePanel, BorderLayout.NORTH);
			panelRight.add(panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);
			panelRight.setPreferredSize(panelDeviceStatusGeneralAlarms.getTableDimensionWith());
			// The preferred height adds the detail table to the alarms table, so the right scroll
			// pane can reach the last alarm row.
			panelRight.setPreferredSize(new Dimension(0, tableStatusDetail.getDimensionHeight() + panelDeviceStatusGeneralAlarms.getTableDimensionHeight() + 1));
			FlatScrollPane scrollRight = new FlatScrollPane(panelRight);
			scrollRight.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scrollRight.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

			flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			flatSplitPane1.setOneTouchExpandable();
			flatSplitPane1.changeDividerSize(16);
			flatSplitPane1.setLeftComponent(scrollLeft);
			flatSplitPane1.setRightComponent(scrollRight);

			//
			// Keep the divider centred on resize
			//
			this.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					if (flatSplitPane1 != null) {
						flatSplitPane1.setDividerLocation(0.5);
					}
				}
			});

			//
			// Add Panel Content
			//
			this.setLayout(new BorderLayout());
			this.add(flatSplitPane1, BorderLayout.CENTER);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
