/*
 * Shows a route's summary above the coordination diagram and lets the user edit its speed, time
 * scale, sum offset and distribution plan. A constructor call and each reload copy route values
 * into three input tables. Edits then flow back through the setPlan and updateData callbacks,
 * which write into the shared route object or the junction combos and then call
 * panelCoordination.reload() to redraw. The events flag is cleared while reload writes values, so
 * callbacks run in that window change nothing.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JPanel;

public class RTZ32_PanelCoordination_Header extends JPanel
{
	/**
	 * Owner panel: supplies the editable flag and the junction combos, and is reloaded after every
	 * edit.
	 */
	private RTZ32_PanelCoordination					panelCoordination	= null;
	private RTZ32_AreaInformation_Route				route				= null;
	private FlatTableInput							table1				= null;
	private FlatTableInput							table2				= null;
	private FlatTableInput							table3				= null;
	/**
	 * False while reload() fills the tables, and true otherwise. updateData and MyActionListener
	 * write to the route only when it is true, so values set programmatically are not parsed back
	 * into the route.
	 */
	private boolean									events				= false;
	private MyActionListener						listener1			= new MyActionListener();
	/**
	 * Inputs switched on or off together by panelCoordination.editable on each reload; the Number,
	 * Name and Description fields are not in this list.
	 */
	private final List<Component>					editableComponents	= new ArrayList<>();
	
	public RTZ32_PanelCoordination_Header(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination)
	{
		this.route = route;
		this.panelCoordination = panelCoordination;
		
		initialise();
		reload();
	}
	
	public void reload()
	{
		reload(route);
	}
	
	public void reload(RTZ32_AreaInformation_Route route)
	{
		this.route = route;
		events = false;
		// The row keys are the translated labels, so the same Shared.getMessage text must be used
		// here as in initialise.
		table1.setValue(Shared.getMessage("Number"), route.number);
		table1.setValue(Shared.getMessage("Name"), route.name);
		table1.setValue(Shared.getMessage("Description"), route.description);
		// Deviation is travel time as a percentage of optimal time, truncated by the int cast:
		// travel 90 s with optimal 60 s shows 150%. With an optimal time of 0 the double division
		// gives Infinity (or NaN when travel is also 0), which the cast turns into
		// Integer.MAX_VALUE (or 0).
		table2.setValue(Shared.getMessage("Travel time"), route.getTravelTime() + "s, " + Shared.getMessage("optimal") + " " + route.getOptimalTime() + "s, " + Shared.getMessage("deviation") + " " + (int) ((double) route.getTravelTime() / (double) route.getOptimalTime() * 100d) + "%");
		// Share of travel time spent stopped, truncated: 30 stopped over 120 travel gives 25%.
		table2.setValue(Shared.getMessage("Stop information"), route.getStoppedTime() + ", " + (int) ((double) route.getStoppedTime() / (double) route.getTravelTime() * 100d) + "%, " + route.stops + " " + Shared.getMessage("stops"));
		table3.setValue(Shared.getMessage("Speed (km/h)"), route.speed + "");
		table3.setValue(Shared.getMessage("Time scale (seconds)"), route.time + "");
		// The sum offset field is always reset to 0 on reload, whatever route.additionalOffset
		// holds.
		table3.setValue(Shared.getMessage("Sum offset (seconds)"), "" + 0);
		editableComponents.forEach(component -> component.setEnabled(panelCoordination.editable));
		events = true;
	}
	
	private void initialise()
	{
		FlatPanel p1 = new FlatPanel();
		FlatPanel p2 = new FlatPanel();
		FlatPanel p2_1 = new FlatPanel();
		FlatPanel p2_2 = new FlatPanel();
		table1 = new FlatTableInput(150);
		table1.addTextField(Shared.getMessage("Number"), 22);
		table1.addTextField(Shared.getMessage("Name"), 22);
		table1.addTextField(Shared.getMessage("Description"), 22);
		p1.setRaisedBorder(0, 0, 0, 1);
		p1.setLayout(new BorderLayout());
		// All three sub-panels take their preferred height from table1, so the three tables line
		// up in one row.
		p1.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
		p1.add(table1.getScrollPane(), BorderLayout.CENTER);
		table2 = new FlatTableInput(250);
		table2.addTextField(Shared.getMessage("Travel time"), 22);
		table2.addTextField(Shared.getMessage("Stop information"), 22);
		// Offers plans 1 to 18 as Integer items; setPlan relies on this by casting its argument to
		// int.
		table2.addComboBox(Shared.getMessage("Distribution"), Stream.iterate(1, val -> val + 1).limit(18).collect(Collectors.toList()), 22);
		// The callback is named only by this string, so renaming setPlan breaks the binding with
		// no compile error.
		table2.setField(Shared.getMessage("Distribution"), this, "setPlan");
		p2_1.setRaisedBorder(0, 1, 0, 1);
		p2_1.setLayout(new BorderLayout());
		p2_1.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
		p2_1.add(table2.getScrollPane(), BorderLayout.CENTER);
		table3 = new FlatTableInput(250);
		// Bounds: speed 0 to 255, time scale 0 to 3600, offset -600 to 600; updateData parses
		// whatever text these fields hold with Integer.parseInt.
		table3.addNumericTextField(Shared.getMessage("Speed (km/h)"), 0d, 255d, 22);
		table3.addNumericTextField(Shared.getMessage("Time scale (seconds)"), 0d, 3600d, 22);
		table3.addNumericTextField(Shared.getMessage("Sum offset (seconds)"), -600d, 600d, 22);
		table3.setField(Shared.getMessage("Speed (km/h)"), this, "updateData");
		table3.setField(Shared.getMessage("Time scale (seconds)"), this, "updateData");
		table3.setField(Shared.getMessage("Sum offset (seconds)"), this, "updateData");
		p2_2.setRaisedBorder(0, 1, 0, 0);
		p2_2.setLayout(new BorderLayout());
		p2_2.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
		p2_2.add(table3.getScrollPane(), BorderLayout.CENTER);
		
		editableComponents.add(table3.getComponentValue(Shared.getMessage("Speed (km/h)")));
		editableComponents.add(table3.getComponentValue(Shared.getMessage("Time scale (seconds)")));
		editableComponents.add(table3.getComponentValue(Shared.getMessage("Sum offset (seconds)")));
		editableComponents.add(table2.getComponentValue(Shared.getMessage("Distribution")));
		
		p2.setLayout(new GridLayout(1, 2));
		p2.add(p2_1);
		p2.add(p2_2);
		// Two equal columns: table1 fills the left half and the right half is split again, so
		// table2 and table3 each get a quarter of the width.
		setLayout(new GridLayout(1, 2));
		setSize(new Dimension(128, 128));
		add(p1);
		add(p2);
	}
	
	/**
	 * Applies a distribution plan to every junction of the route whose controller has that plan.
	 * Junctions are scanned in route order and the controller is fetched from the shared device
	 * model by identifier. For example, choosing 3 leaves junctions whose controller has no
	 * program 3 unchanged. In the rest, the combo item whose text is "3" is selected and listeners
	 * are notified. The coordination panel is reloaded once at the end, not once per junction.
	 */
	private void setPlan(Object obj)
	{
		int planNumber = (int) obj;
		for (RTZ32_AreaInformation_Junction jnc: route.junctions)
		{
			RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(jnc.identifier);
			if (controller.getDeviceConfiguration().rtz32.getProgram(planNumber).isEmpty())
			{
				continue;
			}
			Optional<FlatComboBox> comboOpt = panelCoordination.getCombo(jnc);
			if (comboOpt.isPresent())
			{
				for (int i = 0; i < comboOpt.get().getItemCount(); i++)
				{
					String str = (String) comboOpt.get().getItemAt(i);
					// Items are compared as text against the plan number, so the combos must hold
					// String items or the cast above throws ClassCastException.
					if ((str != null) && (str.equals(String.valueOf(planNumber))))
					{
						(comboOpt.get()).setSelectedIndex(i);
						// Each registered item listener is called directly with a new ItemEvent
						// whose state change 1 equals ItemEvent.SELECTED, so it reacts as if the
						// user had picked the plan.
						Stream.of((comboOpt.get()).getItemListeners()).forEach((itemListener) -> itemListener.itemStateChanged(new ItemEvent(comboOpt.get(), 0, str, 1)));
						break;
					}
				}
			}
		}
		panelCoordination.reload();
	}
	
	/**
	 * Field callback for the three numeric inputs. It rewrites all three route values at once, not
	 * just the edited one, and then redraws the coordination panel. Text that is not an integer
	 * makes parseInt throw NumberFormatException before anything is reloaded.
	 */
	private void updateData(Object obj)
	{
		if (events)
		{
			route.speed = Integer.parseInt(table3.getValue(Shared.getMessage("Speed (km/h)")).toString());
			route.time = Integer.parseInt(table3.getValue(Shared.getMessage("Time scale (seconds)")).toString());
			route.additionalOffset = Integer.parseInt(table3.getValue(Shared.getMessage("Sum offset (seconds)")).toString());
			panelCoordination.reload();
		}
	}
	
	/**
	 * Performs the same write-back as updateData, guarded by the same events flag.
	 */
	public class MyActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (events)
			{
				route.speed = Integer.parseInt(table3.getValue(Shared.getMessage("Speed (km/h)")).toString());
				route.time = Integer.parseInt(table3.getValue(Shared.getMessage("Time scale (seconds)")).toString());
				route.additionalOffset = Integer.parseInt(table3.getValue(Shared.getMessage("Sum offset (seconds)")).toString());
				panelCoordination.reload();
			}
		}
	}
}
