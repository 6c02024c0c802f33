package art.library.vmsboard;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Drawing of the messages of variable message signs: the fonts of the boards by name.
 * initialise() registers the default board font and the fonts of the system.
 */
public class VmsBoard
{
    public static final String DEFAULT_FONT = "default";

    private static final Map<String, Font> fonts = Collections.synchronizedMap(new LinkedHashMap<>());

    private static boolean initialised = false;

    public static synchronized void initialise()
    {
        if (initialised) return;

        // Default board font: a bold monospaced font, every character the same width like the LED matrix
        fonts.put(DEFAULT_FONT, new Font(Font.MONOSPACED, Font.BOLD, 12));

        try
        {
            for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
                fonts.putIfAbsent(family, new Font(family, Font.PLAIN, 12));
        }
        catch (Throwable e)
        {
            // Without a graphics environment only the default font is available
        }

        initialised = true;
    }

    public static boolean isInitialised()
    {
        return initialised;
    }

    /**
     * The font with the name and size, or the default board font when the name is unknown
     */
    public static Font getFont(String name, float size)
    {
        if (!initialised) initialise();
        Font font = name != null ? fonts.get(name) : null;
        if (font == null) font = fonts.get(DEFAULT_FONT);
        return font.deriveFont(size);
    }
}
