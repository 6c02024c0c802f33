/*
 * Draws a time–distance coordination diagram: green-wave bars in a plot area, a time axis on the
 * left and a distance axis below. Each reload refreshes the three sub-painters and the owner's
 * footer, then repaints. Mouse events are shifted into plot coordinates and handed to the bars,
 * and a drag that the bars accept triggers a full reload. Static colours and text alignment
 * helpers are shared with the other diagram components.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class Diagram_Coordination extends JPanel
{
	private RTZ32_PanelCoordination				panelCoordination					= null;
	private RTZ32_AreaInformation_Route			route								= null;
	private Diagram_Coordination_DistanceLine	diagram_Coordination_DistanceLine	= null;
	private Diagram_Coordination_TimeLine		diagram_Coordination_TimeLine		= null;
	private Diagram_Coordination_Bars			diagram_Coordination_Bars			= null;
	
	/**
	 * panelCoordination is set before reload because the bars are created inside reload with this
	 * reference.
	 */
	public Diagram_Coordination(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination)
	{
		this.panelCoordination = panelCoordination;
		addMouseMotionListener(new MyMouseMotionListener());
		addMouseListener(new MyMouseListener());
		reload(route);
	}
	
	public void reload()
	{
		reload(route);
	}
	
	/**
	 * Sub-painters are created on the first call and reloaded with the new route after that. The
	 * footer check allows for the owner not having built its footer yet when this runs.
	 */
	public void reload(RTZ32_AreaInformation_Route route)
	{
		this.route = route;
		
		if (diagram_Coordination_DistanceLine == null)
		{
			diagram_Coordination_DistanceLine = new Diagram_Coordination_DistanceLine(route);
		}
		else
		{
			diagram_Coordination_DistanceLine.reload(route);
		}
		
		if (diagram_Coordination_TimeLine == null)
		{
			diagram_Coordination_TimeLine = new Diagram_Coordination_TimeLine(route);
		}
		else
		{
			diagram_Coordination_TimeLine.reload(route);
		}
		
		if (diagram_Coordination_Bars == null)
		{
			diagram_Coordination_Bars = new Diagram_Coordination_Bars(route, panelCoordination);
		}
		else
		{
			diagram_Coordination_Bars.reload(route);
		}
		
		if (panelCoordination.footer != null)
		{
			panelCoordination.footer.reload();
		}
		
		repaint();
	}
	
	/**
	 * Layout measures recomputed on each paint. Plot area origin is (axleY_width + axleX_dx,
	 * axleY_dy).
	 */
	private int		axleY_dy		= 0;
	private int		axleY_width		= 0;
	private int		axleY_height	= 0;
	private int		axleX_dx		= 0;
	private int		axleX_dy		= 0;
	private int		axleX_width		= 0;
	private int		axleX_height	= 0;
	
	/**
	 * For an 800x600 panel the plot is 650 by 525 pixels at (120, 25), and the distance axis
	 * starts at y = 25 + 525 + 10 = 560. Bars are drawn first and the strips above and below the
	 * plot are then cleared, trimming any bar that spills vertically. Information is then drawn on
	 * top of the trimmed bars, and the axes last.
	 */
	@Override
	public void paint(Graphics graphics)
	{
		axleY_dy = 25;
		axleY_width = 100;
		axleY_height = getHeight() - axleY_dy - 50;
		
		axleX_dx = 20;
		axleX_dy = 125;
		axleX_width = getWidth() - axleY_width - 50;
		axleX_height = 35;
		
		Graphics2D g2 = (Graphics2D) graphics;
		format(g2);
		g2.setBackground(Color.white);
		g2.clearRect(0, 0, getWidth(), getHeight());
		
		// Each sub-painter draws from its own origin at (0, 0), so every translate is undone right
		// after its paint call.
		g2.translate(axleY_width + axleX_dx, axleY_dy);
		diagram_Coordination_Bars.paint(g2, axleX_width, axleY_height);
		g2.translate(-axleY_width - axleX_dx, -axleY_dy);
		
		g2.clearRect(0, 0, getWidth(), axleY_dy);
		g2.clearRect(0, axleY_dy + axleY_height, getWidth(), getHeight());
		
		g2.translate(axleY_width + axleX_dx, axleY_dy);
		diagram_Coordination_Bars.paintInformation(g2, axleX_width, axleY_height);
		g2.translate(-axleY_width - axleX_dx, -axleY_dy);
		
		g2.translate(0, axleY_dy);
		diagram_Coordination_TimeLine.paint(g2, axleY_width, axleY_height);
		g2.translate(0, -axleY_dy);
		
		g2.translate(axleY_width + axleX_dx, axleY_dy + axleY_height + 10);
		diagram_Coordination_DistanceLine.paint(g2, axleX_width, axleX_height);
		g2.translate(-(axleY_width + axleX_dx), -(axleY_dy + axleY_height + 10));
	}
	
	/**
	 * Set once when the class loads, so FlatGUI.lookDesign must be ready before this class is
	 * first used. color1 is a much lighter foreground, color2 a darker background and color3 the
	 * plain foreground.
	 */
	static public Color						color1		= null;
	static public Color						color2		= null;
	static public Color						color3		= null;
	
	static
	{
		color1 = FlatGUI.lookDesign.getColor("label.color.foreground").brighter().brighter().brighter();
		color2 = FlatGUI.lookDesign.getColor("label.color.background").darker();
		color3 = FlatGUI.lookDesign.getColor("label.color.foreground");
	}
	
	/**
	 * Resolves and caches the junction's controller from the device model only when none is stored
	 * yet.
	 */
	static public void updateController(RTZ32_AreaInformation_Junction junction)
	{
		if (junction.controller == null)
		{
			junction.controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(junction.identifier);
		}
	}
	
	/**
	 * Any exception from setting a hint is ignored, so drawing goes ahead with the default
	 * settings.
	 */
	static public void format(Graphics2D g2)
	{
		try
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
			g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DEFAULT);
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
			g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
			g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
			g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
		}
		catch (Exception exc)
		{
			// Ignore
		}
	}
	
	/**
	 * Right-aligns with a 5-pixel inset and centres vertically. For a rectangle at y 0 with height
	 * 20, a font height of 14 and ascent 11, the baseline is (20 - 14) / 2 + 11 = 14.
	 */
	static public void drawRightString(Graphics2D g2, String text, Rectangle2D rect, Font font)
	{
		FontMetrics metrics = g2.getFontMetrics(font);
		double x = rect.getX() + (rect.getWidth() - metrics.stringWidth(text)) - 5d;
		double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2d + metrics.getAscent();
		g2.setFont(font);
		g2.drawString(text, (float) x, (float) y);
	}
	
	/**
	 * x is the right edge and y the top of the text; the ascent is added to reach the baseline.
	 */
	static public void drawRightString(Graphics2D g2, String text, double x, double y)
	{
		FontMetrics metrics = g2.getFontMetrics();
		
		g2.drawString(text, (float) x - metrics.stringWidth(text), (float) (y + metrics.getAscent()));
	}
	
	static public void drawLeftString(Graphics2D g2, String text, Rectangle2D rect, Font font)
	{
		FontMetrics metrics = g2.getFontMetrics(font);
		double x = rect.getX();
		double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2d + metrics.getAscent();
		g2.setFont(font);
		g2.drawString(text, (float) x, (float) y);
	}
	
	static public void drawLeftString(Graphics2D g2, String text, double x, double y)
	{
		FontMetrics metrics = g2.getFontMetrics();
		
		g2.drawString(text, (float) x, (float) (y + metrics.getAscent()));
	}
	
	static public void drawCenteredString(Graphics2D g2, String text, double x, double y)
	{
		FontMetrics metrics = g2.getFontMetrics();
		
		// stringWidth / 2 is integer division, so odd widths shift the text half a pixel.
		g2.drawString(text, (float) x - metrics.stringWidth(text) / 2, (float) (y + metrics.getAscent()));
	}
	
	static public void drawCenteredString(Graphics2D g2, String text, Rectangle2D rect, Font font)
	{
		FontMetrics metrics = g2.getFontMetrics(font);
		double x = rect.getX() + (rect.getWidth() - metrics.stringWidth(text)) / 2d;
		double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2d + metrics.getAscent();
		g2.setFont(font);
		g2.drawString(text, (float) x, (float) y);
	}
	
	private class MyMouseListener implements MouseListener
	{
		@Override
		public void mouseClicked(MouseEvent e)
		{
		}
		
		@Override
		public void mousePressed(MouseEvent e)
		{
			Diagram_Coordination.this.mousePressed(e);
		}
		
		/**
		 * Release and enter refresh the hover state, just as a move does.
		 */
		@Override
		public void mouseReleased(MouseEvent e)
		{
			Diagram_Coordination.this.mouseMoved(e);
		}
		
		@Override
		public void mouseEntered(MouseEvent e)
		{
			Diagram_Coordination.this.mouseMoved(e);
		}
		
		@Override
		public void mouseExited(MouseEvent e)
		{
			Diagram_Coordination.this.mouseExited();
		}
	}
	
	private class MyMouseMotionListener extends MouseMotionAdapter
	{
		@Override
		public void mouseMoved(MouseEvent e)
		{
			Diagram_Coordination.this.mouseMoved(e);
		}
		
		@Override
		public void mouseDragged(MouseEvent e)
		{
			Diagram_Coordination.this.mouseDragged(e);
		}
	}
	
	/**
	 * Shifts into plot coordinates with a 5-pixel allowance: a pointer at x = 120 becomes x = 5.
	 * Points above or left of the plot skip the bars and reset the cursor.
	 */
	private void mouseMoved(MouseEvent e)
	{
		int x = e.getX() - axleY_width - axleX_dx + 5;
		int y = e.getY() - axleY_dy;
		if ((x > 0) && (y > 0) && (diagram_Coordination_Bars.mouseMoved(x, y)))
		{
			setCursor(FlatGUI.lookDesign.getCursor("cursor.hand"));
			repaint();
			return;
		}
		setCursor(FlatGUI.lookDesign.getCursor("cursor.normal"));
		repaint();
	}
	
	private void mousePressed(MouseEvent e)
	{
		int x = e.getX() - axleY_width - axleX_dx + 5;
		int y = e.getY() - axleY_dy;
		diagram_Coordination_Bars.mousePressed(x, y);
	}
	
	private void mouseDragged(MouseEvent e)
	{
		int x = e.getX() - axleY_width - axleX_dx + 5;
		int y = e.getY() - axleY_dy;
		// Only a drag accepted by the bars changes anything; reload then refreshes the
		// sub-painters and the footer, and repaints.
		if (diagram_Coordination_Bars.mouseDragged(x, y))
		{
			setCursor(FlatGUI.lookDesign.getCursor("cursor.drag"));
			reload();
			return;
		}
	}
	
	private void mouseExited()
	{
		// Coordinates far outside the plot make the bars drop any hover highlight.
		diagram_Coordination_Bars.mouseMoved(-9999, -9999);
		setCursor(FlatGUI.lookDesign.getCursor("cursor.normal"));
		repaint();
	}
}
