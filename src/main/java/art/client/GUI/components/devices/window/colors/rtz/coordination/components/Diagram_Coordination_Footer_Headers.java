/*
 * Paints the fixed left-hand label column of the coordination footer: a white panel split into
 * seven equal rows, each titled with a localized message, with separators between them. The row
 * order is distance, controller, group, distribution, cycle, offset and WC, which matches the
 * per-junction rows drawn by the values footer. Both panels must therefore keep the same seven-row
 * split. An exception during painting is swallowed, leaving whatever was drawn so far.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.List;

import javax.swing.JPanel;

public class Diagram_Coordination_Footer_Headers extends JPanel
{
	private RTZ32_AreaInformation_Route route = null;
	
	public Diagram_Coordination_Footer_Headers(RTZ32_AreaInformation_Route route)
	{
		this.route = route;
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

		g2.setBackground(FlatGUI.lookDesign.getColor("panel.color.background"));
		g2.setBackground(Color.white);
		// clearRect fills with the background colour set just before, so every paint starts from
		// white.
		g2.clearRect(0, 0, w, h);

		/* calc cell */
		int distance = route.getDistance();
		double dx = (double) w / (double) distance;
		// Each row is a seventh of the height; for h = 140, dy = 20.
		double dy = (double) (h) / 7.0;

		/* add row headers */
		Font font = FlatGUI.lookDesign.getFont("label.font").deriveFont((float) FlatGUI.lookDesign.getFont("label.font").getSize());
		g2.setColor(Diagram_Coordination.color3);
		g2.setFont(font);
		// The first label sits at y 0 and the others 3 pixels below their row's top edge, e.g.
		// Controller at 23 and WC at 123 when dy is 20.
		Diagram_Coordination.drawLeftString(g2, Shared.getMessage("Distance"), 10.0, 0.0);
		Diagram_Coordination.drawLeftString(g2, Shared.getMessage("Controller"), 10.0, dy + 3);
		Diagram_Coordination.drawLeftString(g2, Shared.getMessage("Group"), 10.0, dy * 2 + 3);
		Diagram_Coordination.drawLeftString(g2, Shared.getMessage("Distribution"), 10.0, dy * 3 + 3);
		Diagram_Coordination.drawLeftString(g2, Shared.getMessage("Cycle"), 10.0, dy * 4 + 3);
		Diagram_Coordination.drawLeftString(g2, Shared.getMessage("Offset"), 10.0, dy * 5 + 3);
		Diagram_Coordination.drawLeftString(g2, Shared.getMessage("WC"), 10.0, dy * 6 + 3);		

		/* draw row separators */
		g2.setColor(Diagram_Coordination.color2);

		// Separators run to w + 100, past the right edge, and the graphics clip cuts them at the
		// panel bounds.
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

	private String getText(List<Integer> groups)
	{
		// Joins the numbers with ", ", so [1, 4, 7] gives "1, 4, 7"; an empty list makes get(0)
		// throw.
		String result = "";
		result += groups.get(0);
		for (int i = 1; i < groups.size(); i++)
		{
			result += ", " + groups.get(i);
		}
		return result;
	}
}
