/*
 * Builds the device window for a travel-time segment. The constructor sets the icon and a title
 * made of the localized class name and the device name, then starts building the content
 * asynchronously. getPanelContent creates the Information, Configuration, Status and Actions tabs,
 * plus the history and effective-view panels. The child panel fields stay null until
 * getPanelContent assigns them, so reload, timer, edit and grants check each one before
 * forwarding. Tab changes and the window being shown both go through selection, which deselects
 * the old tab and selects the new one.
 */
package art.client.GUI.components.devices.window.traveltime.segment;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.devices.window.traveltime.segment.actions.PanelSegmentActions;
import art.client.GUI.components.devices.window.traveltime.segment.configuration.PanelSegmentConfiguration;
import art.client.GUI.components.devices.window.traveltime.segment.information.PanelSegmentInformation;
import art.client.GUI.components.devices.window.traveltime.segment.status.PanelSegmentStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.traveltime.segment.SegmentCommands;
import art.library.model.devices.traveltime.segment.SegmentConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowSegment extends DeviceWindow implements IAsyncInit
{
	private PanelSegmentStatus panelStatus = null;
	private PanelSegmentInformation panelInformation = null;
	private PanelSegmentConfiguration panelConfiguration = null;
	private PanelSegmentActions panelActions = null;
	private PanelDeviceHistory panelDeviceHistory = null;
	/**
	 * Commands edited by the Actions tab. getPanelContent casts them to SegmentCommands, so an
	 * instance of another type makes the window show an exception panel instead of tabs.
	 */
	private final DeviceCommands commands;
	
	//--------------------------------------------------------------------------------------------------------
	//constructors
	//--------------------------------------------------------------------------------------------------------
	public WindowSegment(Device device)
	{
		// Uses the device's getDeviceCommandsEmpty result as the command set the Actions tab
		// edits.
		this(device, device.getDeviceCommandsEmpty());
	}
	
	public WindowSegment(Device device, DeviceCommands commands)
	{
		super(device);
		this.commands = commands;
		this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/section.png"));
		this.setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
		buildContentAsync();
	}
	
	@Override
	public void reload()
	{
		if (panelStatus != null) panelStatus.reload();
		if (panelInformation != null) panelInformation.reload();
		if (panelDeviceHistory != null) panelDeviceHistory.reload();
		if (panelActions != null) panelActions.reload();
		// The configuration panel gets the device's configuration as it is at reload time, cast to
		// SegmentConfiguration.
		if (panelConfiguration != null) panelConfiguration.reload((SegmentConfiguration)device.getDeviceConfiguration());
	}
	
	@Override
	public void timer()
	{
		super.timer();
		if (panelStatus != null) panelStatus.timer();
		if (panelInformation != null) panelInformation.timer();
		if (panelDeviceHistory != null) panelDeviceHistory.timer();
		if (panelActions != null) panelActions.timer();
		if (panelConfiguration != null) panelConfiguration.timer();
	}
	
	@Override
	public void edit(boolean value)
	{
		super.edit(value);
		if (panelStatus != null) panelStatus.edit(value);
		if (panelInformation != null) panelInformation.edit(value);
		if (panelDeviceHistory != null) panelDeviceHistory.edit(value);
		if (panelActions != null) panelActions.edit(value);
		if (panelConfiguration != null) panelConfiguration.edit(value);
	}
	
	@Override
	protected void selection()
	{
		try
		{
			// The previous panel is deselected before the new one is fetched. When the window is
			// shown again on the same tab, that panel gets deselection and then selection. Any
			// exception, such as a tab that is not an ArticPanel, is only printed.
			if (panelSelected != null) panelSelected.deselection();
			panelSelected = (ArticPanel)flatTabbedPane.getSelectedComponent();
			if (panelSelected != null) panelSelected.selection();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void help()
	{
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
	}
	
	@Override
	public void grants()
	{
		super.grants();
		if (panelInformation != null) panelInformation.grants();
		if (panelStatus != null) panelStatus.grants();
		if (panelActions != null) panelActions.grants();
		if (panelEffectiveView != null) panelEffectiveView.grants();
		if (panelDeviceHistory != null) panelDeviceHistory.grants();
	}

	@Override
	public Component getPanelContent()
	{
		try
		{
			// Both casts are inside the try, so a device or command set of another type returns an
			// ArticExceptionPanel titled Device instead of throwing.
			Segment segment = (Segment)this.getDevice(); 
			SegmentCommands segmentCommands = (SegmentCommands)commands;  
			
			FlatPanel panel_page = new FlatPanel();
			
			//panels
			this.flatTabbedPane = new FlatTabbedPane();
			// These fields are assigned only here in this window. If construction stops partway,
			// the panels created before the failure stay set and still receive forwarded calls.
			this.panelInformation = new PanelSegmentInformation(segment);
			this.panelStatus = new PanelSegmentStatus(segment);
			this.panelConfiguration = new PanelSegmentConfiguration((SegmentConfiguration)device.getDeviceConfiguration());
			this.panelDeviceHistory = new PanelDeviceHistory(device);
			this.panelEffectiveView = new PanelEffectiveView(device);
			this.panelActions = new PanelSegmentActions(segment, segmentCommands);
			
			// The tabs appear in this order: Information, Configuration, Status, Actions.
			flatTabbedPane.addTab(Shared.getMessage("Information"), panelInformation);
			flatTabbedPane.addTab(Shared.getMessage("Configuration"), panelConfiguration);
			flatTabbedPane.addTab(Shared.getMessage("Status"), panelStatus);
			flatTabbedPane.addTab(Shared.getMessage("Actions"), panelActions);
			
			this.flatTabbedPane.allowTitleChange(false);
			// Every tab switch re-runs selection, so the outgoing tab is deselected and the
			// incoming one selected.
			this.flatTabbedPane.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					selection();
				}
			});

			panel_page.setLayout(new BorderLayout());
			panel_page.add(flatTabbedPane);
			
			//listeners
			this.addComponentListener(new ComponentAdapter()
			{
				// Showing the window fires no tab change, so selection runs here to activate
				// whichever tab is current.
				public void componentShown(java.awt.event.ComponentEvent event)
				{
					selection();
				}
			});
			return panel_page;
		}
		catch (Exception exception)
		{
			return new ArticExceptionPanel(Shared.getMessage("Device"), exception);
		}
	}
}
