package art.library.model.transactions.messages;

import java.util.HashMap;
import java.util.Map;

/**
 * The translations of the client's messages kept by the transactions server, by language ("en", "es" ...)
 */
public class ConfigurationLanguage
{
    public Map<String, ConfigurationMessages> messages = new HashMap<>();

    public ConfigurationLanguage()
    {
    }
}
