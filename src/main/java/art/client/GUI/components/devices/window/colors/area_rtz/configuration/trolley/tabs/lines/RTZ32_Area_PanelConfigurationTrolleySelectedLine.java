/*
 * Shows one trolley line's fields in a read-only form table, with a controller tree below it from
 * which a controller can be assigned to that line. The constructor builds the table rows and the
 * selection panel, fills or blanks the rows from the line, then shows or hides the selection
 * panel. Picking a controller, by double-click or by the button, writes the device identifier into
 * the line's controller field and reloads the table, so the shown line object itself is changed. A
 * resize listener gives the selection panel whatever height the table leaves.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.lines;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.PanelTreeDevices;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Line;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

public class RTZ32_Area_PanelConfigurationTrolleySelectedLine extends ArticFlatPanel {

	/**
	 * Chooses which kind of input createField adds for a row.
	 */
	private enum DATA_TYPE {
		TEXT, NUMERIC;
	}

	/**
	 * Each constant is one table row; its localised label from toString is also the key that
	 * setValue and clearValue use to find the row, so a row must exist through createField before
	 * any value is written to it.
	 */
	private enum TABLE_FIELD {
		NUMBER(DATA_TYPE.TEXT, "Number"),
		NAME(DATA_TYPE.TEXT, "Name"),
		DIRECTION_1(DATA_TYPE.TEXT, "Direction 1"),
		DIRECTION_2(DATA_TYPE.TEXT, "Direction 2"),
		CONTROLLER(DATA_TYPE.TEXT, "Controller"),
		DETECTORS_NUMBER(DATA_TYPE.NUMERIC, "Number of detectors");

		private final DATA_TYPE dataType;
		private final String fieldName;

		private TABLE_FIELD(DATA_TYPE dataType, String fieldName) {
			this.dataType = dataType;
			this.fieldName = fieldName;
		}

		@Override
		public String toString() {
			return Shared.getMessage(fieldName);
		}

		public void setValue(FlatTableInput table, String value) {
			table.setValue(toString(), value);
		}

		public void clearValue(FlatTableInput table) {
			table.setValue(toString(), "");
		}

		public void createField(FlatTableInput table) {
			// Numeric rows get a numeric text field and text rows a plain text field, both with
			// the same 24 as their last argument.
			switch (dataType) {
			case NUMERIC:
				table.addNumericTextField(toString(), 0.0, 0.0, 24);
				break;
			case TEXT:
				table.addTextField(toString(), 24);
				break;
			default:
				break;
			}
		}
	}

	private ArticFlatPanel panelJunctionSelection;
	private FlatSyncButton buttonSet;
	/**
	 * The line being shown; it may be null, in which case every row is blank and choosing a
	 * controller changes nothing.
	 */
	private RTZ32_AreaConfiguration_Trolley_Line line;
	private FlatTableInput mainTableInput;
	private boolean isEditing;

	/**
	 * The order matters: reload writes into mainTableInput and edit touches
	 * panelJunctionSelection, and both are created only by initialise.
	 */
	public RTZ32_Area_PanelConfigurationTrolleySelectedLine(RTZ32_AreaConfiguration_Trolley_Line line,
			boolean isEditing) {
		initialise();
		reload(line);
		edit(isEditing);
	}

	public RTZ32_Area_PanelConfigurationTrolleySelectedLine(boolean isEditing) {
		this(null, isEditing);
	}

	@Override
	public void edit(boolean value) {
		// Only the selection panel's visibility changes; the table stays read-only either way.
		panelJunctionSelection.setVisible(value);
	}

	@Override
	public void reload() {
		if (line != null) {
			TABLE_FIELD.NUMBER.setValue(mainTableInput, String.valueOf(line.number));
			TABLE_FIELD.NAME.setValue(mainTableInput, line.name);
			TABLE_FIELD.DIRECTION_1.setValue(mainTableInput, line.direction1);
			TABLE_FIELD.DIRECTION_2.setValue(mainTableInput, line.direction2);
			// The controller row shows the device's toString, looked up by the stored identifier;
			// the lookup runs inside tryGetOpt, and an empty result leaves the row blank.
			TABLE_FIELD.CONTROLLER.setValue(mainTableInput,
					ArticSwingUtils
							.tryGetOpt(() -> Shared.model.modelDevices.getDevice(line.controller).toString())
							.orElse(""));
			TABLE_FIELD.DETECTORS_NUMBER.setValue(mainTableInput, String.valueOf(line.detectorsNumber));
		} else {
			// With no line, each row is set to the empty string.
			Stream.of(TABLE_FIELD.values()).forEach(value -> value.clearValue(mainTableInput));
		}
	}

	/**
	 * Both controller selection paths call this with the same line after changing its controller,
	 * so the table shows the new value.
	 */
	public void reload(RTZ32_AreaConfiguration_Trolley_Line line) {
		this.line = line;
		reload();
	}

	private void initialise() {
		mainTableInput = new FlatTableInput(200);
		Stream.of(TABLE_FIELD.values())
		.forEach(value -> value.createField(mainTableInput));
		// The table is never editable here; the only change a user can make is the controller
		// choice.
		mainTableInput.setEditable(false);
		panelJunctionSelection = getPanelJunctionSelection();
		setLayout(new BorderLayout());
		add(getPanelWith(mainTableInput.getScrollPane()).withBottomBorder(), BorderLayout.CENTER);
		add(panelJunctionSelection.withTopBorder(), BorderLayout.SOUTH);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// For example, a panel 500 pixels high with a table 200 high gives the selection
				// panel a preferred height of 299; width 0 is enough because BorderLayout
				// stretches the south component across the full width.
				panelJunctionSelection.setPreferredSize(new Dimension(0,
						getHeight() - mainTableInput.getDimensionHeight() - 1));
				revalidate();
				repaint();
			}
		});
	}

	public RTZ32_AreaConfiguration_Trolley_Line getLine() {
		return line;
	}

	/**
	 * Lists every RTZ32_Controller device in an expanded tree, adds the two ways of assigning one,
	 * and wraps the result in a titled panel.
	 */
	private ArticFlatPanel getPanelJunctionSelection() {
		ArticFlatPanel panel = new ArticFlatPanel();
		PanelTreeDevices treeDevices = new PanelTreeDevices("", Shared.getMessage("Controllers"));
		treeDevices.reload(Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()));
		treeDevices.treeFilter.tree.expandAll();
		// A double-click on a device node assigns it at once, without using the button.
		treeDevices.treeFilter.addListener(ArticSwingUtils.getTreeListenerDoubleClick(object -> {
			if (object != null && object instanceof Device && getLine() != null) {
				getLine().controller = Device.class.cast(object).getIdentifier();
				reload(getLine());
			}
		}));
		// buttonSet is created further down; the field is read when a selection event arrives, not
		// when this listener is added. The button is enabled only when the first selected object
		// is a device.
		treeDevices.treeFilter.addListener(ArticSwingUtils
				.getTreeListenerSelected(objects -> buttonSet.setEnabled(
						objects != null && objects.size() > 0 && objects.get(0) instanceof Device)));
		buttonSet = new FlatSyncButton(Shared.getMessage("Select controller"));
		buttonSet.setEnabled(false);
		buttonSet.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/downloading.png"));
		// Takes the last selected tree node, which is cast to DefaultMutableTreeNode, and assigns
		// its device only if a line is shown.
		buttonSet.addActionListener(evt -> {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treeDevices.treeFilter.tree
					.getLastSelectedPathComponent();
			if (selectedNode != null && selectedNode.getUserObject() instanceof Device && getLine() != null) {
				getLine().controller = Device.class.cast(selectedNode.getUserObject()).getIdentifier();
				reload(getLine());
			}
		});
		buttonSet.getLook().horizontalAlignment = JLabel.CENTER;
		buttonSet.setPreferredSize(new Dimension(0, 35));
		buttonSet.revalidate();
		panel.setLayout(new BorderLayout());
		panel.add(getPanelWith(treeDevices).withBottomBorder(), BorderLayout.CENTER);
		panel.add(getPanelWith(buttonSet).withTopBorder(), BorderLayout.SOUTH);
		return ArticSwingUtils.getPanelWithTitle(panel, Shared.getMessage("Junction selection"));
	}
}
