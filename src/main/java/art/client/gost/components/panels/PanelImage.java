package art.client.gost.components.panels;

import art.library.gui.flat.FlatPanel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * An image of a detection, drawn as large as the panel allows, centred, keeping its proportions
 */
public class PanelImage extends FlatPanel
{
    private BufferedImage image = null;

    public PanelImage()
    {
        super();
    }

    /**
     * Shows the image of the bytes (JPEG, PNG ...)
     */
    public void setData(byte[] data) throws IOException
    {
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(data));
        if (read == null) throw new IOException("Unknown image format");
        setImage(read);
    }

    public void setImage(BufferedImage image)
    {
        this.image = image;
        repaint();
    }

    public BufferedImage getImage()
    {
        return image;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (image == null) return;
        double scale = Math.min((double) getWidth() / image.getWidth(), (double) getHeight() / image.getHeight());
        int width = (int) (image.getWidth() * scale);
        int height = (int) (image.getHeight() * scale);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(image, (getWidth() - width) / 2, (getHeight() - height) / 2, width, height, null);
        g2.dispose();
    }
}
