package art.client.gis.osm.meta;

import art.client.GUI.components.window.map.view.maps.MapTile;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A map tile: its indexes (X, Y) at a zoom level, and the image the tile server sent for it (PNG or JPEG
 * bytes). The client fills the zoom, size, layers, map and pixel position (x, y) of the answer and
 * decodes the image with generateImage().
 */
public class Tile
{
    // Indexes of the tile at its zoom level
    public int X = 0;

    public int Y = 0;

    // Encoded image sent by the tile server
    public byte[] data = null;

    @JsonIgnore
    public int zoom = 0;

    @JsonIgnore
    public int width = 256;

    @JsonIgnore
    public int height = 256;

    @JsonIgnore
    public String[] layers = null;

    // Position of the tile in pixels at its zoom level
    @JsonIgnore
    public int x = 0;

    @JsonIgnore
    public int y = 0;

    @JsonIgnore
    public MapTile map = null;

    @JsonIgnore
    public BufferedImage image = null;

    public Tile()
    {
    }

    public Tile(int X, int Y)
    {
        this.X = X;
        this.Y = Y;
    }

    /**
     * Decodes the image of the tile from the data the server sent, scaled to the tile size when needed
     */
    public void generateImage() throws IOException
    {
        if (data == null || data.length == 0) throw new IOException("Tile " + zoom + "/" + X + "/" + Y + " without image");

        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(data));
        if (decoded == null) throw new IOException("Tile " + zoom + "/" + X + "/" + Y + ": unknown image format");

        if (width > 0 && height > 0 && (decoded.getWidth() != width || decoded.getHeight() != height))
        {
            BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = scaled.createGraphics();
            g.drawImage(decoded, 0, 0, width, height, null);
            g.dispose();
            decoded = scaled;
        }

        image = decoded;
    }

    @JsonIgnore
    public BufferedImage getImage()
    {
        return image;
    }
}
