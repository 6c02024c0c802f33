/*
 * Shows a segment's actions as two inner tabs: a command panel and a results panel. Both are built
 * around one shared results table, and the command panel also receives the inner tabbed pane. The
 * pane's change listener keeps panelSelected pointing at the visible sub-panel and deselects the
 * previous one first. The grants, help, timer, print, edit, selection and deselection calls are
 * forwarded to both sub-panels, while reload goes only to the command panel.
 */
package art.client.GUI.components.devices.window.traveltime.segment.actions;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.traveltime.segment.SegmentCommands;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("unused")
public class PanelSegmentActions extends ArticPanel
{
	/**
	 * The inner tab currently shown. The change listener updates it, and initialise sets it once
	 * more at its end.
	 */
	public FlatPanel panelSelected;
	private PanelSegmentCommands panelSegmentCommands;
	private PanelDeviceCommandsResult panelDeviceCommandsResult;
	private Segment segment;
	private SegmentCommands commands;

	public PanelSegmentActions(Segment segment, SegmentCommands commands)
	{
		this.segment = segment;
		this.commands = commands;
		initialise();
	}

	public void initialise()
	{
		// The same table instance is passed to both sub-panels built below.
		FlatTableVerticalFilter tableResults = new FlatTableVerticalFilter("actions.results");
		FlatTabbedPane flatTabbedPane = new FlatTabbedPane();

		panelDeviceCommandsResult = new PanelDeviceCommandsResult(tableResults);
		panelSegmentCommands = new PanelSegmentCommands(segment, commands, tableResults, flatTabbedPane);

		flatTabbedPane.allowTitleChange(false);
		//listeners
		flatTabbedPane.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// The previous tab is deselected before the new one is recorded and selected. The
				// cast requires each inner tab to be a FlatPanel.
				if (panelSelected != null) panelSelected.deselection();
				panelSelected = (FlatPanel)flatTabbedPane.getSelectedComponent();
				if (panelSelected != null) panelSelected.selection();
			}
		});

		// panels
		flatTabbedPane.addTab(Shared.getMessage("Actions"), panelSegmentCommands);
		flatTabbedPane.addTab(Shared.getMessage("Results"), panelDeviceCommandsResult);

		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
		// Records the first tab once the tabs are in place, so panelSelected is set even if no
		// change event has fired.
		panelSelected = (FlatPanel)flatTabbedPane.getSelectedComponent();
	}

	@Override
	public void reload()
	{
		// Has no null check, because the constructor always runs initialise, which assigns the
		// command panel.
		panelSegmentCommands.reload();
	}

	@Override
	public void grants()
	{
		if (panelSegmentCommands != null) panelSegmentCommands.grants();
		if (panelDeviceCommandsResult != null) panelDeviceCommandsResult.grants();
	}

	@Override
	public void help()
	{
		if (panelSegmentCommands != null) panelSegmentCommands.help();
		if (panelDeviceCommandsResult != null) panelDeviceCommandsResult.help();
	}

	@Override
	public void timer()
	{
		if (panelSegmentCommands != null) panelSegmentCommands.timer();
		if (panelDeviceCommandsResult != null) panelDeviceCommandsResult.timer();
	}

	@Override
	public void print()
	{
		if (panelSegmentCommands != null) panelSegmentCommands.print();
		if (panelDeviceCommandsResult != null) panelDeviceCommandsResult.print();
	}

	@Override
	public void edit(boolean value)
	{
		if (panelSegmentCommands != null) panelSegmentCommands.edit(value);
		if (panelDeviceCommandsResult != null) panelDeviceCommandsResult.edit(value);
	}
	
	@Override
	public void selection()
	{
		// Selecting the Actions tab selects both sub-panels, whichever inner tab is visible.
		if (panelSegmentCommands != null) panelSegmentCommands.selection();
		if (panelDeviceCommandsResult != null) panelDeviceCommandsResult.selection();
	}
	
	@Override
	public void deselection()
	{
		if (panelSegmentCommands != null) panelSegmentCommands.deselection();
		if (panelDeviceCommandsResult != null) panelDeviceCommandsResult.deselection();
	}
}
