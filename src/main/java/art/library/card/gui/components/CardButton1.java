/*
 * Paints a CardGroup tile: the group's upper-cased name, its description lines below it, a frame,
 * and a corner marker when the group has subgroups. Each paint picks background, foreground and
 * icon from the inherited inside and action flags, so hovering and pressing change the look with
 * no further state. JLabel then paints the icon and background, and the name, description and
 * decorations are drawn over that result.
 */
package art.library.card.gui.components;

import art.library.gui.FlatGUI;
import art.library.model.transactions.card.types.CardGroup;
import art.library.utils.ArticGraphics;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;

public class CardButton1 extends CardButton {

	/**
	 * The font is taken from the group by the parent constructor; the label is opaque and centers
	 * its icon both ways.
	 */
	public CardButton1(CardGroup group) {
		super(group);
		super.setOpaque(true);
		super.setHorizontalAlignment(JLabel.CENTER);
		super.setVerticalAlignment(JLabel.CENTER);
		super.setFont(font);
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		RenderingHints renderingHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		renderingHints.put(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		renderingHints.put(RenderingHints.KEY_DITHERING,
				RenderingHints.VALUE_DITHER_DEFAULT);
		renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
		renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2.setRenderingHints(renderingHints);
		Color backgroundOff = FlatGUI.lookDesign
				.getColor("window.color.background.content");
		Color backgroundOn = FlatGUI.lookDesign
				.getColor("button.color.rollover.background");
		Color foregroundOn = FlatGUI.lookDesign
				.getColor("button.color.rollover.foreground");
		Color border = FlatGUI.lookDesign
				.getColor("window.color.background.content");
		Color textOff = foreground;
		Font fontOff = font;
		// Hover without a press: rollover colors and the hover icon.
		if (inside == true && action == false) {
			super.setBackground(backgroundOn);
			super.setForeground(foregroundOn);
			super.setFont(fontOff);
			super.setIcon(iconInside);
			g2.setColor(foregroundOn);
			g2.setColor(Color.black);
			Point2D position = ArticGraphics.getStringPosition(g2,
					group.name.toUpperCase(), 0, 0, super.getWidth(),
					super.getHeight(), 0, 1);
			g2.drawString(
					group.name.toUpperCase(),
					(int) position.getX(),
					(int) position.getY() + 20);
		} else if (inside == true && action == true) {
			super.setBackground(backgroundOn);
			super.setForeground(foregroundOn);
			super.setFont(fontOff);
			super.setIcon(iconAction);
			g2.translate(1, 1);
			g2.setColor(Color.black);
			Point2D position = ArticGraphics.getStringPosition(g2,
					group.name.toUpperCase(), 0, 0, super.getWidth(),
					super.getHeight(), 0, 1);
			g2.drawString(
					group.name.toUpperCase(),
					(int) position.getX(),
					(int) position.getY() + 20);
		} else {
			super.setBackground(backgroundOff);
			super.setForeground(textOff);
			super.setFont(fontOff);
			super.setIcon(iconNormal);
			g2.setColor(Color.black);
			Point2D position = ArticGraphics.getStringPosition(g2,
					group.name.toUpperCase(), 0, 0, super.getWidth(),
					super.getHeight(), 0, 1);
			g2.drawString(
					group.name.toUpperCase(),
					(int) position.getX(),
					(int) position.getY() + 20);
		}
		// The label paints with the colors and icon chosen above; everything after this is drawn
		// on top.
		super.paint(g);

		// A 3-pixel frame in the content background color, drawn inset by one pixel on the right
		// and bottom.
		g2.setColor(border);
		g2.setStroke(new BasicStroke(3));
		g2.draw(new Rectangle2D.Double(0, 0, super.getWidth() - 1,
				super.getHeight() - 1));

		if (inside == true && action == false) {
			g2.setColor(foregroundOn);
		} else if (inside == true && action == true) {
			// Only the pressed state gets an inner 4-pixel frame in the selected foreground color.
			g2.setColor(FlatGUI.lookDesign.getColor("button.color.selected.foreground"));
			g2.setStroke(new BasicStroke(4));
			g2.draw(new Rectangle2D.Double(2, 2, super.getWidth() - 5,
					super.getHeight() - 4));
		} else {
			g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));
		}
		// Metrics are taken before the smaller font is set, so line spacing follows the name's
		// font.
		FontMetrics metrics = g2.getFontMetrics();
		Point2D position = ArticGraphics.getStringPosition(g2,
				group.name.toUpperCase(), 0, 0, super.getWidth(),
				super.getHeight(), 0, 1);
		int x = (int) position.getX();
		// The name sits 20 pixels below the position returned for the full tile.
		int y = (int) position.getY() + 20;
		g2.drawString(group.name.toUpperCase(), x, y);
		g2.setFont(font.deriveFont(Font.PLAIN,  font.getSize() - 2));
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				0.75f));
		// Each line is placed 10 pixels below the previous one plus the metrics' height and
		// descent; with height 16 and descent 4 the lines are 30 pixels apart.
		String[] lines = getLines(group.description);
		for (int i = 0; i < lines.length; i++) {
			position = ArticGraphics.getStringPosition(g2, lines[i], 0, 0,
					super.getWidth(), super.getHeight(), 0, 1);
			x = (int) position.getX();
			y += metrics.getHeight() + metrics.getDescent() + 10;
			g2.drawString(lines[i], x, y);
		}
		// Opacity is reset so the corner marker is drawn fully opaque.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				1.00f));
		if (group.groups != null && group.groups.size() > 0) {
			if (inside == true && action == false) {
				// All three variants are placed using the normal variant's size, 16 pixels in from
				// the bottom-right corner.
				g2.drawImage(iconGroupInside, super.getWidth()
						- iconGroupNormal.getWidth(null) - 16, super.getHeight()
						- iconGroupNormal.getHeight(null) - 16, null);
			} else if (inside == true && action == true) {
				g2.drawImage(iconGroupAction, super.getWidth()
						- iconGroupNormal.getWidth(null) - 16, super.getHeight()
						- iconGroupNormal.getHeight(null) - 16, null);
			} else {
				g2.drawImage(iconGroupNormal, super.getWidth()
						- iconGroupNormal.getWidth(null) - 16, super.getHeight()
						- iconGroupNormal.getHeight(null) - 16, null);
			}
		}
	}

	/**
	 * Splits on newline only; split needs a non-null description, and an empty description still
	 * gives one empty line.
	 */
	private String[] getLines(String text) {
		return text.split("\n");
	}

}
