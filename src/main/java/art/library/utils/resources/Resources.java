package art.library.utils.resources;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Access to the files bundled on the class path (src/main/resources), e.g. "data/art.client.json".
 * A missing image is not an error: a blank transparent image is returned so the GUI still builds.
 */
public class Resources {

    /** Bundled blank image returned for missing image URLs */
    public static final String BLANK = "data/blank.png";

    private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)");

    private static ClassLoader getClassLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : Resources.class.getClassLoader();
    }

    private static String normalise(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /**
     * @return the stream of the resource, or null when it does not exist
     */
    public static InputStream getResourceStream(String path) {
        return getClassLoader().getResourceAsStream(normalise(path));
    }

    /**
     * @return the URL of the resource; for a missing image, the URL of the bundled blank image; null otherwise
     */
    public static URL getResourceURL(String path) {
        URL url = getClassLoader().getResource(normalise(path));
        if (url == null && isImage(path)) url = getClassLoader().getResource(BLANK);
        return url;
    }

    public static byte[] getResourceBytes(String path) throws IOException {
        try (InputStream stream = getResourceStream(path)) {
            if (stream == null) throw new FileNotFoundException(path);
            return stream.readAllBytes();
        }
    }

    public static Image getResourceImage(String path) {
        try (InputStream stream = getResourceStream(path)) {
            if (stream != null) {
                BufferedImage image = ImageIO.read(stream);
                if (image != null) return image;
            }
        } catch (IOException e) {
            // Blank image below
        }
        int size = getSize(path);
        return new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
    }

    public static ImageIcon getResourceImageIcon(String path) {
        return new ImageIcon(getResourceImage(path));
    }

    public static Icon getResourceIcon(String path) {
        return getResourceImageIcon(path);
    }

    private static boolean isImage(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith(".png") || lower.endsWith(".gif") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    // Size of the placeholder, taken from the icon folder name (e.g. "icons/24x24/..."), 16 by default
    private static int getSize(String path) {
        Matcher matcher = SIZE.matcher(path);
        return matcher.find() ? Math.max(1, Integer.parseInt(matcher.group(1))) : 16;
    }

}
