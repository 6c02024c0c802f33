package art.library.gui;

import art.library.gui.flat.FlatImages;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * Entry point of the flat Swing toolkit: look values, language and image helpers.
 */
public class FlatGUI {

    /** Colours, fonts and cursors of the flat components */
    public static LookDesign lookDesign = new LookDesign();

    /** Language and translations of the toolkit texts */
    public static FlatConfiguration configuration = new FlatConfiguration();

    public static void initialise() {
        initialise(configuration.language);
    }

    public static void initialise(String language) {
        configuration = new FlatConfiguration(language);

        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            // Keep the current look and feel
        }

        // Swing defaults in line with the flat look
        UIManager.put("Panel.background", lookDesign.getColor("panel.color.background"));
        UIManager.put("Label.font", lookDesign.getFont("label.font"));
        UIManager.put("Label.foreground", lookDesign.getColor("label.color.foreground"));
        UIManager.put("Button.font", lookDesign.getFont("button.font"));
        UIManager.put("ToolTip.background", lookDesign.getColor("tooltip.color.background"));
        UIManager.put("ToolTip.foreground", lookDesign.getColor("tooltip.color.foreground"));
        UIManager.put("ToolTip.font", lookDesign.getFont("label.font"));
        UIManager.put("TextField.selectionBackground", lookDesign.getColor("textfield.color.selected.background"));
        UIManager.put("TextField.selectionForeground", lookDesign.getColor("textfield.color.selected.foreground"));
        UIManager.put("TabbedPane.contentBorderInsets", new java.awt.Insets(1, 0, 0, 0));
        UIManager.put("SplitPane.border", javax.swing.BorderFactory.createEmptyBorder());

        ToolTipManager.sharedInstance().setInitialDelay(400);
    }

    /**
     * Reads the image at the URL and recolours the pixels close to colorFrom (each RGB component
     * within tolerance) with colorTo, keeping their transparency. A missing image gives a blank one.
     */
    public static Image getImage22url(Color colorFrom, Color colorTo, int tolerance, URL url) {
        BufferedImage source = null;
        try {
            if (url != null) source = ImageIO.read(url);
        } catch (Exception e) {
            source = null;
        }
        if (source == null) return FlatImages.blank(16, 16);
        return getImage22(colorFrom, colorTo, tolerance, source);
    }

    /**
     * Recolours the pixels of the image close to colorFrom with colorTo.
     */
    public static BufferedImage getImage22(Color colorFrom, Color colorTo, int tolerance, Image image) {
        BufferedImage source = FlatImages.toBufferedImage(image);
        BufferedImage result = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int argb = source.getRGB(x, y);
                int alpha = (argb >>> 24) & 0xff;
                int r = (argb >> 16) & 0xff;
                int g = (argb >> 8) & 0xff;
                int b = argb & 0xff;
                if (alpha > 0
                        && Math.abs(r - colorFrom.getRed()) <= tolerance
                        && Math.abs(g - colorFrom.getGreen()) <= tolerance
                        && Math.abs(b - colorFrom.getBlue()) <= tolerance) {
                    argb = (alpha << 24) | (colorTo.getRed() << 16) | (colorTo.getGreen() << 8) | colorTo.getBlue();
                }
                result.setRGB(x, y, argb);
            }
        }
        return result;
    }

}
