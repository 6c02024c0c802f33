/*
 * Builds a fixed-height strip, 175 pixels high, under the coordination diagram. Per-junction row
 * titles sit on the left and a values component fills the rest. Combo and check box queries are
 * passed straight to the values component, and so is reload, so other panels can reach
 * per-junction controls through this strip.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination;

import art.client.GUI.components.devices.window.colors.rtz.coordination.components.Diagram_Coordination_Footer_Headers;
import art.client.GUI.components.devices.window.colors.rtz.coordination.components.Diagram_Coordination_Footer_Values;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.Optional;

import javax.swing.JPanel;

public class RTZ32_Panel_Coordination_Footer extends JPanel
{
	private RTZ32_PanelCoordination							panelCoordination				= null;
	private RTZ32_AreaInformation_Route						route							= null;
	public Diagram_Coordination_Footer_Headers				diagram_Coordination_Footer_Headers	= null;
	public Diagram_Coordination_Footer_Values				diagram_Coordination_Footer_Values	= null;
	
	public RTZ32_Panel_Coordination_Footer(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination)
	{
		this.panelCoordination = panelCoordination;
		this.route = route;
		
		initialise();
		reload();
	}
	
	public void reload()
	{
		reload(route);
	}
	
	/**
	 * Only the values component gets the new route; the headers keep the route given at
	 * construction.
	 */
	public void reload(RTZ32_AreaInformation_Route route)
	{
		this.route = route;
		diagram_Coordination_Footer_Values.reload(route);
	}
	
	public void edit(boolean value)
	{
		
	}
	
	public Optional<FlatComboBox> getCombo(RTZ32_AreaInformation_Junction junction)
	{
		return diagram_Coordination_Footer_Values.getCombo(junction);
	}
	
	public boolean isCheckEnabled(RTZ32_Controller controller)
	{
		return diagram_Coordination_Footer_Values.isCheckEnabled(controller);
	}
	
	public List<FlatCheckBox> getChecks()
	{
		return diagram_Coordination_Footer_Values.getChecks();
	}
	
	private void initialise()
	{
		setLayout(new BorderLayout());
		// Headers are built once from the initial route and are never reloaded here.
		diagram_Coordination_Footer_Headers = new Diagram_Coordination_Footer_Headers(route);
		// panelCoordination must already be set, because the values component receives it here.
		diagram_Coordination_Footer_Values = new Diagram_Coordination_Footer_Values(route, panelCoordination);
		diagram_Coordination_Footer_Headers.setPreferredSize(new Dimension(100, 175));
		diagram_Coordination_Footer_Values.setPreferredSize(new Dimension(125, 175));
		add(diagram_Coordination_Footer_Headers, BorderLayout.WEST);
		add(diagram_Coordination_Footer_Values, BorderLayout.CENTER);
		// Width 0 with a fixed height lets the parent layout stretch the strip horizontally.
		setPreferredSize(new Dimension(0, 175));
	}
}
