/*
 * Shows a No device's information as two tabs, a general panel and a documents panel, built on the
 * shared device-information base class. Edit, reload and deselection go to the general panel,
 * while tab switches and selection go to whichever tab is current, tracked in the inherited
 * panelSelected field. Any exception while building the tabs is caught and ignored.
 */
package art.client.GUI.components.devices.window.No.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoInformation;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelNoInformation extends PanelDeviceInformation {
	private PanelNoInformationGeneral panelNoInformationGeneral;

	public PanelNoInformation(No no) {
		super(no);
		
		// The general panel is still null here, so only the base reload runs; the child takes its
		// data in its own constructor.
		this.reload();
		this.initialise();
	}

	/**
	 * Timer
	 */
	@Override
	public void timer() {
		// Nothing
	}
	
	@Override
	public void edit(boolean value) {
		super.edit(value);
		
		if (this.panelNoInformationGeneral != null) {
			this.panelNoInformationGeneral.edit(value);
		}
	}

	@Override
	public void selection() {
		super.selection();
		
		// Selection follows the tab now shown, whereas deselection below always goes to the
		// general panel.
		if (this.panelSelected != null) {
			this.panelSelected.selection();
		}
		
		// Revalidating the top-level window applies layout changes made by the selected tab; the
		// null check covers a panel not yet placed in a window.
		FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
		if (window != null) {
			window.revalidate();
		}
	}

	@Override
	public void deselection() {
		super.deselection();

		if (this.panelNoInformationGeneral != null) {
			this.panelNoInformationGeneral.deselection();
		}

		FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
		if (window != null) {
			window.revalidate();
		}
	}

	/**
	 * Reload information
	 */
	@Override
	public void reload() {
		super.reload();
		
		if (this.panelNoInformationGeneral != null) {
			this.panelNoInformationGeneral.reload((NoInformation)this.getDeviceInformation());
		}
	}
	
	/**
	 * Initialise tabs of panel
	 */
	@Override
	protected void initialise() {
		super.initialise();
		
		try {
			NoInformation noInformation = (NoInformation)this.getDeviceInformation();

			this.panelNoInformationGeneral = new PanelNoInformationGeneral((No)this.device);
			this.panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(noInformation);
			
			this.flatTabbedPane.addTab(Shared.getMessage("General"), this.panelNoInformationGeneral);
			this.flatTabbedPane.addTab(Shared.getMessage("Documents"), this.panelDeviceInformationDocuments);
			
			// On each tab switch the previous tab is deselected before the new one is selected, so
			// only one tab panel is in the selected state at a time.
			this.flatTabbedPane.addChangeListener(new ChangeListener() {
			    @Override
			    public void stateChanged(ChangeEvent e) {
					if (panelSelected != null) {
						panelSelected.deselection();
					}
					
					panelSelected = (FlatPanel)flatTabbedPane.getSelectedComponent();
					panelSelected.selection();
			    }
			});
			
			this.setLayout(new BorderLayout());
			this.add(this.flatTabbedPane,BorderLayout.CENTER);
			
			// Seeds panelSelected with the first added tab, so the first switch has a previous
			// panel to deselect.
			this.panelSelected = (FlatPanel)this.flatTabbedPane.getSelectedComponent();
		}
		catch(Exception exception) {
			// Nothing to report, just catch it
		}
	}

}
