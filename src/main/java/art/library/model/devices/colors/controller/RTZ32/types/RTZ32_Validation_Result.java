package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of the validation of a program by the server: errors (the program is not valid) and warnings
 */
public class RTZ32_Validation_Result
{
    /**
     * A validation message; the text may come translated in several languages
     */
    public static class Message
    {
        // Table the message refers to, 0 when general
        public int table = 0;

        public String text = null;

        // Text by language code
        public Map<String, String> texts = new HashMap<>();

        public Message()
        {
        }

        public Message(int table, String text)
        {
            this.table = table;
            this.text = text;
        }

        /**
         * Text in the language, or the default text
         */
        public String getText(String language)
        {
            if (texts != null && language != null && texts.containsKey(language)) return texts.get(language);
            return text != null ? text : "";
        }
    }

    public List<Message> errors = new ArrayList<>();

    public List<Message> warnings = new ArrayList<>();

    public RTZ32_Validation_Result()
    {
    }

    @JsonIgnore
    public boolean hasErrors()
    {
        return errors != null && !errors.isEmpty();
    }

    @JsonIgnore
    public boolean hasWarnings()
    {
        return warnings != null && !warnings.isEmpty();
    }

    /**
     * Errors and warnings as an HTML document, in the language
     */
    public String getHtmlMessage(String language)
    {
        StringBuilder html = new StringBuilder("<html><body>");
        if (!hasErrors() && !hasWarnings())
        {
            html.append("<p>OK</p>");
        }
        appendMessages(html, "Errors", "#dc3c3c", errors, language);
        appendMessages(html, "Warnings", "#ff8c00", warnings, language);
        html.append("</body></html>");
        return html.toString();
    }

    private static void appendMessages(StringBuilder html, String title, String color, List<Message> lmessage, String language)
    {
        if (lmessage == null || lmessage.isEmpty()) return;
        html.append("<h3 style=\"color:").append(color).append("\">").append(title).append(" (").append(lmessage.size()).append(")</h3><ul>");
        for (Message message : lmessage)
        {
            html.append("<li>");
            if (message.table > 0) html.append("<b>[").append(message.table).append("]</b> ");
            html.append(escape(message.getText(language)));
            html.append("</li>");
        }
        html.append("</ul>");
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
