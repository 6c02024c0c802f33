package art.client.gost;

import art.client.gost.configuration.IGostSessionConfiguration;

import java.util.Optional;
import java.util.function.Function;

public class Gost {

    private static Function<String, String> getMessage;
    private static IGostSessionConfiguration configuration;

    /**
     * Retrieves the message for a passed string using the current message provider.
     *
     * @param message The message identifier
     * @return The message for the string, or the string itself if no provider is set
     */
    public static String getMessage(String message) {
        // With no provider set, the identifier itself is returned.
        return
                Optional.ofNullable(getMessage)
                        .orElse(str -> str)
                        .apply(message);
    }

    /**
     * Retrieves current GoSt configuration with user's credentials and system's information
     *
     * @return The instance set via setConfiguration method, or an empty configuration if none is set
     */
    public static IGostSessionConfiguration getConfiguration() {
        // Without a set configuration, a new empty one is built on every call.
        return Optional.ofNullable(configuration).orElse(getEmptyConfiguration());
    }

    /**
     * Sets the current message provider.
     *
     * @param message A function mapping a message identifier to its message
     */
    public static void setMessage(Function<String, String> message) {
        getMessage = message;
    }

    /**
     * Sets the current GoSt configuration
     *
     * @param config The current instance of IGostSessionConfiguration
     */
    public static void setConfiguration(IGostSessionConfiguration config) {
        configuration = config;
    }

    private static IGostSessionConfiguration getEmptyConfiguration() {
        // Each field returns the message for "Unknown", looked up on every call, so it follows
        // whichever provider is current.
        return new IGostSessionConfiguration() {
            @Override
            public String getPassword() {
                return getMessage("Unknown");
            }

            @Override
            public String getUserName() {
                return getMessage("Unknown");
            }

            @Override
            public String getLanguage() {
                return getMessage("Unknown");
            }

            @Override
            public String getComputer() {
                return getMessage("Unknown");
            }
        };
    }

    public static boolean isConnectionExternal = false;

}
