/*
 * Builds the device-actions report window. It replaces the inherited device tree with a tab pane
 * of four filter panels: groups, types, devices and actions. The panels cascade through three
 * shared lists that reload fills from the current selections. Groups are narrowed by the chosen
 * types and types by the chosen groups. Devices are narrowed by both, and actions by all three.
 * Every filter event goes to one listener, which may clear all selections and then reloads.
 * getData sends the report type and each filter's selection as InteropParameters and requests the
 * report for an Application.
 */
package art.client.GUI.components.window.reports.actions;

import art.client.GUI.components.window.reports.PanelReportsGeneral;
import art.client.GUI.components.window.reports.commonfilters.AbstractPanelReportFilter;
import art.client.GUI.components.window.reports.commonfilters.PanelReportFilterDevices;
import art.client.GUI.components.window.reports.commonfilters.PanelReportFilterGroups;
import art.client.GUI.components.window.reports.commonfilters.PanelReportFilterTypes;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interop.InteropParameter;
import art.library.model.devices.Device;
import art.library.model.devices.application.Application;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PanelReportsActions extends PanelReportsGeneral {

	/**
	 * Keyed by the translated filter name, which becomes the tab title; the LinkedHashMap keeps
	 * insertion order, so tabs appear as groups, types, devices, actions.
	 */
	private Map<String, AbstractPanelReportFilter> mapPanelFilters;

	/**
	 * Hold the reverse-translated values chosen in the group, type and device panels, which the
	 * getAllowedDevices overrides read at call time. An empty list means no restriction on that
	 * field.
	 */
	private List<String> lAllowedGroups;
	private List<String> lAllowedTypes;
	private List<String> lAllowedDevices;


    /**
     * Holds a single entry, so its value is the only report value sent; the combo that lists it is
     * hidden by removeReportTypeCombo.
     */
    enum ReportType {
        DeviceActions(Shared.getMessage("Device actions"),
                "device-actions"),
        ;


        /**
         * Display text shown by toString; value is the code sent in the report parameter.
         */
        private final String type;

        private final String value;

        ReportType(String name, String value) {
            this.type = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return type;
        }

        public String getReportValue() {
            return this.value;
        }
    }

	/**
	 * Name is the translated tab title used as the map key, and filterKey is the parameter key
	 * passed to each panel.
	 */
	enum FilterType {
		GROUPS(Shared.getMessage("Groups"), "groups"),
		TYPES(Shared.getMessage("Types"), "types"),
		DEVICES(Shared.getMessage("Devices"), "devices"),
		ACTIONS(Shared.getMessage("Actions"), "actions");

		private final String name;

		private final String filterKey;

		FilterType(String name, String filterValue) {
			this.name = name;
			this.filterKey = filterValue;
		}

		@Override
		public String toString() {
			return name;
		}

		public String getFilterKey() {
			return filterKey;
		}
	}

	@Override
	public void initialise() {
		super.initialise();
		// The lists are created before the filter panels are built, so the getAllowedDevices
		// overrides never read a null list.
		lAllowedGroups = new ArrayList<>();
		lAllowedTypes = new ArrayList<>();
		lAllowedDevices = new ArrayList<>();

		mapPanelFilters = getFilterPanelsMap();

		reloadTableFilter();

		// The tab pane takes the tree's place in the same parent. revalidate and repaint make
		// Swing lay out and redraw the swapped child.
		FlatPanel leftPanel = (FlatPanel)treeDevices.getParent();
		leftPanel.remove(treeDevices);
		leftPanel.add(getTabbedPaneWithFilters(), BorderLayout.CENTER);
		leftPanel.revalidate();
		leftPanel.repaint();

		createFilterTable();
		removeReportTypeCombo();
	}

	private void removeReportTypeCombo() {
		tableReportType.setVisible(false);
	}

	private void createFilterTable() {
		super.setReportTypes(ReportType.values());
		// Passes "Time period" to addBasicFilter as a hidden field.
		hiddenFields = new ArrayList<>();
		hiddenFields.add("Time period");
		addBasicFilter(hiddenFields);
	}

	private FlatTabbedPane getTabbedPaneWithFilters() {
		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);

		mapPanelFilters.forEach(tabbedPane::addTab);

		// setTabIndex gives each panel its own tab pane and index. This relies on tab i holding
		// the i-th panel added from the map.
		for(int i = 0; i < tabbedPane.getTabCount(); i++) {
			((AbstractPanelReportFilter)tabbedPane.getTab(i).componente).setTabIndex(tabbedPane, i);
		}

		return tabbedPane;
	}

	private Map<String, AbstractPanelReportFilter> getFilterPanelsMap() {
		ActionListener listener = getFilterCallbackListener();

		Map<String, AbstractPanelReportFilter> outputMap = new LinkedHashMap<>();

		putGroupFilterTab(outputMap, listener, FilterType.GROUPS);
		putTypeFilterTab(outputMap, listener, FilterType.TYPES);
		putDeviceFilterTab(outputMap, listener, FilterType.DEVICES);
		putActionFilterTab(outputMap, listener, FilterType.ACTIONS);

		return outputMap;
	}

	private ActionListener getFilterCallbackListener() {
		return evt -> {
			// Only "clearFilters" gets extra handling, resetting every panel's selection; every
			// command, that one included, then falls through to reload.
			switch(evt.getActionCommand()) {
				case "clearFilters":
					mapPanelFilters.values().forEach(filter -> filter.runnableClearSelectionTable.run());
					break;
			}
			reload();
		};
	}

	private String getSelectedReportType() {
		return ((PanelReportsActions.ReportType)getReportTypeComboBox().getSelectedItem()).getReportValue();
	}

	private void putActionFilterTab(Map outputMap, ActionListener listener, FilterType filter) {
		outputMap.put(filter.toString(), new PanelReportFilterActions(filter.getFilterKey(), listener) {
			@Override
			public List<Device> getAllowedDevices() {
				// Each non-empty restriction narrows the full device list in turn. With groups
				// [G1] and devices [D7], only D7 is kept, and only if its group is G1.
				List<Device> lDevice = Shared.model.modelDevices.getDevicesList();

				if (!lAllowedGroups.isEmpty())
					lDevice = lDevice.stream().filter(d -> lAllowedGroups.contains(d.getGroup())).collect(Collectors.toList());

				if (!lAllowedTypes.isEmpty())
					lDevice = lDevice.stream().filter(d -> lAllowedTypes.contains(d.getClassName())).collect(Collectors.toList());

				if (!lAllowedDevices.isEmpty())
					lDevice = lDevice.stream().filter(d -> lAllowedDevices.contains(d.getIdentifier())).collect(Collectors.toList());

				return lDevice;
			}
		});
	}

	private void putDeviceFilterTab(Map outputMap, ActionListener listener, FilterType filter) {
		outputMap.put(filter.toString(), new PanelReportFilterDevices(filter.getFilterKey(), listener) {
			@Override
			public List<Device> getAllowedDevices() {
				List<Device> lDevice = Shared.model.modelDevices.getDevicesList();

				if (!lAllowedGroups.isEmpty())
					lDevice = lDevice.stream().filter(d -> lAllowedGroups.contains(d.getGroup())).collect(Collectors.toList());

				if (!lAllowedTypes.isEmpty())
					lDevice = lDevice.stream().filter(d -> lAllowedTypes.contains(d.getClassName())).collect(Collectors.toList());

				return lDevice;
			}
		});
	}

	private void putTypeFilterTab(Map outputMap, ActionListener listener, FilterType filter) {
		outputMap.put(filter.toString(), new PanelReportFilterTypes(filter.getFilterKey(), listener) {
			@Override
			public List<Device> getAllowedDevices() {
				List<Device> lDevice = Shared.model.modelDevices.getDevicesListRead();

				if (!lAllowedGroups.isEmpty())
					lDevice = lDevice.stream().filter(d -> lAllowedGroups.contains(d.getGroup())).collect(Collectors.toList());

				return lDevice;
			}
		});
	}

	private void putGroupFilterTab(Map outputMap, ActionListener listener, FilterType filter) {
		outputMap.put(filter.toString(),new PanelReportFilterGroups(filter.getFilterKey(), listener) {

			@Override
			public List<Device> getAllowedDevices() {
				List<Device> lDevice = Shared.model.modelDevices.getDevicesListRead();

				if (!lAllowedTypes.isEmpty())
					lDevice = lDevice.stream().filter(d -> lAllowedTypes.contains(d.getClassName())).collect(Collectors.toList());

				return lDevice;
			}
		});
	}

	@Override
	public void reload() {
		clearListFilters();

		// filterParameters is a ';'-joined string, so "A;B" yields two entries. Each is
		// reverse-translated back to the model value that the getAllowedDevices overrides compare
		// with device fields.
		mapPanelFilters.get(FilterType.GROUPS.toString()).getFilterParametersSupllier().ifPresent(parameter ->
			lAllowedGroups.addAll(Arrays.asList(parameter.filterParameters.split(";")).stream()
					.map(AbstractPanelReportFilter::getReverseTranslation).collect(Collectors.toList())));

		mapPanelFilters.get(FilterType.TYPES.toString()).getFilterParametersSupllier().ifPresent(parameter ->
			lAllowedTypes.addAll(Arrays.asList(parameter.filterParameters.split(";")).stream()
					.map(AbstractPanelReportFilter::getReverseTranslation).collect(Collectors.toList())));

		mapPanelFilters.get(FilterType.DEVICES.toString()).getFilterParametersSupllier().ifPresent(parameter ->
			lAllowedDevices.addAll(Arrays.asList(parameter.filterParameters.split(";")).stream()
					.map(AbstractPanelReportFilter::getReverseTranslation).collect(Collectors.toList())));

		// The lists are refilled before any panel reloads, so every panel narrows its contents by
		// the current choices of the others.
		mapPanelFilters.values().forEach(AbstractPanelReportFilter::reload);

	}

	private void clearListFilters() {
		lAllowedGroups.clear();
		lAllowedTypes.clear();
		lAllowedDevices.clear();
	}

	@Override
	public void getData() {
		super.getData();

		fillReportParameters();

		// The report is requested against an Application built from the translated "actions"
		// message, not a device from the tree.
		selectedDevice = new Application(Shared.getMessage("actions"));
		super.getReport(selectedDevice, lparams);
	}

	private void fillReportParameters() {
		// The report value comes first, followed by one parameter per filter that currently has a
		// selection, keyed by its filterKey, for example "groups".
		lparams.add(new InteropParameter("report", getSelectedReportType()));

		mapPanelFilters.values().forEach(filter -> filter.getFilterParametersSupllier()
				.ifPresent(value -> lparams.add(new InteropParameter(value.filterKey, value.filterParameters))));

	}

	@Override
	public void validateParameters() {
		super.validateParameters();
	}

	@Override
	public void grants() {
	}

	@Override
	public void help() {
	}

	@Override
	public void timer() {
	}

	@Override
	public void print() {
	}

	@Override
	public void edit(boolean value) {
	}

	@Override
	public void selection() {
	}

	@Override
	public void deselection() {
	}
}
