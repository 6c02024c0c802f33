/*
 * Builds a filter panel of three side-by-side columns of checkbox-enabled inputs for trolley
 * events. The left column holds date, demand type and group status. The centre holds a controller
 * from/to range, phase type and contrary group status. The right holds lines, direction and
 * detector type. Each column is a FlatTableInput inside a scroll pane, placed with GridBagLayout
 * weights so the left column takes the largest share of extra width. Combo items are not set while
 * building; each setItems call is queued with addRunnable, and the constructor calls reload only
 * after initialise has queued all of them.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.events;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyFilterPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.wrappers.RTZ32_AreaConfiguration_Trolley_LineWrapper;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.function.Function;

public class RTZ32_Area_PanelConfigurationTrolleyEventsFilter<RTZ32_AreaConfiguration_Trolley_Stop> extends RTZ32_Area_AbstractTrolleyFilterPanel {

	/**
	 * The order matters: superclass setup, then building the columns, which queues the
	 * item-loading runnables, then reload.
	 */
	public RTZ32_Area_PanelConfigurationTrolleyEventsFilter(AreaRTZConfigurationManager areaRTZConfigurationManager) {
		super(areaRTZConfigurationManager);
		initialise();
		
		reload();
	}
	
	private void initialise() {
		setLayout(new GridBagLayout());
		// A single constraints object is reused for all three adds. Fields set once, such as fill
		// BOTH and weighty 1, carry over to every column.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		
		// Extra width is shared in the ratio 1.2 : 1 : 0.7 across the three columns. Of a total
		// weight of 2.9, the left column gets about 41%, the centre about 34% and the right about
		// 24%.
		c.weightx = 1.2d;
		c.weighty = 1d;
		c.gridx = 0;
		add(getTableInputLeft().withRightBorder(), c);
		
		c.weightx = 1d;
		c.gridx = 1;
		add(getTableInputCenter().withLeftAndRightBorders(), c);
		
		// The float literal widens to a double; only the weight ratio matters to the layout.
		c.weightx = 0.7f;
		c.gridx = 2;
		add(getTableInputRight().withLeftBorder(), c);
		
		repaint();
		revalidate();
	}
	
	private ArticFlatPanel getTableInputLeft() {
		// Date filter for the left column, shown behind the "Date" checkbox.
		final MyDualCalendarPicker calendarPicker = new MyDualCalendarPicker();
		final MyComboFilterFunction comboDemandType = new MyComboFilterFunction() {
			
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		final MyComboFilterFunction comboGroupStatusTrolley = new MyComboFilterFunction() {
			
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		
		
		 // Each of these combos is given a single blank entry as its only item once the queued
		 // runnable runs.
		 addRunnable(() -> comboDemandType.setItems(new String[] { " " }));
		 addRunnable(() -> comboGroupStatusTrolley.setItems(new String[] { " " }));
		
		
		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Date"), calendarPicker, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Demand type"), comboDemandType, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Group status trolley"), comboGroupStatusTrolley, 24);

		// Each column returns the input table's scroll pane wrapped in a panel, so long lists
		// scroll inside their own column.
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}
	
	private ArticFlatPanel getTableInputCenter() {
		final MyFromToComponent fromToComponent = new MyFromToComponent() {
			
			@Override
			protected Function getToFilter(Object selectedItem) {
				return null;
			}
			
			@Override
			protected Function getFromFilter(Object selectedItem) {
				return null;
			}
		};
		final MyComboFilterFunction comboTrolleyPhaseType = new MyComboFilterFunction() {
			
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		final MyComboFilterFunction comboContraryGroupStatus = new MyComboFilterFunction() {
			
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		
		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Controller"), fromToComponent, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Trolley phase type"), comboTrolleyPhaseType, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Contrary group status"), comboContraryGroupStatus, 24);
		
		// The controller list is fetched once, when the centre column is built. Both runnables
		// capture that same reference and copy it with toArray each time they run.
		List<Device> lController = Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()); 
		// The from and to combos get identical controller items, so either end of the range can be
		// any controller.
		addRunnable(() -> fromToComponent.setComboFromItems(lController.toArray()));
		addRunnable(() -> fromToComponent.setComboToItems(lController.toArray()));
		addRunnable(() -> comboTrolleyPhaseType.setItems(new String[] { " " }));
		addRunnable(() -> comboContraryGroupStatus.setItems(new String[] { " " }));
		
		
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}
	
	private ArticFlatPanel getTableInputRight() {
		
		final MyComboFilterFunction comboLines = new MyComboFilterFunction() {
			
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		final MyComboFilterFunction comboDirection = new MyComboFilterFunction() {
			
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		final MyComboFilterFunction comboDetectorType = new MyComboFilterFunction() {
			
			@Override
			protected Function getFilteringFunction(Object selectedItem) {
				return null;
			}
		};
		
		 // Unlike the controllers, the lines are fetched inside the runnable, so each run reads
		 // the configuration manager's lines again through the wrapper.
		 addRunnable(() -> comboLines.setItems(RTZ32_AreaConfiguration_Trolley_LineWrapper.getWrappedLines(configurationManager).toArray()));
		 addRunnable(() -> comboDirection.setItems(new String[] { " " }));
		 addRunnable(() -> comboDetectorType.setItems(new String[] { " " }));

		
		FlatTableInput tableInput = new MyFlatTableInput(200);
		tableInput.addCheckBoxComponent(Shared.getMessage("Lines"), comboLines, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Direction"), comboDirection, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Detector type"), comboDetectorType, 24);
		
		return ArticFlatPanel.getPanelWith(tableInput.getScrollPane());
	}

}
