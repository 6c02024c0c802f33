/*
 * Provides a clickable label that stands for a CardGroup: it takes its colors and font from the
 * group, shows custom hand cursors, and turns completed clicks into ActionEvents for registered
 * listeners. Three icon variants (normal, hover, pressed) are made by recoloring one source image
 * with look-and-feel colors, and a shared group indicator image, also in three variants, is loaded
 * once into static fields for subclasses to paint. The mouse adapter keeps the inside, action,
 * selection and selected flags that subclasses read when painting. keyPressed and keyReleased let
 * outside key handling drive the same listeners and hover state.
 */
package art.library.card.gui.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.model.transactions.card.types.CardGroup;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class CardButton extends JLabel {

	/**
	 * Shared by all instances; filled by the first constructor that finds it null, so a failed
	 * load leaves it null and a later construction tries again.
	 */
	protected static Image iconGroupNormal = null;

	protected static Image iconGroupInside = null;

	protected static Image iconGroupAction = null;

	/**
	 * True while the pointer is over the button; also set by keyPressed.
	 */
	protected boolean inside = false;

	/**
	 * True from a mouse press until its release.
	 */
	protected boolean action = false;

	/**
	 * Listeners are notified in the order they were added, once per completed click or key press.
	 */
	protected List<ActionListener> llistener;

	protected ImageIcon iconNormal;

	protected ImageIcon iconInside;

	protected ImageIcon iconAction;

	/**
	 * Marks that a press began on this button, so a release fires only if it ends a press made
	 * here.
	 */
	protected boolean selection = false;

	/**
	 * Flipped on every completed click; keyPressed leaves it alone.
	 */
	protected boolean selected = false;

	protected static Cursor cursorInside = null;

	protected static Cursor cursorAction = null;

	protected CardGroup group;

	protected Color background;

	protected Color foreground;

	protected Font font;

	/**
	 * Reads background, foreground and font from the group once, so later changes to the group do
	 * not reach this button.
	 */
	public CardButton(CardGroup group) {
		this.iconNormal = null;
		this.iconInside = null;
		this.iconAction = null;
		this.llistener = new ArrayList<ActionListener>();
		this.group = group;
		this.background = new Color(group.background);
		this.foreground = new Color(group.foreground);
		this.font = group.getFont();
		super.setVerticalAlignment(JLabel.TOP);
		// Only iconGroupNormal is tested, so the three shared variants are loaded together; the
		// catch is empty, so any variant already set before a failure keeps its value.
		if (iconGroupNormal == null) {
			try {
				iconGroupNormal = getImage(Resources.getResourceURL(
								"data/" + Shared.getApplicationName()
										+ "/icons/32x32/actions.png"),
						Color.black, FlatGUI.lookDesign
								.getColor("button.color.foreground"), 15);
				iconGroupInside = getImage(Resources.getResourceURL(
								"data/" + Shared.getApplicationName()
										+ "/icons/32x32/actions.png"),
						Color.black, FlatGUI.lookDesign
								.getColor("button.color.rollover.foreground"),
						15);
				iconGroupAction = getImage(Resources.getResourceURL(
								"data/" + Shared.getApplicationName()
										+ "/icons/32x32/actions.png"),
						Color.black, FlatGUI.lookDesign
								.getColor("button.color.selected.foreground"),
						15);
			} catch (Exception e) {
			}
		}
		try {
			if (cursorInside == null) {
				ImageIcon cursorIcon = new ImageIcon(Resources
						.getResourceURL(
								"data/" + Shared.getApplicationName()
										+ "/icons/cursors/cursor-hand.png"));
				// The hotspot (8, 0) puts the click point eight pixels from the left edge of the
				// top row of the cursor image.
				cursorInside = Toolkit.getDefaultToolkit().createCustomCursor(
						cursorIcon.getImage(), new Point(8, 0), "Cursor inside");
			}
			if (cursorAction == null) {
				ImageIcon cursorIcon = new ImageIcon(Resources
						.getResourceURL(
								"data/" + Shared.getApplicationName()
										+ "/icons/cursors/cursor-action.png"));
				cursorAction = Toolkit.getDefaultToolkit()
						.createCustomCursor(cursorIcon.getImage(),
								new Point(8, 0), "Cursor action");
			}
		} catch (Exception e) {
		}
		// Press sets action and selection; the release fires listeners only while the pointer is
		// still inside, so dragging off before releasing cancels the click.
		super.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				CardButton.super.setCursor(CardButton.cursorAction);
				CardButton.this.action = true;
				CardButton.this.selection = true;
				CardButton.this.repaint();
			}

			public void mouseReleased(MouseEvent e) {
				CardButton.this.action = false;
				if (CardButton.this.selection && CardButton.this.inside == true) {
					CardButton.this.selected = !CardButton.this.selected;
					// Each event has id 0 and a null command, so listeners can only tell buttons
					// apart by the event source.
					for (ActionListener listener : CardButton.this.llistener) {
						ActionEvent event = new ActionEvent(
								CardButton.this, 0, null, 0);
						listener.actionPerformed(event);
					}
				}
				CardButton.this.selection = false;
				CardButton.this.repaint();
			}

			// If a press is still held when the pointer comes back, the pressed cursor is shown
			// instead of the hover one.
			public void mouseEntered(MouseEvent e) {
				if (CardButton.this.action == false) {
					CardButton.super.setCursor(CardButton.cursorInside);
				} else {
					CardButton.super.setCursor(CardButton.cursorAction);
				}
				CardButton.this.inside = true;
				CardButton.this.repaint();
			}

			public void mouseExited(MouseEvent e) {
				CardButton.this.inside = false;
				// A null cursor makes the component use its parent's cursor again.
				CardButton.super.setCursor(null);
				CardButton.this.repaint();
			}

		});
	}

	/**
	 * Builds the three variants from one encoded image, each with a different look-and-feel
	 * foreground; if a step throws, the icons not yet rebuilt keep their old values and iconNormal
	 * is shown as it stands.
	 */
	public void setIcon(byte[] icon) {
		try {
			iconNormal = new ImageIcon(getImage(icon, Color.black, FlatGUI.lookDesign
					.getColor("button.color.foreground"), 15));
			iconInside = new ImageIcon(getImage(icon, Color.black, FlatGUI.lookDesign
					.getColor("button.color.rollover.foreground"), 15));
			iconAction = new ImageIcon(getImage(icon, Color.black, FlatGUI.lookDesign
					.getColor("button.color.selected.foreground"), 15));
		} catch (Exception e) {
		}
		super.setIcon(iconNormal);
	}

	/**
	 * Unlike the byte-array overload, all three variants use the same color, the group background
	 * darkened twice.
	 */
	public void setIcon(URL icon) {
		try {
			iconNormal = new ImageIcon(icon);
			iconNormal = new ImageIcon(getImage(icon, background, background
					.darker().darker(), 15));
			iconInside = new ImageIcon(getImage(icon, background, background
					.darker().darker(), 15));
			iconAction = new ImageIcon(getImage(icon, background, background
					.darker().darker(), 15));
		} catch (Exception e) {
		}
		super.setIcon(iconNormal);
	}

	public void addActionListener(ActionListener listener) {
		llistener.add(listener);
	}

	/**
	 * Decodes the bytes and writes newColor's red, green and blue into the first three bands of
	 * each pixel, leaving any further band such as alpha as read; returns null if decoding or
	 * reading fails.
	 */
	public static BufferedImage getImage(byte[] array, Color oldColor,
			Color newColor, int value) {
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(array);
			BufferedImage buffer = ImageIO.read(input);
			int width = buffer.getWidth();
			int height = buffer.getHeight();
			WritableRaster raster = buffer.getRaster();
			// oldMedia is the integer mean of the channels; for black it is 0, so with value 15 a
			// pixel's mean from 0 to 15 falls in the tested range.
			int oldMedia = (oldColor.getRed() + oldColor.getBlue() + oldColor.getGreen()) / 3;
			for (int xx = 0; xx < width; xx++) {
				for (int yy = 0; yy < height; yy++) {
					// Passing null makes the raster allocate a new array whose length equals the
					// number of bands.
					int[] rgb = raster.getPixel(xx, yy, (int[]) null);
					int media = (rgb[0] + rgb[1] + rgb[2]) / 3;
					int difference = media - oldMedia;
					// A pixel that cannot be written is skipped, and the loop goes on with the
					// next one.
					try {
						if (difference >= -value && difference <= value) {
							rgb[0] = newColor.getRed();
							rgb[1] = newColor.getGreen();
							rgb[2] = newColor.getBlue();
							raster.setPixel(xx, yy, rgb);
						} else {
							rgb[0] = newColor.getRed();
							rgb[1] = newColor.getGreen();
							rgb[2] = newColor.getBlue();
							raster.setPixel(xx, yy, rgb);
						}
					} catch (Exception e) {
					}
				}
			}
			return buffer;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Same recoloring as the byte-array overload, but the image is read straight from the URL.
	 */
	public static BufferedImage getImage(URL icon, Color oldColor,
			Color newColor, int value) {
		try {
			BufferedImage buffer = ImageIO.read(icon);
			int width = buffer.getWidth();
			int height = buffer.getHeight();
			WritableRaster raster = buffer.getRaster();
			int oldMedia = (oldColor.getRed() + oldColor.getBlue() + oldColor
					.getGreen()) / 3;
			for (int xx = 0; xx < width; xx++) {
				for (int yy = 0; yy < height; yy++) {
					int[] rgb = raster.getPixel(xx, yy, (int[]) null);
					int media = (rgb[0] + rgb[1] + rgb[2]) / 3;
					int difference = media - oldMedia;
					try {
						if (difference >= -value && difference <= value) {
							rgb[0] = newColor.getRed();
							rgb[1] = newColor.getGreen();
							rgb[2] = newColor.getBlue();
							raster.setPixel(xx, yy, rgb);
						} else {
							rgb[0] = newColor.getRed();
							rgb[1] = newColor.getGreen();
							rgb[2] = newColor.getBlue();
							raster.setPixel(xx, yy, rgb);
						}
					} catch (Exception e) {
					}
				}
			}
			return buffer;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * inside is set only when at least one listener exists; repaint is called once per listener.
	 */
	public void keyPressed() {
		try {
			for (ActionListener listener : llistener) {
				inside = true;
				ActionEvent event = new ActionEvent(this, 0, null, 0);
				listener.actionPerformed(event);
				repaint();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Clears the hover state set by keyPressed.
	 */
	public void keyReleased() {
		try {
			inside = false;
			repaint();
		} catch (Exception e) {
		}
	}

}
