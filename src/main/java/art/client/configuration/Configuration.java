package art.client.configuration;

import art.client.gis.osm.meta.TileServer;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Configuration of the client (art.client.json): the servers it talks to, the tile servers of the maps,
 * the update mirrors and the listeners
 */
public class Configuration
{
    public ConfigurationGeneral general = new ConfigurationGeneral();

    public ConfigurationGraphics graphics = new ConfigurationGraphics();

    // Servers; each one is handled by a controller of class controllerClassName
    public List<ConfigurationServer> lserver = new ArrayList<>();

    // Tile servers of the maps
    public List<TileServer> ltiles = new ArrayList<>();

    // Mirrors where new versions of the client are published
    public List<ConfigurationMirror> lmirror = new ArrayList<>();

    public ConfigurationListener listener = new ConfigurationListener();

    // Optional HTTP listener; its credentials are stored encrypted
    public ConfigurationListenerHttp listenerHttp = null;

    public ConfigurationGis gis = new ConfigurationGis();

    public ConfigurationSos sos = new ConfigurationSos();

    public Configuration()
    {
    }

    /**
     * Locale of the configured language ("es", "en", "es_ES", "es-ES" ...)
     */
    @JsonIgnore
    public Locale getLocale()
    {
        if (general == null || general.language == null || general.language.isBlank()) return Locale.getDefault();
        Locale locale = Locale.forLanguageTag(general.language.trim().replace('_', '-'));
        if (locale.getLanguage().isEmpty()) return Locale.getDefault();
        return locale;
    }
}
