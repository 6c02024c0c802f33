/*
 * Draws the distance axis under the coordination plot. It picks a tick step large enough for the
 * labels to fit, then draws ticks and numbers along a baseline. Any exception while painting is
 * swallowed, so the axis may be left partly drawn.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class Diagram_Coordination_DistanceLine extends JPanel
{
	private RTZ32_AreaInformation_Route	route	= null;
	
	public Diagram_Coordination_DistanceLine(RTZ32_AreaInformation_Route route)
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
			Font font = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 1f);
			g2.setFont(font);
			// Minimum tick spacing in pixels: the width of a four-digit label plus 10.
			int width = g2.getFontMetrics(font).stringWidth("9999") + 10;
			int distance = route.getDistance();
			// Pixels per distance unit. For example, w = 600 and distance 1200 give dx = 0.5. A
			// 40-pixel label then needs i * 0.5 > 40, so the step becomes 100.
			double dx = (double) w / (double) distance;
			// Stays 0 when no step up to 9950 is wide enough, and then the loop below draws no
			// ticks.
			int scale = 0;
			
			// Smallest tick step whose on-screen width fits a label
			for (int i = 50; i < 10000; i += 50)
			{
				if (width < i * dx)
				{
					scale = i;
					break;
				}
			}
			
			// Extends the axis by one step, so ticks and the baseline run past the route's end.
			distance += scale;
			g2.setStroke(new BasicStroke(1f));
			
			for (double i = 0d; scale > 0 && i <= distance; i += scale)
			{
				g2.setColor(Diagram_Coordination.color2);
				g2.draw(new Line2D.Double(dx * i, 0d, dx * i, 10d));
				g2.setColor(Diagram_Coordination.color3);
				// The label box is centred on the next tick, dx * (i + scale), so each tick's
				// value is printed under that tick.
				Diagram_Coordination.drawCenteredString(g2, (int) (i + scale) + "", new Rectangle2D.Double(dx * i + dx * scale / 2d, 5d, dx * scale, h), font);
			}
			
			g2.setColor(Diagram_Coordination.color2);
			g2.draw(new Line2D.Double(0, 0, w + (scale * dx), 0));
		}
		catch (Exception exe)
		{
		}
	}
}
