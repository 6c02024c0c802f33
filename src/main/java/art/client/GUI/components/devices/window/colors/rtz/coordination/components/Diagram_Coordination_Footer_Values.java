/*
 * Shows and edits per-junction coordination values under the diagram, one column per junction of
 * the route placed by its distance position. reload builds a combo (program), a check box (WC) and
 * a numeric text field (offset) per junction, then refills the combos with the controller's
 * non-empty programs. paint lays those controls out on the seven-row grid and draws distance,
 * junction number, groups, cycle and gaps between junctions. The listeners find their junction
 * through the control's name, which holds the junction identifier, then write the program choice,
 * working program or offset into it and ask the coordination panel to reload. The controls are
 * shown enabled only while the coordination panel is editable.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JPanel;

/**
 * Controls are kept in three lists indexed like route.junctions, so index i in each list belongs
 * to the same junction.
 */
public class Diagram_Coordination_Footer_Values extends JPanel
{
	private RTZ32_PanelCoordination panelCoordination = null;
	private RTZ32_AreaInformation_Route route = null;
	private List<FlatComboBox> combos = new ArrayList<FlatComboBox>();
	private List<FlatCheckBox> checks = new ArrayList<FlatCheckBox>();
	private List<FlatTextField> textfields = new ArrayList<FlatTextField>();
	/**
	 * The same listener instances are shared by all controls, so reload can detach and reattach
	 * them by reference.
	 */
	private MyComboListener listener1 = new MyComboListener();
	private MyCheckListener listener2 = new MyCheckListener();
	private MyTextfieldListener listener3 = new MyTextfieldListener();
	private MyKeyListener listener4 = new MyKeyListener();
	/**
	 * font1 is the label font at its own size and font2 two points smaller, used for the gaps
	 * between junctions.
	 */
	private Font font1 = FlatGUI.lookDesign.getFont("label.font").deriveFont((float) FlatGUI.lookDesign.getFont("label.font").getSize());
	private Font font2 = FlatGUI.lookDesign.getFont("label.font").deriveFont((float) (FlatGUI.lookDesign.getFont("label.font").getSize() - 2));

	public Diagram_Coordination_Footer_Values(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination)
	{
		this.route = route;
		this.panelCoordination = panelCoordination;

		/* set board */
		setLayout(null);
		setBackground(Color.white);
	}

	public void reload(RTZ32_AreaInformation_Route route)
	{
		this.route = route;
		
		/* create c'box, check box and textfield */
		if (combos.size() == 0)
		{
			removeAll();
			for (FlatComboBox combo : combos)
			{
				combo.removeAll();
			}
			for (FlatCheckBox check : checks)
			{
				check.removeAll();
			}
			for (FlatTextField textfield : textfields)
			{
				textfield.removeAll();
			}
			combos.clear();
			checks.clear();
			textfields.clear();
			for (RTZ32_AreaInformation_Junction junction : route.junctions)
			{
				FlatComboBox combo = new FlatComboBox();
				FlatCheckBox check = new FlatCheckBox();
				FlatTextField textfield = new FlatTextField();
				// Offsets are typed as numbers between -600 and 600, then wrapped into the cycle
				// by the listeners.
				textfield.setNumeric(true, -600.0, 600.0);
				combo.setName("" + junction.identifier);
				// Zero bounds keep each control invisible until paint places it.
				combo.setBounds(0, 0, 0, 0);
				combos.add(combo);
				add(combo);
				check.setName("" + junction.identifier);
				check.setBounds(0, 0, 0, 0);
				checks.add(check);
				add(check);
				textfield.setName("" + junction.identifier);
				textfield.setBounds(0, 0, 0, 0);
				textfields.add(textfield);
				add(textfield);
				combo.addItemListener(listener1);
				check.addActionListener(listener2);
				textfield.addActionListener(listener3);
				textfield.addKeyListener(listener4);
			}
		}

		/* load programs from junction */
		for (int i = 0; i < route.junctions.size(); i++)
		{
			RTZ32_AreaInformation_Junction junction = route.junctions.get(i);

			// The item listener is detached while the items are replaced and the current program
			// is selected, so these changes do not count as a user choice.
			combos.get(i).removeItemListener(listener1);
			combos.get(i).removeAllItems();
			// A blank first item comes before the program numbers; choosing it fails the parse in
			// the combo listener, which restores the previous program.
			combos.get(i).addItem("");
			for (int j = 0; j < junction.controller.getDeviceConfiguration().rtz32.programs.length; j++)
			{
				RTZ32_Configuration_Program program = junction.controller.getDeviceConfiguration().rtz32.programs[j];
				if (program.isEmpty() == false)
				{
					combos.get(i).addItem("" + program.number);
				}
			}
			combos.get(i).setSelectedItem("" + junction.program);
			combos.get(i).addItemListener(listener1);
		}

		/* repaint */
		repaint();
	}

	public boolean isCheckEnabled(RTZ32_Controller controller)
	{
		try
		{
			// Matches the check box whose name equals the controller identifier; no match, or any
			// exception, gives false.
			Optional<FlatCheckBox> cboxOpt = checks.stream().filter(check -> check.getName().equals(controller.getIdentifier())).findAny();
			return cboxOpt.isPresent() ? cboxOpt.get().isSelected() : false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public void paint(Graphics g)
	{
		/* format diagram */
		try
		{
		Graphics2D g2 = (Graphics2D) g;
		Diagram_Coordination.format(g2);
		
		/* calc */
		int w = getWidth();
		int h = getHeight();
		// clear background

		g2.setBackground(Color.white);
		g2.clearRect(0, 0, w, h);

		/* calc cell */
		int distance = route.getDistance();
		int margin = 25; // left margin of the junction columns
		// dx is pixels per distance unit, leaving a 25 pixel left margin and 35 on the right: w =
		// 560 and distance 500 give dx = 1.0, so a junction at 200 is centred at x 225.
		double dx = (double) (w - margin - 35) / (double) distance;
		double dy = (double) (h) / 7.0;

		/* place c'box */
		for (int i = 0; i < route.junctions.size(); i++)
		{
			RTZ32_AreaInformation_Junction junction = route.junctions.get(i);
			// Each control is 50 wide and centred on its junction: the combo sits in the
			// distribution row (3), the offset field in row 5, and the WC check in row 6, shifted
			// 12 pixels right.
			combos.get(i).setBounds((int) (margin + junction.distancePosition * dx - 25),
					(int) (dy * 3), 50, (int) dy + 1);
			checks.get(i).setBounds((int) (margin + junction.distancePosition * dx - 25) + 12, (int) (dy * 6), 50, (int) (dy) + 1);
			textfields.get(i).setBounds((int) (margin + junction.distancePosition * dx - 25),
					(int) (dy * 5), 50, (int) dy + 1);
		}

		/* paint components */
		super.paint(g);

		/* fill junction program data */
		for (int i = 0; i < route.junctions.size(); i++)
		{
			RTZ32_AreaInformation_Junction junction = route.junctions.get(i);

			/* retrieve program */
			RTZ32_Configuration_Program program = null;
			// A checked junction reads its program from the working copy, so cycle and offset show
			// the values being edited; otherwise they come from the controller's configuration.
			if (junction.workingProgram != null)
			{
				program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);
			}
			else
			{
				program = junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);
			}

			/* enabled components */
			if (combos.get(i).isEnabled() != panelCoordination.editable)
			{
				combos.forEach(combo -> combo.setEnabled(panelCoordination.editable));
			}
			checks.get(i).setEnabled(panelCoordination.editable && (program != null));
			// Offsets can only be edited on a working copy, so the field also needs a working
			// program.
			textfields.get(i).setEnabled(panelCoordination.editable && (junction.workingProgram != null) && (program != null));

			/* add junction labels */
			g2.setFont(font1);
			g2.setColor(Diagram_Coordination.color3);
			Diagram_Coordination.drawCenteredString(g2, "" + junction.distancePosition, margin + junction.distancePosition * dx, 3.0);
			Diagram_Coordination.drawCenteredString(g2, getJunctionNumber(junction.identifier).orElse("?"), margin + junction.distancePosition * dx, dy + 3);
			Diagram_Coordination.drawCenteredString(g2, getText(junction.groupsNumbers), margin + junction.distancePosition * dx, dy * 2 + 3);
			if (program != null)
			{
				Diagram_Coordination.drawCenteredString(g2, "" + program.cycle, margin + junction.distancePosition * dx, dy * 4 + 3);
				// The field is not refilled while it has focus, so a repaint does not overwrite
				// what is being typed.
				if (textfields.get(i).isFocusOwner() == false)
				{
					textfields.get(i).setText("" + program.offset);
				}
			}

			/* add distance between junctions */
			g2.setFont(font2);
			g2.setColor(Diagram_Coordination.color2);
			int distance1 = junction.distancePosition;
			int distance2 = junction.distancePosition + junction.distanceNextJunction;
			if (distance2 - distance1 > 0)
			{
				// The gap label goes at the midpoint, using integer division: position 200 with
				// 150 to the next junction gives 275, and 151 also gives 275.
				double distance3 = distance1 + (distance2 - distance1) / 2;
				Diagram_Coordination.drawCenteredString(g2, "" + (distance2 - distance1), margin + distance3 * dx, 3.0);
			}
		}

		/* draw */
		g2.setColor(Diagram_Coordination.color2);
		g2.draw(new Line2D.Double(0.0, dy, w + 100, dy));
		g2.draw(new Line2D.Double(0.0, dy * 2.0, w + 100, dy * 2.0));
		g2.draw(new Line2D.Double(0.0, dy * 3.0, w + 100, dy * 3.0));
		g2.draw(new Line2D.Double(0.0, dy * 4.0, w + 100, dy * 4.0));
		g2.draw(new Line2D.Double(0.0, dy * 5.0, w + 100, dy * 5.0));
		g2.draw(new Line2D.Double(0.0, dy * 6.0, w + 100, dy * 6.0));
		}
		catch (Exception ex)
		{
			
		}
	}

	public List<FlatCheckBox> getChecks()
	{
		return checks;
	}

	private String getText(List<Integer> groups)
	{
		String result = "";
		result += groups.get(0);
		for (int i = 1; i < groups.size(); i++)
		{
			result += ", " + groups.get(i);
		}
		return result;
	}

	private Optional<String> getJunctionNumber(String identifier)
	{
		Optional<String> output = Optional.empty();
		try
		{
			// Any failure in the device lookup gives an empty result, which paint shows as "?".
			output = Optional.of(String.valueOf(Shared.model.modelDevices.getDevice(identifier).getDeviceInformation().number));
		}
		catch (Exception ex)
		{
		}
		return output;
	}

	public Optional<FlatComboBox> getCombo(RTZ32_AreaInformation_Junction junction)
	{
		try
		{
			// indexOf gives -1 for a junction not on the route, so get throws and the result is
			// empty.
			return Optional.of(combos.get(route.junctions.indexOf(junction)));
		}
		catch (Exception ex)
		{
			return Optional.empty();
		}
	}

	private class MyComboListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Only SELECTED events act; the DESELECTED event for the previous item is ignored.
			FlatComboBox combo = (FlatComboBox) e.getSource();
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				try
				{
					/* find junction */
					RTZ32_AreaInformation_Junction junction = route.getJunction(combo.getName());

					/* change program */
					junction.program = Integer.parseInt(e.getItem().toString());
					// A new program drops the working copy, unticks WC and enables WC only if the
					// program can be fetched from the controller.
					junction.workingProgram = null;
					getCheck(combo.getName()).setSelected(false);
					getCheck(combo.getName()).setEnabled(InvokesColorsRTZ32.getProgram(junction.controller, junction.program).isPresent());

					/* refresh area & diagram */
					panelCoordination.reload();
				}
				catch (Exception ex)
				{
					/* find junction */
					RTZ32_AreaInformation_Junction junction = route.getJunction(combo.getName());

					/* set program as before */
					combo.setSelectedItem("" + junction.program);
				}
			}
		}

		private FlatCheckBox getCheck(String name)
		{
			// Linear search by name; returns null when no check box has that name.
			for (FlatCheckBox check : checks)
			{
				if (check.getName().equals(name))
				{
					return check;
				}
			}
			return null;
		}
	}

	private class MyCheckListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			/* mark / remove mark from junction */
			FlatCheckBox check = (FlatCheckBox) e.getSource();

			/* find junction */
			RTZ32_AreaInformation_Junction junction = route.getJunction(check.getName());

			/* mark junction */
			if (!check.isSelected())
			{
				// Unticking drops the working copy, so values come from the controller's
				// configuration again.
				junction.workingProgram = null;
			}
			else
			{
				try
				{
					// The working program is fetched for the selected program; if it is absent or
					// the fetch throws, the box is unticked again.
					Optional<RTZ32_Information_Program> program = InvokesColorsRTZ32.getProgram(junction.controller, junction.program);
					if (!program.isPresent())
					{
						junction.workingProgram = null;
						check.setSelected(false);
					}
					else
					{
						junction.workingProgram = program.get();
					}
				}
				catch (Exception ex)
				{
					junction.workingProgram = null;
					check.setSelected(false);
				}
			}

			/** refresh diagram */
			panelCoordination.content.reload();
		}
	}

	private class MyTextfieldListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				FlatTextField textfield = (FlatTextField) e.getSource();
				RTZ32_AreaInformation_Junction junction = route.getJunction(textfield.getName());
				// Runs when the field fires its action event; it needs a working program,
				// otherwise the exception is caught and nothing changes.
				RTZ32_Configuration_Program program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);
				program.offset = Integer.parseInt(textfield.getText());
				// The offset is wrapped into the range 0 to cycle − 1: with cycle 90, an input of
				// 200 gives 20, and -30 gives -30 % 90 = -30, plus 90, giving 60.
				program.offset = program.offset % program.cycle;
				if (program.offset < 0)
				{
					program.offset += program.cycle;
				}
				panelCoordination.content.reload();
			}
			catch (Exception ex)
			{
			}
		}
	}

	private class MyKeyListener extends KeyAdapter
	{
		@Override
		public void keyTyped(KeyEvent e)
		{
			try
			{
				FlatTextField textfield = (FlatTextField) e.getSource();
				// keyTyped fires before the typed character is in the field, so the text is
				// captured and the background task waits, through ArticSwingUtils.waitTo, until it
				// differs.
				String currentText = textfield.getText();
				CompletableFuture.runAsync(() -> {
					ArticSwingUtils.waitTo(() -> !currentText.equals(textfield.getText()), 1);
					RTZ32_AreaInformation_Junction junction = route.getJunction(textfield.getName());
					RTZ32_Configuration_Program program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);
					program.offset = Integer.parseInt(textfield.getText());
					// The same wrapping as the action listener, after which the change is also
					// reported to the coordination panel.
					program.offset = program.offset % program.cycle;
					if (program.offset < 0)
					{
						program.offset += program.cycle;
					}
					panelCoordination.content.reload();
					panelCoordination.changeMade();
				});
			}
			catch (Exception ex)
			{
			}
		}
	}
}
