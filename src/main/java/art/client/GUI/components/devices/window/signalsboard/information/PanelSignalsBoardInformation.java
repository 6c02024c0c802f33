/*
 * Shows a signals board's information as a tabbed view with a General tab and a Documents tab,
 * built on the inherited tabbed pane, device and selection fields. The constructor runs reload
 * before initialise, so that first reload only reaches the superclass, because the General panel
 * does not exist yet. A change listener on the tabs keeps panelSelected on the visible tab by
 * deselecting the old one and selecting the new one. Edit and reload are passed on to the General
 * panel once it exists.
 */
package art.client.GUI.components.devices.window.signalsboard.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.signalsboard.SignalsBoard;
import art.library.model.devices.signalsboard.SignalsBoardInformation;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Class PanelSignalsBoardInformation.
 */
public class PanelSignalsBoardInformation extends PanelDeviceInformation {

	/** The panel signals board information general. */
	private PanelSignalsBoardInformationGeneral panelSignalsBoardInformationGeneral;

	/**
	 * Instantiates a new panel signals board information.
	 *
	 * @param signalsBoard
	 *            the signals board device
	 */
	public PanelSignalsBoardInformation(SignalsBoard signalsBoard) {
		super(signalsBoard);
		reload();
		initialise();
	}

	/**
	 * Timer.
	 */
	@Override
	public void timer() {
	}

	/**
	 * Edits the panel.
	 *
	 * @param value
	 *            the value
	 */
	@Override
	public void edit(boolean value) {
		super.edit(value);
		// Null until initialise has run, and still null if initialise failed before creating it.
		if (panelSignalsBoardInformationGeneral != null) {
			panelSignalsBoardInformationGeneral.edit(value);
		}
	}

	/**
	 * Tab selection.
	 */
	@Override
	public void selection() {
		super.selection();

		// Selection goes to whichever tab is current, while deselection below reaches only the
		// General panel.
		if (panelSelected != null) {
			panelSelected.selection();
		}

		// getRoot returns null while this panel is not inside a window, which the check below
		// guards against before laying out the whole window again.
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

		if (window != null) {
			window.revalidate();
		}
	}

	/**
	 * Tab deselection.
	 */
	@Override
	public void deselection() {
		super.deselection();

		if (panelSignalsBoardInformationGeneral != null) {
			panelSignalsBoardInformationGeneral.deselection();
		}

		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

		if (window != null) {
			window.revalidate();
		}
	}

	/**
	 * Reload.
	 */
	@Override
	public void reload() {
		super.reload();

		if (panelSignalsBoardInformationGeneral != null) {
			// Casts the device's stored information to the signals board type before handing it
			// down.
			panelSignalsBoardInformationGeneral.reload((SignalsBoardInformation) device.getDeviceInformation());
		}
	}

	/**
	 * Initialise the panel.
	 */
	@Override
	protected void initialise() {
		super.initialise();

		try {
			SignalsBoardInformation information = (SignalsBoardInformation) getDeviceInformation();

			panelSignalsBoardInformationGeneral = new PanelSignalsBoardInformationGeneral((SignalsBoard) device);
			panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(information);

			flatTabbedPane.addTab(Shared.getMessage("General"), panelSignalsBoardInformationGeneral);
			flatTabbedPane.addTab(Shared.getMessage("Documents"), panelDeviceInformationDocuments);
			flatTabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					if (panelSelected != null) {
						panelSelected.deselection();
					}
					// Stored before calling selection so that the next tab change deselects this
					// same panel.
					panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
					panelSelected.selection();
				}
			});

			this.setLayout(new BorderLayout());
			this.add(flatTabbedPane, BorderLayout.CENTER);

			// The listener was registered after both tabs were added, so no change event has set
			// panelSelected yet; it is read directly here.
			panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
