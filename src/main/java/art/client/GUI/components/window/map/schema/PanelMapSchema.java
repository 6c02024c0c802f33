package art.client.GUI.components.window.map.schema;

import art.library.gui.flat.FlatPanel;
import art.library.model.general.ModelFile;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A schema shown in a tab of the map window instead of a map: its files are images drawn one over the
 * other, scaled to the panel
 */
public class PanelMapSchema extends FlatPanel
{
    /** Index of the schema's tab in its tabbed pane */
    public int tabIndex = 0;

    private final List<ModelFile> lmodelFile;

    private final List<BufferedImage> limage = new ArrayList<>();

    public PanelMapSchema(List<ModelFile> lmodelFile)
    {
        this.lmodelFile = new ArrayList<>(lmodelFile);
        for (ModelFile file : this.lmodelFile)
        {
            try
            {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.content));
                if (image != null) limage.add(image);
            }
            catch (Exception e)
            {
                // not an image: not drawn
            }
        }
    }

    public List<ModelFile> getLmodelFile()
    {
        return lmodelFile;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        for (BufferedImage image : limage)
        {
            double scale = Math.min(getWidth() / (double) image.getWidth(), getHeight() / (double) image.getHeight());
            int width = (int) (image.getWidth() * scale);
            int height = (int) (image.getHeight() * scale);
            g.drawImage(image, (getWidth() - width) / 2, (getHeight() - height) / 2, width, height, null);
        }
    }
}
