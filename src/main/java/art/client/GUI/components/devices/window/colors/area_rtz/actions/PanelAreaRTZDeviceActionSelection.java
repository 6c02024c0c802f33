/*
 * Builds a read-only device picker for an RTZ32 area. Three tabs wrap the area's junction, route
 * and zone configuration panels, and each has the right side of its first split pane removed. The
 * tabs sit between "Selected devices" and "Commands" titles. All three tab panels receive the same
 * area and the same selected-device list reference. getSelected answers from a forced list when
 * one is set; otherwise it uses whichever tab is showing and reports an empty selection as absent.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

public class PanelAreaRTZDeviceActionSelection extends ArticFlatPanel {

	private final RTZ32_Area area;
	private final List<Device> lSelectedDevice;

	private PanelAreaRTZDeviceActionSelectionJunction panelAreaRTZDeviceActionSelectionJunction;
	private PanelAreaRTZDeviceActionSelectionRoute panelAreaRTZDeviceActionSelectionRoute;
	private PanelAreaRTZDeviceActionSelectionZone panelAreaRTZDeviceActionSelectionZone;

	/**
	 * Assigned in initialise. It casts the visible tab's component, which works because each of
	 * the three tabs extends AbstractPanelDeviceSelection.
	 */
	private Supplier<AbstractPanelDeviceSelection> getSelectedTab;

	/**
	 * When non-null this list overrides any tab selection in getSelected. Null means the tabs
	 * decide.
	 */
	private List<Device> lForcedSelectionDevices = null;

	public PanelAreaRTZDeviceActionSelection(RTZ32_Area area, List<Device> lSelectedDevices) {
		super();

		this.area = area;
		this.lSelectedDevice = lSelectedDevices;

		// initialise must run before reload, because reload calls into the tab panels that
		// initialise creates.
		initialise();
		reload();
	}

	private void initialise() {
		this.panelAreaRTZDeviceActionSelectionJunction = new PanelAreaRTZDeviceActionSelectionJunction(area,
				lSelectedDevice);
		this.panelAreaRTZDeviceActionSelectionRoute = new PanelAreaRTZDeviceActionSelectionRoute(area, lSelectedDevice);
		this.panelAreaRTZDeviceActionSelectionZone = new PanelAreaRTZDeviceActionSelectionZone(area, lSelectedDevice);

		hideRightComponent(panelAreaRTZDeviceActionSelectionJunction);
		hideRightComponent(panelAreaRTZDeviceActionSelectionRoute);
		hideRightComponent(panelAreaRTZDeviceActionSelectionZone);

		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		tabbedPane.addTab(Shared.getMessage("Junctions"), panelAreaRTZDeviceActionSelectionJunction);
		tabbedPane.addTab(Shared.getMessage("Routes"), panelAreaRTZDeviceActionSelectionRoute);
		tabbedPane.addTab(Shared.getMessage("Zones"), panelAreaRTZDeviceActionSelectionZone);

		this.getSelectedTab = () -> {
			return AbstractPanelDeviceSelection.class.cast(tabbedPane.getTab(tabbedPane.getSelectedIndex()).componente);
		};

		{
			setLayout(new BorderLayout());
			add(new FlatTitle(Shared.getMessage("Selected devices"), 26), BorderLayout.NORTH);
			add(tabbedPane, BorderLayout.CENTER);
			add(new FlatTitle(Shared.getMessage("Commands"), 26), BorderLayout.SOUTH);
		}

		revalidate();
		repaint();
	}

	/**
	 * Passing null clears the override. A forced empty list is still returned as present, unlike
	 * an empty tab selection.
	 */
	public void forceSelectionDevices(List<Device> lDevice) {
		this.lForcedSelectionDevices = lDevice;
	}

	@Override
	public void reload() {
		this.panelAreaRTZDeviceActionSelectionJunction.reload();
		this.panelAreaRTZDeviceActionSelectionRoute.reload();
		this.panelAreaRTZDeviceActionSelectionZone.reload();
	}

	/**
	 * Example: with no forced list and the Routes tab reporting two selected devices, both are
	 * returned. If that tab reports an empty list, Optional.empty is returned instead.
	 */
	public Optional<List<Device>> getSelected() {
		if (this.lForcedSelectionDevices != null) {
			return Optional.of(this.lForcedSelectionDevices);
		}

		Optional<List<Device>> output = this.getSelectedTab.get().getSelectedDevices();
		// A present but empty list is treated the same as no selection.
		if (output.isPresent() && output.get().size() >= 1)
			return output;
		return Optional.empty();
	}

	/**
	 * Finds the first FlatSplitPane among the components that ArticSwingUtils.getAllComponents
	 * returns for the panel. It narrows the divider to 1 and drops the right component, and does
	 * nothing when there is no split pane.
	 */
	private static void hideRightComponent(Container component) {
		Optional<FlatSplitPane> splitOpt = ArticSwingUtils.getAllComponents(component).stream()
				.filter(FlatSplitPane.class::isInstance).map(FlatSplitPane.class::cast).findFirst();
		if (splitOpt.isPresent()) {
			FlatSplitPane split = splitOpt.get();
			split.changeDividerSize(1);
			split.setRightComponent(null);
		}
	}
}
