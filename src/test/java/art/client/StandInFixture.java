package art.client;

import art.client.GUI.components.window.login.LoginWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.configuration.Configuration;
import art.client.configuration.ConfigurationServer;
import art.client.controllers.ControllerServer;
import art.client.gis.osm.meta.TileServer;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTextField;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.utils.resources.Resources;
import art.stub.StandInServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Shared setup of the tests that start the client: the stand-in server on free loopback ports, the
 * art.client.json of the working directory pointing at it, the client's start, and the cleanup of what a
 * start leaves in the JVM (windows, controllers), since every test class runs in the same JVM.
 * <p>
 * Use: {@code fixture = StandInFixture.start(); MapWindow window = fixture.startClientLoggedIn();} and
 * {@code fixture.close()} after each test. Its static helpers (waits, the event thread, the search of
 * components and windows) serve every test of the client, the device window tests included.
 */
public class StandInFixture implements AutoCloseable
{
    public static final String USER = "operator";

    public static final String PASSWORD = "operator";

    // Longest wait of a condition, milliseconds
    public static final long TIMEOUT = 30000;

    public static final File CONFIGURATION_FILE = new File("art.client.json");

    public final StandInServer standIn;

    // Port of each server of the data file, then the tile server's
    private final int[] ports;

    private StandInFixture() throws Exception
    {
        standIn = new StandInServer(dataFile());
        ports = new int[standIn.getServiceNames().size() + 1];
    }

    /**
     * Starts the stand-in on free ports and writes art.client.json into the working directory
     */
    public static StandInFixture start() throws Exception
    {
        closeClient();
        StandInFixture fixture = new StandInFixture();
        fixture.standIn.start(fixture.ports);
        List<String> lservice = fixture.standIn.getServiceNames();
        for (int i = 0; i < lservice.size(); i++) fixture.ports[i] = fixture.standIn.getPort(lservice.get(i));
        fixture.ports[lservice.size()] = fixture.standIn.getTilesPort();
        writeConfiguration(configuration(fixture.standIn));
        return fixture;
    }

    public static File dataFile()
    {
        return new File(System.getProperty("standin.data", "../../stubs/standin.json"));
    }

    /**
     * The bundled configuration with the servers and tiles at the stand-in's ports, polling every second
     */
    public static Configuration configuration(StandInServer standIn) throws Exception
    {
        Configuration configuration = (Configuration) Serialization.deserialize(Configuration.class,
            Resources.getResourceStream("data/art.client.json"));
        configuration.lserver.clear();
        for (String service : standIn.getServiceNames())
        {
            ConfigurationServer server = new ConfigurationServer();
            server.identifier = service;
            server.name = service;
            server.serverServiceName = service;
            server.controllerClassName = StandInServer.TRANSACTIONS.equals(service)
                ? "art.client.controllers.ControllerTransactions" : "art.client.controllers.ControllerDevice";
            server.address = server.addressExternal = standIn.getAddress();
            server.port = server.portExternal = standIn.getPort(service);
            server.timeout = 5000;
            server.polling = 1;
            configuration.lserver.add(server);
        }
        for (TileServer tiles : configuration.ltiles)
        {
            tiles.address = tiles.addressExternal = standIn.getAddress();
            tiles.port = tiles.portExternal = standIn.getTilesPort();
        }
        configuration.listener.port = 0;
        return configuration;
    }

    public static void writeConfiguration(Configuration configuration) throws Exception
    {
        Serialization.serialize(configuration, CONFIGURATION_FILE);
    }

    /**
     * Stops the stand-in; the client loses its servers
     */
    public void stopStandIn()
    {
        standIn.stop();
    }

    /**
     * Starts the stand-in again on the ports it had
     */
    public void restartStandIn() throws Exception
    {
        standIn.start(ports);
    }

    /**
     * Starts the client with --autologin and waits for its main window
     */
    public MapWindow startClientLoggedIn() throws Exception
    {
        Client.main(new String[] { "--autologin", "--user", USER, "--password", PASSWORD });
        return waitForWindow(MapWindow.class);
    }

    /**
     * The devices of the stand-in's data files (applications and the parts' devices included), by simple
     * class name
     */
    public static Map<String, TreeSet<String>> servedDevicesByType() throws Exception
    {
        Map<String, TreeSet<String>> mtype = new TreeMap<>();
        for (Device device : new StandInServer(dataFile()).getDevices())
            mtype.computeIfAbsent(device.getClass().getSimpleName(), k -> new TreeSet<>()).add(device.getIdentifier());
        return mtype;
    }

    /**
     * The devices that the main window's device tree shows, by the name of their type node
     */
    public static Map<String, List<Device>> devicesInTree(MapWindow window) throws Exception
    {
        return onEdt(() -> {
            Map<String, List<Device>> mtype = new TreeMap<>();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) window.panelTreeDevices.treeFilter.tree.getModel().getRoot();
            for (Object type : Collections.list(root.children()))
            {
                List<Device> ldevice = new ArrayList<>();
                for (Object leaf : Collections.list(((DefaultMutableTreeNode) type).children()))
                    ldevice.add((Device) ((DefaultMutableTreeNode) leaf).getUserObject());
                mtype.put(String.valueOf(((DefaultMutableTreeNode) type).getUserObject()), ldevice);
            }
            return mtype;
        });
    }

    public static List<Device> devicesInTreeList(MapWindow window) throws Exception
    {
        List<Device> ldevice = new ArrayList<>();
        devicesInTree(window).values().forEach(ldevice::addAll);
        return ldevice;
    }

    /**
     * Types user and password into the login window and presses its Login button
     */
    public static void login(LoginWindow window, String user, String password) throws Exception
    {
        onEdt(() -> {
            find(window, FlatTextField.class, field -> true).setText(user);
            find(window, JPasswordField.class, field -> true).setText(password);
            find(window, FlatButton.class, button -> true).doClick();
            return null;
        });
    }

    /**
     * The message the login window shows under its button
     */
    public static String loginMessage(LoginWindow window) throws Exception
    {
        return onEdt(() -> {
            List<FlatLabel> llabel = findAll(window, FlatLabel.class, label -> true);
            return llabel.get(llabel.size() - 1).getText();
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Components and windows
    // ---------------------------------------------------------------------------------------------

    /**
     * The components of the type that pass the test, the container included, in the order of its tree
     */
    public static <T extends Component> List<T> findAll(Container container, Class<T> type, Predicate<T> predicate) throws Exception
    {
        return onEdt(() -> {
            List<T> list = new ArrayList<>();
            collect(container, type, predicate, list);
            return list;
        });
    }

    private static <T extends Component> void collect(Component component, Class<T> type, Predicate<T> predicate, List<T> list)
    {
        if (type.isInstance(component) && predicate.test(type.cast(component))) list.add(type.cast(component));
        if (component instanceof Container)
            for (Component child : ((Container) component).getComponents()) collect(child, type, predicate, list);
    }

    /**
     * The first component of the type that passes the test; fails when there is none
     */
    public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> predicate) throws Exception
    {
        List<T> list = findAll(container, type, predicate);
        if (list.isEmpty()) throw new AssertionError("No " + type.getSimpleName() + " found in " + container.getName());
        return list.get(0);
    }

    /**
     * The shown windows of the type that pass the test
     */
    public static <T extends Window> List<T> windows(Class<T> type, Predicate<T> predicate) throws Exception
    {
        return onEdt(() -> Arrays.stream(Window.getWindows())
            .filter(window -> type.isInstance(window) && window.isShowing())
            .map(type::cast).filter(predicate).collect(Collectors.toList()));
    }

    public static <T extends Window> T findWindow(Class<T> type) throws Exception
    {
        return windows(type, window -> true).stream().findFirst().orElse(null);
    }

    public static <T extends Window> T waitForWindow(Class<T> type) throws Exception
    {
        return waitForWindow(type, window -> true);
    }

    /**
     * The shown window of the type that passes the test, once there is one
     */
    public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> predicate) throws Exception
    {
        AtomicReference<T> found = new AtomicReference<>();
        waitUntil(type.getSimpleName() + " shown", () -> {
            found.set(windows(type, predicate).stream().findFirst().orElse(null));
            return found.get() != null;
        });
        return found.get();
    }

    // ---------------------------------------------------------------------------------------------
    // Waits and the event thread
    // ---------------------------------------------------------------------------------------------

    /**
     * A condition to wait for; what it throws fails the wait
     */
    public interface Condition
    {
        boolean holds() throws Exception;
    }

    /**
     * Polls the condition until it holds; fails after TIMEOUT
     */
    public static void waitUntil(String what, Condition condition) throws Exception
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.holds())
        {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting: " + what);
            Thread.sleep(100);
        }
    }

    public static void edt(Runnable runnable) throws Exception
    {
        SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * The result of the callable, called in the event thread
     */
    public static <T> T onEdt(Callable<T> callable) throws Exception
    {
        if (SwingUtilities.isEventDispatchThread()) return callable.call();
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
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

    // ---------------------------------------------------------------------------------------------
    // Cleanup
    // ---------------------------------------------------------------------------------------------

    /**
     * Closes what the client left (see closeClient), stops the stand-in and deletes art.client.json
     */
    @Override
    public void close() throws Exception
    {
        List<ControllerServer> lcontroller = shutdownControllers();
        standIn.stop();
        joinControllers(lcontroller);
        closeClient();
        CONFIGURATION_FILE.delete();
    }

    /**
     * Leaves the JVM ready for another start of the client: its windows disposed (never closed: the main
     * window exits on close), its controller threads ended, and no credentials kept from an --autologin
     */
    public static void closeClient() throws Exception
    {
        joinControllers(shutdownControllers());
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) window.dispose();
        });
        for (String name : new String[] { "username", "password" })
        {
            Field field = Client.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    // The controllers have no stop of their own: their loop ends when "shutdown" is set
    private static List<ControllerServer> shutdownControllers() throws Exception
    {
        if (Shared.model == null) return List.of();
        List<ControllerServer> lcontroller = new ArrayList<>(Shared.model.lcontroller);
        Field shutdown = ControllerServer.class.getDeclaredField("shutdown");
        shutdown.setAccessible(true);
        for (ControllerServer controller : lcontroller)
        {
            shutdown.setBoolean(controller, true);
            controller.interrupt();
        }
        return lcontroller;
    }

    private static void joinControllers(List<ControllerServer> lcontroller) throws InterruptedException
    {
        for (ControllerServer controller : lcontroller) controller.join(10000);
    }
}
