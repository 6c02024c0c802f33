package art.library.gui;

import art.library.utils.resources.Resources;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Language of the flat toolkit and translations of its own texts. The translations are read from
 * "data/art.library/languages/LANGUAGE.properties" on the class path when present; an untranslated
 * key is returned as is.
 */
public class FlatConfiguration {

    public String language = "en";

    private final Map<String, String> messages = new HashMap<>();

    public FlatConfiguration() {
    }

    public FlatConfiguration(String language) {
        this.language = language == null ? "en" : language;
        load();
    }

    private void load() {
        messages.clear();
        try (InputStream stream = Resources.getResourceStream("data/art.library/languages/" + language + ".properties")) {
            if (stream == null) return;
            Properties properties = new Properties();
            properties.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
            for (String key : properties.stringPropertyNames()) {
                messages.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            // No translations: keys are shown as they are
        }
    }

    public String getMessage(String key) {
        if (key == null) return null;
        return messages.getOrDefault(key, key);
    }

}
