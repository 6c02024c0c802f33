/*
 * Builds the window for a ticket machine device, with four tabs: Information, Status, History and
 * Effective view. Calls to reload, timer, edit and grants are passed on to the tab panels this
 * window holds, after the base window's own handling where it has one. Tab changes and the window
 * being shown both run selection. Selection tells the previously selected panel it lost focus
 * before telling the new one it gained it. Each panel field stays null until initialise builds it,
 * so every forwarding method checks for null first.
 */
package art.client.GUI.components.devices.window.ticketmachine;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.ticketmachine.information.PanelTicketMachineInformation;
import art.client.GUI.components.devices.window.ticketmachine.status.PanelTicketMachineStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.ticketmachine.TicketMachine;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowTicketMachine extends DeviceWindow {

	/**
	 * Null until initialise builds it, and stays null if initialise fails partway.
	 */
	private PanelTicketMachineStatus panelStatus = null;

	private PanelTicketMachineInformation panelInformation = null;

	private PanelDeviceHistory panelDeviceHistory = null;

	public WindowTicketMachine(Device device) {
		super(device);
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/ticket-machine.png"));
		// The title is the localized device class name followed by the device's own name.
		setTitle(Shared.getMessage(device.getClassName()) + " "+ device.getDeviceInformation().getName());
		initialise();
	}

	@Override
	public void reload() {
		if (panelStatus != null) {
			panelStatus.reload();
		}
		if (panelInformation != null) {
			panelInformation.reload();
		}
		if (panelDeviceHistory != null) {
			panelDeviceHistory.reload();
		}
	}

	@Override
	public void timer() {
		// The base window handles the tick first, then each panel that exists.
		super.timer();
		if (panelStatus != null) {
			panelStatus.timer();
		}
		if (panelInformation != null) {
			panelInformation.timer();
		}
		if (panelDeviceHistory != null) {
			panelDeviceHistory.timer();
		}
	}

	@Override
	public void edit(boolean value) {
		super.edit(value);
		if (panelStatus != null) {
			panelStatus.edit(value);
		}
		if (panelInformation != null) {
			panelInformation.edit(value);
		}
		if (panelDeviceHistory != null) {
			panelDeviceHistory.edit(value);
		}
	}

	private void initialise() {
		try {
			// Assumes the device is a TicketMachine; any exception here or later is caught and
			// leaves the remaining panels unbuilt.
			final TicketMachine ticketMachine = (TicketMachine) getDevice();
			FlatPanel panel = new FlatPanel();
			flatTabbedPane = new FlatTabbedPane();
			panelStatus = new PanelTicketMachineStatus(ticketMachine);
			panelInformation = new PanelTicketMachineInformation(ticketMachine);
			panelEffectiveView = new PanelEffectiveView(device);
			panelDeviceHistory = new PanelDeviceHistory(device);
			// The order in which tabs are added fixes their indexes, so index 0, selected below,
			// is Information.
			flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
			flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
			flatTabbedPane.addTab(Shared.getMessage("History"), panelDeviceHistory);
			flatTabbedPane.addTab(Shared.getMessage("Effective view"), panelEffectiveView);
			flatTabbedPane.allowTitleChange(false);
			flatTabbedPane.setSelectedIndex(0);
			// Attached after setSelectedIndex(0), so that first selection fires no change event.
			flatTabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					selection();
				}
			});
			// Configura o layout de visualização.
			panel.setLayout(new BorderLayout());
			panel.add(flatTabbedPane);
			// Covers the initial tab: showing the window runs selection, which its
			// setSelectedIndex call did not.
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent event) {
					selection();
				}
			});
			setContent(panel);
		} catch (Exception e) {

		}
	}

	@Override
	protected void selection() {
		try {
			if (panelSelected != null) {
				panelSelected.deselection();
			}
			panelSelected = (ArticPanel) flatTabbedPane.getSelectedComponent();
			if (panelSelected != null) {
				panelSelected.selection();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void help() {

	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void grants() {
		super.grants();
		if (panelInformation != null) {
			panelInformation.grants();
		}
		if (panelStatus != null) {
			panelStatus.grants();
		}
		if (panelEffectiveView != null) {
			panelEffectiveView.grants();
		}
		if (panelDeviceHistory != null) {
			panelDeviceHistory.grants();
		}
	}

}
