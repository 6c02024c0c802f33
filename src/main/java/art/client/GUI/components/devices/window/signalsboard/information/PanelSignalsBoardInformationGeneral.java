/*
 * Lays out a signals board's general information in a horizontal split, with the shared device
 * information panel on the left and the signals board detail panel on the right. The constructor
 * captures the device, its information and its class name, builds both children, and then pushes
 * the information into them with reload. Edit, reload and timer pass on to the children, while
 * this panel keeps the last information it was given along with the editing and selection flags.
 * The selection hooks are empty, so selecting only records the flag.
 */
package art.client.GUI.components.devices.window.signalsboard.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.signalsboard.SignalsBoard;
import art.library.model.devices.signalsboard.SignalsBoardInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * The Class PanelSignalsBoardInformationGeneral.
 */
public class PanelSignalsBoardInformationGeneral extends FlatPanel {

	/** The signals board device. */
	private SignalsBoard signalsBoard;

	/** The panel device information general. */
	private PanelDeviceInformationGeneral panelDeviceInformationGeneral;

	/** The panel signals board information general detail. */
	private PanelSignalsBoardInformationGeneralDetail panelSignalsBoardInformationGeneralDetail;

	/** The information. */
	private SignalsBoardInformation information = null;

	/** The classname. */
	private String classname;

	/** The flat split pane. */
	private FlatSplitPane flatSplitPane1 = null;

	/** The editing. */
	private boolean editing = false;

	/** The selected. */
	private boolean selected = false;

	/**
	 * Instantiates a new signals board information general.
	 *
	 * @param signalsBoard
	 *            the signals board device
	 */
	public PanelSignalsBoardInformationGeneral(SignalsBoard signalsBoard) {
		this.signalsBoard = signalsBoard;
		this.information = signalsBoard.getDeviceInformation();
		this.classname = signalsBoard.getClassName();

		initialise();
		reload(information);
	}

	/**
	 * Sets the editable state.
	 *
	 * @param value
	 *            the new editable state
	 */
	public void edit(boolean value) {
		this.editing = value;
		panelDeviceInformationGeneral.edit(this.editing);
		panelSignalsBoardInformationGeneralDetail.edit(this.editing);

		// Re-applies the stored selection state, then reloads so that both children show the
		// stored information under the new editable state.
		selection(this.selected);
		reload(information);
	}

	/**
	 * Timer.
	 */
	public void timer() {
		// Only the left panel is refreshed on the timer, always from the stored information; the
		// detail panel is not touched.
		panelDeviceInformationGeneral.reload(information);
	}

	/**
	 * Selection.
	 *
	 * @param value
	 *            the value
	 */
	public void selection(boolean value) {
		this.selected = value;

		if (value) {
			selectionInternal();
		} else {
			deselectionInternal();
		}
	}

	/**
	 * Selection.
	 */
	@Override
	public void selection() {
		selection(true);
	}

	/**
	 * Deselection.
	 */
	@Override
	public void deselection() {
		selection(false);
	}

	/**
	 * Internal implementation.
	 */
	private void selectionInternal() {
	}

	/**
	 * Deselect internal implementation.
	 */
	private void deselectionInternal() {
	}

	/**
	 * Reload the data.
	 *
	 * @param information
	 *            the information
	 */
	public void reload(SignalsBoardInformation information) {
		// A null argument is replaced by a freshly constructed SignalsBoardInformation, so the
		// field and both children never receive null; reload(null) still leaves them with an
		// object to show.
		if (information == null) {
			information = new SignalsBoardInformation();
		}

		this.information = information;

		// Both children exist once initialise has run; these checks keep reload harmless if it is
		// reached before then.
		if (panelDeviceInformationGeneral != null) {
			panelDeviceInformationGeneral.reload(information);
		}

		if (panelSignalsBoardInformationGeneralDetail != null) {
			panelSignalsBoardInformationGeneralDetail.reload(information);
		}

		repaint();
	}

	/**
	 * Initialise the panel.
	 */
	private void initialise() {
		// First
		FlatPanel panel1 = new FlatPanel();
		panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, classname);

		panel1.setLayout(new BorderLayout());
		panel1.add(panelDeviceInformationGeneral, BorderLayout.CENTER);
		panel1.setRaisedBorder(0, 0, 0, 1);
		// getWidth is read while the constructor is still running, before any layout, so this
		// preferred width depends on the panel's size at that moment; the divider location set
		// below decides the actual split.
		panel1.setPreferredSize(new Dimension(this.getWidth() / 2, 0));

		// Second
		FlatPanel panel2 = new FlatPanel();
		panelSignalsBoardInformationGeneralDetail = new PanelSignalsBoardInformationGeneralDetail(signalsBoard);

		panel2.setLayout(new BorderLayout());
		panel2.setPreferredSize(new Dimension(this.getWidth() / 2, 0));
		panel2.add(panelSignalsBoardInformationGeneralDetail, BorderLayout.CENTER);
		panel2.setMinimumSize(new Dimension(0, 0));

		// Split pane
		flatSplitPane1 = new FlatSplitPane();
		flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		flatSplitPane1.setOneTouchExpandable();
		flatSplitPane1.changeDividerSize(16);
		flatSplitPane1.setLeftComponent(panel1);
		flatSplitPane1.setRightComponent(panel2);
		// The same 0.5 is passed again by the resize listener below, so the split is reset every
		// time this panel changes size.
		flatSplitPane1.setDividerLocation(0.5);

		// Listeners
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				if (flatSplitPane1 != null) {
					flatSplitPane1.setDividerLocation(0.5);
				}
			}
		});

		// Self
		this.setLayout(new BorderLayout());
		this.add(flatSplitPane1, BorderLayout.CENTER);
	}
}
