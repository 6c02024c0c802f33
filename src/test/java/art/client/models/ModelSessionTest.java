package art.client.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import art.client.Client;
import art.client.StandInFixture;
import art.client.GUI.components.window.map.MapWindow;
import art.library.interop.serialization.SerializationException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A login the transactions server refuses opens no session and no main window
 */
class ModelSessionTest
{
    private StandInFixture fixture;

    @BeforeEach
    void setUp() throws Exception
    {
        fixture = StandInFixture.start();
        Client.main(new String[] { "-nologin" });
    }

    @AfterEach
    void tearDown() throws Exception
    {
        fixture.close();
    }

    @Test
    void refusedLoginOpensNoSession() throws Exception
    {
        SerializationException wrong = assertThrows(SerializationException.class,
            () -> ModelSession.login(StandInFixture.USER, "wrong"));
        assertEquals("Invalid user or password", wrong.getMessage());
        assertEquals(SecurityException.class.getName(), wrong.getRemoteClass());

        assertThrows(SerializationException.class, () -> ModelSession.login("nobody", StandInFixture.PASSWORD));
        assertThrows(Exception.class, () -> ModelSession.login(StandInFixture.USER, null));

        assertNull(Shared.model.currentSession);
        assertNull(StandInFixture.findWindow(MapWindow.class));
    }
}
