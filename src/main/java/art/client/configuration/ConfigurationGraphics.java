package art.client.configuration;

/**
 * Rendering options of Java2D; they are applied before the first window is created
 */
public class ConfigurationGraphics
{
    // OpenGL pipeline
    public boolean opengl = false;

    // Direct3D pipeline (Windows)
    public boolean direct3d = true;

    // Antialiased text
    public boolean textAntialiasing = true;

    // Scale of the user interface (for example "1.25"), or null for the system's
    public String uiScale = null;

    public ConfigurationGraphics()
    {
    }

    /**
     * Sets the Java2D system properties from this configuration
     */
    public void initialise()
    {
        System.setProperty("sun.java2d.opengl", String.valueOf(opengl));
        System.setProperty("sun.java2d.d3d", String.valueOf(direct3d));
        System.setProperty("awt.useSystemAAFontSettings", textAntialiasing ? "on" : "off");
        System.setProperty("swing.aatext", String.valueOf(textAntialiasing));
        if (uiScale != null && !uiScale.isBlank()) System.setProperty("sun.java2d.uiScale", uiScale.trim());
    }
}
