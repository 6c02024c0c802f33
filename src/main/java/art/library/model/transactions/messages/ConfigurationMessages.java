package art.library.model.transactions.messages;

import java.util.HashMap;
import java.util.Map;

/**
 * The translations of one language: the text of each message key
 */
public class ConfigurationMessages
{
    public Map<String, String> messages = new HashMap<>();

    public ConfigurationMessages()
    {
    }
}
