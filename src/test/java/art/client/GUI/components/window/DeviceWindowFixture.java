package art.client.GUI.components.window;

import static art.client.StandInFixture.*;

import art.client.StandInFixture;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.stub.StandInServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Base of the device window tests: one stand-in and one client (logged in as operator) for the test class,
 * the window a test opens closed after it; plus the Swing helpers to open a device window as the tree's
 * double click does and to look into it. The generic helpers are StandInFixture's.
 */
public abstract class DeviceWindowFixture
{
    protected static StandInServer server = null;

    protected static StandInFixture fixture = null;

    protected DeviceWindow window = null;

    /**
     * Starts the stand-in and the client; returns when the devices are loaded
     */
    @BeforeAll
    static void startClient() throws Exception
    {
        fixture = StandInFixture.start();
        server = fixture.standIn;
        fixture.startClientLoggedIn();
        waitUntil("the devices loaded", () -> Shared.model != null && Shared.model.currentSession != null
            && Shared.model.modelDevices.getDevice("meteo-1") != null);
    }

    @AfterEach
    void closeWindow() throws Exception
    {
        close(window);
    }

    @AfterAll
    static void stopClient() throws Exception
    {
        if (fixture != null) fixture.close();
    }

    // ---------------------------------------------------------------------------------------------
    // Windows
    // ---------------------------------------------------------------------------------------------

    /**
     * Opens the window of the device of the model as the tree's double click does, and waits for it
     */
    public static DeviceWindow open(String identifier) throws Exception
    {
        Device device = Shared.model.modelDevices.getDevice(identifier);
        if (device == null) throw new AssertionError("No device " + identifier + " in the model");
        GuiManager.openDeviceWindowProperties(device);
        return waitForWindow(DeviceWindow.class, window -> identifier.equals(window.getDevice().getIdentifier()));
    }

    public static void close(Window window) throws Exception
    {
        if (window != null) edt(window::dispose);
    }

    /**
     * Waits until the model holds the window's device as the stand-in keeps it (after a save), then runs one
     * tick of the window's timer on the event thread, which takes it in (a change reloads the window's tabs)
     */
    public static void takeInSaved(DeviceWindow window) throws Exception
    {
        String identifier = window.getDevice().getIdentifier();
        waitUntil("the saved device in the model", () -> Shared.model.modelDevices.getDevice(identifier).getLastTimestampUpdate()
            == server.getDevice(identifier).getLastTimestampUpdate());
        edt(window::timer);
    }

    // ---------------------------------------------------------------------------------------------
    // Component tree
    // ---------------------------------------------------------------------------------------------

    /**
     * Every text the container shows (labels, text fields and areas, buttons)
     */
    public static String texts(Container root) throws Exception
    {
        return onEdt(() ->
        {
            StringBuilder sb = new StringBuilder();
            for (Component component : findAll(root, Component.class, component -> true))
            {
                if (component instanceof JLabel) sb.append(((JLabel) component).getText()).append('\n');
                else if (component instanceof JTextComponent) sb.append(((JTextComponent) component).getText()).append('\n');
                else if (component instanceof AbstractButton) sb.append(((AbstractButton) component).getText()).append('\n');
            }
            return sb.toString();
        });
    }

    /**
     * Selects the tab of the title in the innermost tabbed pane on screen that has it
     */
    public static void selectTab(Container root, String title) throws Exception
    {
        List<JTabbedPane> panes = findAll(root, JTabbedPane.class, tabs -> tabs.indexOfTab(title) >= 0 && tabs.isShowing());
        if (panes.isEmpty()) throw new AssertionError("No tab " + title);
        JTabbedPane pane = panes.get(panes.size() - 1);
        edt(() -> pane.setSelectedIndex(pane.indexOfTab(title)));
    }

    // ---------------------------------------------------------------------------------------------
    // Messages
    // ---------------------------------------------------------------------------------------------

    /**
     * Messages of the toasts on screen
     */
    public static List<String> toasts() throws Exception
    {
        return onEdt(() ->
        {
            List<String> list = new ArrayList<>();
            for (FlatToast toast : windows(FlatToast.class, toast -> true))
                for (JLabel label : findAll(toast, JLabel.class, label -> true)) list.add(label.getText().replaceAll("<[^>]*>", ""));
            return list;
        });
    }

    /**
     * Waits for a dialog, returns its texts and closes it with its accept button
     */
    public static String acceptDialog() throws Exception
    {
        FlatDialog dialog = waitForWindow(FlatDialog.class);
        String text = texts(dialog.getContentPane());
        AbstractButton accept = find(dialog.getContentPane(), AbstractButton.class, button -> true);
        SwingUtilities.invokeLater(accept::doClick);
        waitUntil("the dialog closed", () -> !dialog.isShowing());
        return text;
    }

    // ---------------------------------------------------------------------------------------------
    // Commands
    // ---------------------------------------------------------------------------------------------

    /**
     * Presses the command toggle button of the name
     */
    public static void press(Window window, String name) throws Exception
    {
        JToggleButton button = find(window, JToggleButton.class, b -> name.equals(b.getName()));
        edt(button::doClick);
    }

    /**
     * The button of the window menu with the text (Send, Edit, Save)
     */
    private static AbstractButton menu(Window window, String text) throws Exception
    {
        return find(window, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
    }

    /**
     * Presses the window menu's Send
     */
    public static void send(Window window) throws Exception
    {
        edt(menu(window, "Send")::doClick);
    }

    /**
     * Presses Send and waits for the stand-in to receive the commands, once
     */
    public static StandInServer.CommandsReceived sendAndReceive(Window window) throws Exception
    {
        int before = server.getCommandsReceived().size();
        send(window);
        waitUntil("the commands at the stand-in", () -> server.getCommandsReceived().size() > before);
        List<StandInServer.CommandsReceived> list = server.getCommandsReceived();
        if (list.size() != before + 1) throw new AssertionError("One Send, " + (list.size() - before) + " commands received");
        return list.get(list.size() - 1);
    }

    /**
     * In the Actions tab, presses the command button of the name, types each row's text (row, text, row,
     * text...), presses Send and waits for the stand-in to receive the commands
     */
    public static StandInServer.CommandsReceived action(DeviceWindow window, String name, String... rowsAndTexts) throws Exception
    {
        selectTab(window.getContentPane(), "Actions");
        press(window, name);
        for (int i = 0; i < rowsAndTexts.length; i += 2) type(window.getContentPane(), rowsAndTexts[i], rowsAndTexts[i + 1]);
        return sendAndReceive(window);
    }

    /**
     * Types the text in the row of the first table input that has it
     */
    public static void type(Container root, String row, String text) throws Exception
    {
        FlatTableInput table = find(root, FlatTableInput.class, t -> t.getComponentValue(row) != null && t.getComponentValue(row).isShowing());
        edt(() -> ((JTextComponent) table.getComponentValue(row)).setText(text));
    }

    /**
     * The value shown in the row of the first table input that has it
     */
    public static Object value(Container root, String row) throws Exception
    {
        FlatTableInput table = find(root, FlatTableInput.class, t -> t.getComponentValue(row) != null);
        return onEdt(() -> table.getValue(row));
    }

    /**
     * Presses the window menu's Edit
     */
    public static void edit(Window window) throws Exception
    {
        edt(menu(window, "Edit")::doClick);
    }

    /**
     * Presses the window menu's Save later (its dialog is modal) and accepts the dialog that follows;
     * returns its text
     */
    public static String save(Window window) throws Exception
    {
        SwingUtilities.invokeLater(menu(window, "Save")::doClick);
        return acceptDialog();
    }
}
