/*
 * Draws a vertical time scale into a caller-supplied Graphics2D and size, rising from the bottom
 * edge, with ticks and labels every 10 time units and an axis line on the right edge. The route
 * given to the constructor or reload supplies the total time.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

public class Diagram_Coordination_TimeLine extends JPanel
{
	private RTZ32_AreaInformation_Route route = null;

	public Diagram_Coordination_TimeLine(RTZ32_AreaInformation_Route route)
	{
		reload(route);
	}

	public void reload(RTZ32_AreaInformation_Route route)
	{
		this.route = route;
	}

	public void paint(Graphics2D g2, int w, int h)
	{
		try
		{
		g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 1f));
		
		/* calc cell */
		double dy = (double) h / (double) route.time;
		// Time rises as y falls: with h = 300 and time 120, dy is 2.5 and the tick for 10 lands at
		// y 275.
		int scale = 10;

		/* draw */
		g2.setStroke(new BasicStroke(1));

		FontMetrics metrics = g2.getFontMetrics();
		for (double i = 0; i <= route.time; i += scale)
		{
			g2.setColor(Diagram_Coordination.color2);
			g2.draw(new Line2D.Double(w - 10, (double) h - dy * i, w, (double) h - dy * i));
			g2.setColor(Diagram_Coordination.color3);
			// Labels end at x 50 and are raised by the font ascent so they sit above their tick.
			Diagram_Coordination.drawRightString(g2, "" + (int) i, 50.0, ((double) h - dy * i) - metrics.getAscent());
		}
		g2.setColor(Diagram_Coordination.color2);
		g2.draw(new Line2D.Double(w, 0.0, w, h));
		}
		catch (Exception ex)
		{
			
		}
	}
}
