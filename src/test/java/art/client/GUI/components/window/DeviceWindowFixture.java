package art.client.GUI.components.window;

import art.client.Client;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.stub.StandInServer;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * One stand-in and one client (logged in as operator) for every device window test of the JVM; plus the
 * Swing helpers to open a device window as the tree's double click does and to look into it.
 */
public final class DeviceWindowFixture
{
    public static final long TIMEOUT = 20000;

    private static StandInServer server = null;

    private DeviceWindowFixture()
    {
    }

    /**
     * Starts the stand-in and the client once; returns the stand-in when the devices are loaded
     */
    public static synchronized StandInServer start() throws Exception
    {
        if (server != null) return server;
        server = new StandInServer(new File(System.getProperty("standin.data", StandInServer.DEFAULT_DATA_FILE)));
        server.start(0, 0, 0);

        ObjectMapper mapper = new ObjectMapper();
        ObjectNode configuration;
        try (InputStream is = Client.class.getResourceAsStream("/data/art.client.json"))
        {
            configuration = (ObjectNode) mapper.readTree(is);
        }
        configuration.withArray("lserver").forEach(node ->
        {
            int port = server.getPort(node.get("serverServiceName").asText());
            ((ObjectNode) node).put("port", port).put("portExternal", port).put("polling", 1);
        });
        configuration.withArray("ltiles").forEach(node -> ((ObjectNode) node).put("port", server.getTilesPort()).put("portExternal", server.getTilesPort()));
        mapper.writeValue(new File("art.client.json"), configuration);

        Client.main(new String[] { "--autologin", "--user", "operator", "--password", "operator" });
        waitFor("the devices loaded", () -> Shared.model != null && Shared.model.currentSession != null
            && Shared.model.modelDevices.getDevice("meteo-1") != null);
        return server;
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
        AtomicReference<DeviceWindow> found = new AtomicReference<>();
        waitFor("the window of " + identifier, () ->
        {
            for (Window window : Window.getWindows())
                if (window instanceof DeviceWindow && window.isShowing() && identifier.equals(((DeviceWindow) window).getDevice().getIdentifier()))
                {
                    found.set((DeviceWindow) window);
                    return true;
                }
            return false;
        });
        return found.get();
    }

    public static void close(Window window) throws Exception
    {
        if (window != null) edt(window::dispose);
    }

    // ---------------------------------------------------------------------------------------------
    // Component tree
    // ---------------------------------------------------------------------------------------------

    public static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> predicate) throws Exception
    {
        return call(() ->
        {
            List<T> list = new ArrayList<>();
            collect(root, type, predicate, list);
            return list;
        });
    }

    private static <T extends Component> void collect(Component component, Class<T> type, Predicate<T> predicate, List<T> list)
    {
        if (type.isInstance(component) && predicate.test(type.cast(component))) list.add(type.cast(component));
        if (component instanceof Container)
            for (Component child : ((Container) component).getComponents()) collect(child, type, predicate, list);
    }

    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> predicate) throws Exception
    {
        List<T> list = findAll(root, type, predicate);
        if (list.isEmpty()) throw new AssertionError("No " + type.getSimpleName() + " found in " + root.getName());
        return list.get(0);
    }

    /**
     * The button with the text (tab buttons, the window menu's Send, Edit, Save)
     */
    public static AbstractButton button(Container root, String text) throws Exception
    {
        return find(root, AbstractButton.class, button -> text.equals(button.getText()) && button.isVisible());
    }

    /**
     * Every text the container shows (labels, text fields and areas, buttons)
     */
    public static String texts(Container root) throws Exception
    {
        return call(() ->
        {
            StringBuilder sb = new StringBuilder();
            List<Component> list = new ArrayList<>();
            collect(root, Component.class, component -> true, list);
            for (Component component : list)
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
        List<javax.swing.JTabbedPane> panes = findAll(root, javax.swing.JTabbedPane.class, tabs -> tabs.indexOfTab(title) >= 0 && tabs.isShowing());
        if (panes.isEmpty()) throw new AssertionError("No tab " + title);
        javax.swing.JTabbedPane pane = panes.get(panes.size() - 1);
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
        return call(() ->
        {
            List<String> list = new ArrayList<>();
            for (Window window : Window.getWindows())
                if (window instanceof FlatToast && window.isShowing())
                {
                    List<JLabel> labels = new ArrayList<>();
                    collect(window, JLabel.class, label -> true, labels);
                    for (JLabel label : labels) list.add(label.getText().replaceAll("<[^>]*>", ""));
                }
            return list;
        });
    }

    /**
     * Waits for a dialog, returns its texts and closes it with its accept button
     */
    public static String acceptDialog() throws Exception
    {
        AtomicReference<FlatDialog> found = new AtomicReference<>();
        waitFor("a dialog", () ->
        {
            for (Window window : Window.getWindows())
                if (window instanceof FlatDialog && window.isShowing())
                {
                    found.set((FlatDialog) window);
                    return true;
                }
            return false;
        });
        String text = texts(found.get().getContentPane());
        AbstractButton accept = find(found.get().getContentPane(), AbstractButton.class, button -> true);
        SwingUtilities.invokeLater(accept::doClick);
        waitFor("the dialog closed", () -> !found.get().isShowing());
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
     * Presses the window menu's Send
     */
    public static void send(Window window) throws Exception
    {
        AbstractButton send = find(window, AbstractButton.class, b -> "Send".equals(b.getText()) && b.isShowing());
        edt(send::doClick);
    }

    /**
     * Presses Send and waits for the stand-in to receive the commands
     */
    public static StandInServer.CommandsReceived sendAndReceive(Window window) throws Exception
    {
        int before = server.getCommandsReceived().size();
        send(window);
        waitFor("the commands at the stand-in", () -> server.getCommandsReceived().size() > before);
        List<StandInServer.CommandsReceived> list = server.getCommandsReceived();
        return list.get(list.size() - 1);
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
        return call(() -> table.getValue(row));
    }

    /**
     * Presses the window menu's Edit
     */
    public static void edit(Window window) throws Exception
    {
        AbstractButton edit = find(window, AbstractButton.class, b -> "Edit".equals(b.getText()) && b.isShowing());
        edt(edit::doClick);
    }

    /**
     * Presses the window menu's Save and accepts the dialog that follows; returns its text
     */
    public static String save(Window window) throws Exception
    {
        clickLater(find(window, AbstractButton.class, b -> "Save".equals(b.getText()) && b.isShowing()));
        return acceptDialog();
    }

    // ---------------------------------------------------------------------------------------------
    // Threads
    // ---------------------------------------------------------------------------------------------

    public static void edt(Runnable runnable) throws Exception
    {
        SwingUtilities.invokeAndWait(runnable);
    }

    public static <T> T call(Callable<T> callable) throws Exception
    {
        if (SwingUtilities.isEventDispatchThread()) return callable.call();
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                result.set(callable.call());
            }
            catch (Exception e)
            {
                error.set(e);
            }
        });
        if (error.get() != null) throw error.get();
        return result.get();
    }

    /**
     * Clicks later in the event thread: a click that opens a modal dialog does not block the test
     */
    public static void clickLater(AbstractButton button)
    {
        SwingUtilities.invokeLater(button::doClick);
    }

    public static void waitFor(String what, BooleanSupplier condition) throws Exception
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end)
        {
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }
}
