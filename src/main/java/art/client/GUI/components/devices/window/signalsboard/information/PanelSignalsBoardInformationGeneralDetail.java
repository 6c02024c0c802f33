package art.client.GUI.components.devices.window.signalsboard.information;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.signalsboard.SignalsBoard;
import art.library.model.devices.signalsboard.SignalsBoardInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * The Class PanelSignalsBoardInformationGeneralDetail.
 */
public class PanelSignalsBoardInformationGeneralDetail extends FlatPanel {

	/** The panel top. */
	private FlatPanel panelTop;

	/** The table detail. */
	private FlatTableInput tableDetail;

	/** The editing. */
	private boolean editing;

	/** The vertical services table. */
	private FlatTable tableVerticalServices;

	/** The table info. */
	private FlatTableInput tableInfo;

	/** The flat split pane. */
	private FlatSplitPane verticalFlatSplitPane;

	/** The split added pixels. */
	private final int SPLIT_ADDED_PIXELS = 17;

	/** The information. */
	private SignalsBoardInformation information;

	/**
	 * Instantiates a new signals board information general detail.
	 *
	 * @param signalsBoard
	 *            the signals board device
	 */
	public PanelSignalsBoardInformationGeneralDetail(SignalsBoard signalsBoard) {
		// information is read before initialise() and reloaded after it, so tableDetail exists
		// when reload uses it.
		this.information = signalsBoard.getDeviceInformation();

		initialise();
		reload(information);
	}

	/**
	 * Timer.
	 */
	public void timer() {
		reload(information);
	}

	/**
	 * Sets the editable state.
	 *
	 * @param value
	 *            the new editable state
	 */
	public void edit(boolean value) {
		editing = value;
		tableDetail.setEditable(this.editing);

		reload(information);
	}

	/**
	 * Reload the data.
	 *
	 * @param information
	 *            the information
	 */
	public void reload(SignalsBoardInformation information) {
		if (information != null) {
			// While the table is editable, reloads leave both the stored information and the shown
			// values untouched, so timer calls do not overwrite input being typed.
			if (tableDetail.isEditable()) {
				return;
			}

			this.information = information;

			// The row key must match the label passed to addNumericTextField; both come from
			// Shared.getMessage("Polling").
			tableDetail.setValue(Shared.getMessage("Polling"), information.polling);
		}

		try {
			tableVerticalServices.table.clearSelection();
		} catch (Exception e) {
			// Do nothing
		}
	}

	/**
	 * Initialise the panel.
	 */
	private void initialise() {
		// Top
		panelTop = new FlatPanel();
		tableDetail = new FlatTableInput(200);
		{
			tableDetail.addTitle(Shared.getMessage("Detail Information"), 26);
			// The polling value is shown in seconds, the unit set on the next line.
			tableDetail.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0, 24);
			tableDetail.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 150, 2);

			tableDetail.setEditable(false);
			tableDetail.revalidate();
		}
		panelTop.setLayout(new BorderLayout());
		panelTop.setMinimumSize(new Dimension(0, 0));
		panelTop.setPreferredSize(new Dimension(0, tableDetail.getDimensionHeight() + 1));
		panelTop.add(tableDetail.getScrollPane(), BorderLayout.CENTER);
		panelTop.setRaisedBorder(0, 0, 1, 0);

		// Listeners
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				if (verticalFlatSplitPane != null && tableInfo != null && tableInfo.getPreferredSize() != null) {
					// Places the divider so the info table fits below it. For example, height 400
					// with a preferred height of 120 gives 400 - 120 - 17 = 263.
					verticalFlatSplitPane.setDividerLocation((int) (getHeight() - tableInfo.getPreferredSize().getHeight() - SPLIT_ADDED_PIXELS));
				}
			}
		});

		// Self
		this.setLayout(new BorderLayout());
		this.add(panelTop, BorderLayout.NORTH);

		this.setMinimumSize(new Dimension(0, 0));
		// A zero minimum and preferred size let the enclosing split pane shrink this side freely.
		this.setPreferredSize(new Dimension(0, 0));
	}

}
