package art.client.GUI.components.window.layoutmanager;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.debugger.WindowDebugger;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.MapWindow;
import art.client.StandInFixture;
import art.library.gui.flat.FlatLabel;

import java.io.PrintStream;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The layout manager lists the open windows; the debugger console shows what the program prints
 */
class LayoutManagerAndDebuggerTest
{
    private StandInFixture fixture;

    private MapWindow window;

    private final PrintStream out = System.out;

    private final PrintStream err = System.err;

    @BeforeEach
    void start() throws Exception
    {
        fixture = StandInFixture.start();
        window = fixture.startClientLoggedIn();
    }

    @AfterEach
    void close() throws Exception
    {
        System.setOut(out);
        System.setErr(err);
        fixture.close();
    }

    @Test
    void layoutManagerListsTheOpenWindows() throws Exception
    {
        GuiManager.newDebuggerWindow();
        waitForWindow(WindowDebugger.class);
        GuiManager.newLayoutManagerWindow();
        WindowLayoutManager manager = waitForWindow(WindowLayoutManager.class);
        assertNotNull(find(manager.getContentPane(), FlatLabel.class, l -> window.getTitle().equals(l.getText())));
        assertNotNull(find(manager.getContentPane(), FlatLabel.class, l -> "Debugger".equals(l.getText())));
    }

    @Test
    void debuggerConsoleShowsWhatTheProgramPrints() throws Exception
    {
        GuiManager.newDebuggerWindow();
        WindowDebugger debugger = waitForWindow(WindowDebugger.class);
        JTextArea console = find(debugger.getContentPane(), JTextArea.class, t -> true);
        System.out.println("Polling the devices server");
        System.err.println("Devices server not answering");
        waitUntil("the lines printed", () -> onEdt(console::getText).contains("Polling the devices server\nDevices server not answering"));
    }
}
