/*
 * Shows a device's application traces as they arrive. While the realtime toggle is on, each timer
 * tick polls the controller off the UI thread and appends the new traces to a table whose size is
 * held near a cap. Selecting a row fills a detail area below it, made of six text fields and a
 * stack text box, through the showTraceDetails callback built in getPanelBottom. The toggle button
 * sits in the enclosing window's menu only while this panel is selected. A volatile flag lets only
 * one poll run at a time.
 */
package art.client.GUI.components.devices.window.application.traces;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.application.traces.controllers.ControllerTracesRealtime;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.Trace;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PanelApplicationTracesRealtime extends ArticPanel {
	/**
	 * Row count the table is trimmed to before each new batch is appended, so the table does not
	 * keep growing for as long as realtime stays on.
	 */
	private static final int MAX_TABLE_ITEMS = 1000;
	private final Device device;
	private final ControllerTracesRealtime controllerTracesRealtime;
	private FlatToggleButton buttonEnableRealtime;
	private FlatTableVerticalFilter tableRealtime;
	/**
	 * Assigned by getPanelBottom, which initialise must call before it registers the selection
	 * listener; otherwise the listener would be built from null.
	 */
	private Consumer<Object[]> showTraceDetails = null;
	/**
	 * Set when a poll starts and cleared once its table update finishes on the event thread;
	 * volatile because reload may read it from a thread other than the one that clears it.
	 */
	private volatile boolean reloadingTable = false;

	public PanelApplicationTracesRealtime(Device device) {
		this.device = device;
		this.controllerTracesRealtime = new ControllerTracesRealtime(device);
		initialise();
	}

	private void initialise() {
		buttonEnableRealtime = new FlatToggleButton("Enable realtime");
		buttonEnableRealtime.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/runer-silhouette-running-fast.png"));
		buttonEnableRealtime.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonEnableRealtime.revalidate();

		// Must run before the table listener is added further down, because it assigns
		// showTraceDetails, which that listener captures.
		JComponent panelBottom = getPanelBottom();

		tableRealtime = new FlatTableVerticalFilter();
		// The fraction arguments of the five columns sum to 1.0.
		tableRealtime.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.15f, false, true, SwingConstants.LEFT));
		tableRealtime.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "type", 0.05f, false, true, SwingConstants.CENTER));
		tableRealtime.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Service"), "service", 0.3f, false, true, SwingConstants.LEFT));
		tableRealtime.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Action"), "action", 0.1f, false, true, SwingConstants.LEFT));
		tableRealtime.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Resource"), "resource", 0.4f, false, true, SwingConstants.LEFT));
		tableRealtime.initialise();
		// The renderer is matched by the column's translated title, so it must use the same
		// Shared.getMessage key as the column added above.
		tableRealtime.setFlatCellRender(Shared.getMessage("Type"), new MyTypeCellRender(tableRealtime));
		tableRealtime.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
		tableRealtime.tableData.properties.sortAscendent = false;
		tableRealtime.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableRealtime.setEditable(false);
		tableRealtime.allowEditing(false);
		tableRealtime.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(showTraceDetails));

		// Puts the table above the detail panel, giving the table 70% of the height.
		FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getVerticalSplitPane(tableRealtime, panelBottom);
		splitPane.setDividerLocation(0.7);

		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * Builds the detail area as a titled split, with the trace fields on the left and the stack
	 * text on the right. As a side effect it sets showTraceDetails to write a selected trace into
	 * those components.
	 */
	private JComponent getPanelBottom() {
		FlatPanel panel = new FlatPanel();

		FlatTableInput tableInputTrace = new FlatTableInput(200);
		tableInputTrace.addTextField(Shared.getMessage("Source computer"));
		tableInputTrace.addTextField(Shared.getMessage("Destination computer"));
		tableInputTrace.addTextField(Shared.getMessage("Username"));
		tableInputTrace.addTextField(Shared.getMessage("Profile"));
		tableInputTrace.addTextField(Shared.getMessage("Application"));
		tableInputTrace.addTextField(Shared.getMessage("Result"));

		FlatPanel panelRight = new FlatPanel();
		FlatTitle titleArea = new FlatTitle(Shared.getMessage("Stack"), 26);
		FlatTextArea textArea = new FlatTextArea();
		textArea.setEditable(false);
		panelRight.setLayout(new BorderLayout());
		panelRight.add(titleArea, BorderLayout.NORTH);
		panelRight.add(new FlatScrollPane(textArea), BorderLayout.CENTER);

		// Receives the selected rows; only the first is shown, since the table allows single
		// selection. A null or empty array clears every field and the stack text.
		showTraceDetails = traces -> {
			if (traces != null && traces.length > 0) {
				Trace trace = (Trace) traces[0];
				ArticSwingUtils.doTry(false,
						() -> tableInputTrace.setValue(Shared.getMessage("Source computer"), trace.sourceComputer),
						() -> tableInputTrace.setValue(Shared.getMessage("Destination computer"), trace.destinationComputer),
						() -> tableInputTrace.setValue(Shared.getMessage("Username"), trace.username),
						() -> tableInputTrace.setValue(Shared.getMessage("Profile"), trace.profile),
						() -> tableInputTrace.setValue(Shared.getMessage("Application"), trace.application),
						() -> tableInputTrace.setValue(Shared.getMessage("Result"), trace.result),
						() -> textArea.setText(trace.stack)
				);
			} else {
				tableInputTrace.setValue(Shared.getMessage("Source computer"), "");
				tableInputTrace.setValue(Shared.getMessage("Destination computer"), "");
				tableInputTrace.setValue(Shared.getMessage("Username"), "");
				tableInputTrace.setValue(Shared.getMessage("Profile"), "");
				tableInputTrace.setValue(Shared.getMessage("Application"), "");
				tableInputTrace.setValue(Shared.getMessage("Result"), "");
				textArea.setText("");
			}
		};

		// Keeps the stack panel's preferred width at half the detail panel's width on every
		// resize; for example, 800 px wide gives 400.
		panel.addComponentListener(
			new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					panelRight.setPreferredSize(new Dimension(panel.getWidth() / 2, 0));
				}
			}
		);

		FlatSplitPane split = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(tableInputTrace.getScrollPane(), panelRight);
		split.setDividerLocation(0.5);

		panel.setLayout(new BorderLayout());
		panel.add(ArticSwingUtils.getPanelWithBorders(new FlatTitle(Shared.getMessage("Trace details"), 26), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
		panel.add(ArticSwingUtils.getPanelWithBorders(split, ArticSwingUtils.Border.EMPTY), BorderLayout.CENTER);

		return panel;
	}


	@Override
	public void grants() {
		
	}

	@Override
	public void help() {
		
	}

	@Override
	public void timer() {
		// Each timer tick tries a poll; reload returns at once when realtime is off or a poll is
		// already running.
		reload();
	}

	@Override
	public void print() {
		
	}

	@Override
	public void edit(boolean value) {
		
	}

	@Override
	public void selection() {
		// The root component must be a FlatWindow, or this cast throws. The separator and the
		// toggle are added to that window's menu.
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
		window.addButtonSeparator();
		window.addButtonMenu(buttonEnableRealtime);
	}

	@Override
	public void deselection() {
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
		// Takes the toggle out of the window menu, so it is only offered while this panel is
		// selected.
		window.removeComponentMenu(buttonEnableRealtime);
	}

	@Override
	public void reload() {
		// The flag is set here, before the async task starts, so a second call made right after
		// this one cannot start another poll.
		if (!reloadingTable && buttonEnableRealtime.isSelected()) {
			reloadingTable = true;

			// The controller request runs on the common pool so the UI thread does not wait for
			// the network.
			CompletableFuture.runAsync(() -> {
				List<Trace> lTraces = null;
				try {
					lTraces = controllerTracesRealtime.getTraces();
				} finally {
					final List<Trace> traces = lTraces;
					SwingUtilities.invokeLater(() -> {
						try {
							// Removes the first stored row until at most 1000 remain. This happens
							// before the new batch is added, so with 1000 rows and a batch of 50
							// the table holds 1050 until the next poll trims it.
							while (tableRealtime.getData().length > MAX_TABLE_ITEMS) { //max number of items in screen (avoid infinite memory growing)
								tableRealtime.tableData.removeData(tableRealtime.getData()[0]);
							}

							if (traces != null && traces.size() > 0) {
								tableRealtime.tableData.addData(traces);
							}

							tableRealtime.repaint();
						} finally {
							// Cleared in finally, so a failing table update cannot leave polling
							// blocked for good.
							reloadingTable = false;
						}
					});
				}
			});
		}
	}

	/**
	 * Draws the Type column as a coloured square icon, using one label for selected rows and
	 * another for unselected ones.
	 */
	private class MyTypeCellRender extends FlatCellRender {
		private FlatLabel flatLabel = new FlatLabel();
		private FlatLabel flatLabelSelected = new FlatLabel();

		private ImageIcon square_unkwnown = new ImageIcon(FlatGUI.getImage22url(Color.black, new Color(255, 0, 255), 15, Resources.getResourceURL("data/art.client/icons/8x8/square.png")));
		private ImageIcon square_info = new ImageIcon(FlatGUI.getImage22url(Color.black, new Color(0, 0, 255), 15, Resources.getResourceURL("data/art.client/icons/8x8/square.png")));
		private ImageIcon square_error = new ImageIcon(FlatGUI.getImage22url(Color.black, new Color(255, 0, 0), 15, Resources.getResourceURL("data/art.client/icons/8x8/square.png")));
		private ImageIcon square_warning = new ImageIcon(FlatGUI.getImage22url(Color.black, new Color(255, 180, 0), 15, Resources.getResourceURL("data/art.client/icons/8x8/square.png")));

		public MyTypeCellRender(FlatTable flatTable) {
			super(flatTable);

			// Copies the table's own cell look, so the icon cells match the other columns.
			flatLabel.getLook().font = flatTable.getLook().cellFont;
			flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
			flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
			flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
			flatLabel.getLook().horizontalAlignment = SwingConstants.CENTER;

			flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
			flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
			flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
			flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
			flatLabelSelected.getLook().horizontalAlignment = SwingConstants.CENTER;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			FlatLabel label = isSelected ? flatLabelSelected : flatLabel;
			ImageIcon iconSelected = null;
			// The cell value must be a Byte. 1, 2 and 3 choose the blue, orange and red squares,
			// and any other value chooses the magenta one.
			switch ((Byte) value) {
				case 1: iconSelected = square_info; break;
				case 2: iconSelected = square_warning; break;
				case 3: iconSelected = square_error; break;
				default: iconSelected = square_unkwnown; break;
			}
			// The same two labels are reused for every cell, so only the icon changes from call to
			// call.
			label.setIcon(iconSelected);
			return label;
		}

	}

}
