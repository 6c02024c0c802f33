package art.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import art.client.configuration.Configuration;
import art.client.models.Shared;
import art.library.interop.serialization.Serialization;
import art.library.utils.resources.Resources;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The client reads art.client.json from its working directory, and the bundled one only when there is none
 */
class ClientConfigurationTest
{
    private StandInFixture fixture;

    @AfterEach
    void tearDown() throws Exception
    {
        if (fixture != null) fixture.close();
        else StandInFixture.closeClient();
    }

    @Test
    void workingDirectoryConfigurationBeforeBundledOne() throws Exception
    {
        Configuration bundled = (Configuration) Serialization.deserialize(Configuration.class,
            Resources.getResourceStream("data/art.client.json"));

        // No file in the working directory: the bundled configuration
        StandInFixture.CONFIGURATION_FILE.delete();
        Client.main(new String[] { "-nologin" });
        assertEquals(bundled.lserver.get(0).port, Shared.configuration.lserver.get(0).port);
        StandInFixture.closeClient();

        // A file in the working directory is preferred, and the controllers talk to its servers
        fixture = StandInFixture.start();
        int port = fixture.standIn.getPort("transactions");
        assertFalse(port == bundled.lserver.get(0).port);
        Client.main(new String[] { "-nologin" });
        assertEquals(port, Shared.configuration.lserver.get(0).port);
        assertNotNull(Shared.model.getController("127.0.0.1", port));
    }
}
