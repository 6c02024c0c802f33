/*
 * STAND-IN for the servers the ARTIC operator client talks to, so that the client runs and is tested
 * without them. It stands in for:
 *  - the ARTIC transactions server (login of the operators, permissions, the applications/servers of the
 *    system) and the ARTIC field servers, which command real devices (tunnel sensors and jet fans,
 *    bollards, barriers, ticket machines, meteo stations ...): each is a TCP port on 127.0.0.1 speaking
 *    the client's own protocol (art.library.interop.serialization.Serialization with InteropParameters
 *    in and InteropResponse out);
 *  - the OSM tile server that art.client.gis.osm.meta.MetaReaderTile asks (one line of JSON Tiles in,
 *    one line out): every tile is a plain blank image with its border and its coordinates.
 * It commands nothing: its state (users, applications, devices) lives in memory, loaded from
 * stubs/standin.json, and every answer is built from that state. Nothing is written back to the file.
 *
 * Run: java art.stub.StandInServer [data file]   (ports from the data file)
 * Tests: new StandInServer(file).start(port...) / stop(), port 0 for a free port.
 */
package art.stub;

import art.client.gis.osm.meta.Tile;
import art.client.gis.osm.meta.Tiles;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceActionResult;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.application.Application;
import art.library.model.devices.application.ApplicationInformation;
import art.library.model.devices.user.User;
import art.library.model.transactions.permissions.ListPermission;

import com.fasterxml.jackson.databind.JsonNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class StandInServer
{
    public static final String DEFAULT_DATA_FILE = "stubs/standin.json";

    public static final String TRANSACTIONS = "transactions";

    // ---------------------------------------------------------------------------------------------
    // Data file
    // ---------------------------------------------------------------------------------------------

    public static class Data
    {
        // Address the servers listen on
        public String address = "127.0.0.1";

        public List<UserData> users = new ArrayList<>();

        // Every permission feature the transactions server knows
        public ListPermission permissions = new ListPermission();

        public List<ServerData> servers = new ArrayList<>();

        public TilesData tiles = new TilesData();
    }

    public static class UserData
    {
        public String username = null;

        public String password = null;

        public User user = null;
    }

    /**
     * A server: its service, its port, its Application device and the devices it commands
     */
    public static class ServerData
    {
        public String serverServiceName = null;

        public int port = 0;

        public Application application = null;

        public List<Device> devices = new ArrayList<>();
    }

    public static class TilesData
    {
        public int port = 0;

        // Colour of the blank tiles, #RRGGBB
        public String color = "#F2EFE9";
    }

    /**
     * Commands received by a device server
     */
    public static class CommandsReceived
    {
        public long timestamp = 0;

        public String serverServiceName = null;

        public String identifier = null;

        public String username = null;

        public DeviceCommands commands = null;

        public DeviceActionResult[] results = null;
    }

    /**
     * A part of the stand-in: the operations of one part of the client, in a class of its own, with its
     * data in a file of its own beside the main data file (standin-NAME.json)
     */
    public interface Part
    {
        /** Loads the part's data; dir is the folder of the main data file */
        void load(StandInServer standIn, File dir) throws Exception;

        /** The answer to the operation, or null when the part does not serve it */
        Object handle(ServerData server, String operation, InteropParameters parameters) throws Exception;
    }

    // The parts, asked in this order for the operations the server itself does not serve
    private final List<Part> lpart = new ArrayList<>(List.of(
        new StandInDevices("standin-vms.json"),
        new StandInAlarms(),
        new StandInGost(),
        new StandInAccessProfiles(),
        new StandInApplications(),
        new StandInCustoms(),
        new StandInDevices("standin-traveltime.json"),
        new StandInLighting(),
        new StandInDevices("standin-pa.json"),
        new StandInSignalsBoards(),
        new StandInMap(),
        new StandInTools(),
        new StandInCctv(),
        new StandInAreaRTZ(),
        new StandInColors()));

    // ---------------------------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------------------------

    final Data data;

    final Object lock = new Object();

    private final List<CommandsReceived> lcommands = new ArrayList<>();

    private long lastTimestamp = 0;

    private final List<ServerSocket> lserverSocket = new ArrayList<>();

    private final Set<Socket> lsocket = ConcurrentHashMap.newKeySet();

    private final List<Thread> lacceptThread = new ArrayList<>();

    private final Map<String, Integer> mport = new HashMap<>();

    private int tilesPort = -1;

    private volatile boolean running = false;

    private final Map<String, byte[]> mblankTile = new ConcurrentHashMap<>();

    public StandInServer() throws Exception
    {
        this(new File(DEFAULT_DATA_FILE));
    }

    public StandInServer(File dataFile) throws Exception
    {
        data = (Data) Serialization.deserialize(Data.class, dataFile);
        long now = nextTimestamp();
        for (ServerData server : data.servers)
        {
            if (server.application != null) touch(server.application, now);
            for (Device device : server.devices) touch(device, now);
        }
        for (Part part : lpart) part.load(this, dataFile.getAbsoluteFile().getParentFile());
    }

    // ---------------------------------------------------------------------------------------------
    // Start / stop
    // ---------------------------------------------------------------------------------------------

    /**
     * Starts listening: ports[i] is the port of the i-th server of the data file and the port after them
     * is the tile server's; missing ports are taken from the data file, 0 is a free port. The
     * applications and devices are updated with the ports in use.
     */
    public void start(int... ports) throws IOException
    {
        synchronized (lock)
        {
            if (running) throw new IllegalStateException("Already started");
            running = true;
            InetAddress address = InetAddress.getByName(data.address);
            long now = nextTimestamp();
            try
            {
                for (int i = 0; i < data.servers.size(); i++)
                {
                    ServerData server = data.servers.get(i);
                    int port = (ports != null && i < ports.length) ? ports[i] : server.port;
                    ServerSocket serverSocket = new ServerSocket(port, 50, address);
                    lserverSocket.add(serverSocket);
                    server.port = serverSocket.getLocalPort();
                    mport.put(server.serverServiceName, server.port);
                    publishServer(server, now);
                    lacceptThread.add(startThread("StandIn " + server.serverServiceName, () -> accept(serverSocket, socket -> serveInterop(server, socket))));
                }
                int index = data.servers.size();
                int port = (ports != null && index < ports.length) ? ports[index] : data.tiles.port;
                ServerSocket tilesSocket = new ServerSocket(port, 50, address);
                lserverSocket.add(tilesSocket);
                tilesPort = tilesSocket.getLocalPort();
                data.tiles.port = tilesPort;
                lacceptThread.add(startThread("StandIn tiles", () -> accept(tilesSocket, this::serveTiles)));
            }
            catch (IOException e)
            {
                stop();
                throw e;
            }
        }
    }

    /**
     * Stops listening and closes every connection; the state is kept for a later start. When it returns
     * the ports are closed.
     */
    public void stop()
    {
        synchronized (lock)
        {
            running = false;
            for (ServerSocket serverSocket : lserverSocket) close(serverSocket);
            lserverSocket.clear();
            for (Socket socket : lsocket) close(socket);
            lsocket.clear();
            // A listening socket is released when the thread blocked in its accept has left it
            for (Thread thread : lacceptThread)
            {
                try
                {
                    thread.join(5000);
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            }
            lacceptThread.clear();
        }
    }

    public boolean isRunning()
    {
        return running;
    }

    /**
     * Port of the server of the service, -1 when there is none
     */
    public int getPort(String serverServiceName)
    {
        synchronized (lock)
        {
            return mport.getOrDefault(serverServiceName, -1);
        }
    }

    public int getTilesPort()
    {
        return tilesPort;
    }

    public String getAddress()
    {
        return data.address;
    }

    /**
     * Service names of the servers, in the order of the data file
     */
    public List<String> getServiceNames()
    {
        List<String> lname = new ArrayList<>();
        for (ServerData server : data.servers) lname.add(server.serverServiceName);
        return lname;
    }

    /**
     * Copy of the stored device (or application), null when there is none
     */
    public Device getDevice(String identifier)
    {
        synchronized (lock)
        {
            Device device = findDevice(identifier);
            return device == null ? null : Serialization.clone(device);
        }
    }

    /**
     * Copies of the applications and devices of every server, the parts' devices included
     */
    public List<Device> getDevices()
    {
        synchronized (lock)
        {
            List<Device> ldevice = new ArrayList<>();
            for (ServerData server : data.servers)
            {
                if (server.application != null) ldevice.add(Serialization.clone(server.application));
                for (Device device : server.devices) ldevice.add(Serialization.clone(device));
            }
            return ldevice;
        }
    }

    /**
     * The part of the class, for the tests that look at what it keeps
     */
    public <T extends Part> T getPart(Class<T> type)
    {
        for (Part part : lpart)
            if (type.isInstance(part)) return type.cast(part);
        return null;
    }

    /**
     * Copy of the commands received, oldest first
     */
    public List<CommandsReceived> getCommandsReceived()
    {
        synchronized (lock)
        {
            List<CommandsReceived> list = new ArrayList<>();
            for (CommandsReceived received : lcommands) list.add(Serialization.clone(received));
            return list;
        }
    }

    // Addresses of the server written into its application and its devices
    private void publishServer(ServerData server, long now)
    {
        if (server.application != null)
        {
            ApplicationInformation information = server.application.getDeviceInformation();
            information.serverServiceName = server.serverServiceName;
            setServer(information, server.port);
            touch(server.application, now);
        }
        for (Device device : server.devices)
        {
            setServer(device.getDeviceInformation(), server.port);
            touch(device, now);
        }
    }

    void setServer(DeviceInformation information, int port)
    {
        if (information == null) return;
        information.serverAddress = data.address;
        information.serverPort = port;
        information.serverAddressExternal = data.address;
        information.serverPortExternal = port;
    }

    // Adds a part's devices to the server of the service
    void addDevices(String serverServiceName, List<? extends Device> ldevice)
    {
        long now = nextTimestamp();
        for (ServerData server : data.servers)
        {
            if (!server.serverServiceName.equals(serverServiceName)) continue;
            for (Device device : ldevice) touch(device, now);
            server.devices.addAll(ldevice);
            return;
        }
        throw new IllegalArgumentException("No server " + serverServiceName + " for the devices");
    }

    // A strictly increasing timestamp, so that every change is newer than the previous one
    long nextTimestamp()
    {
        synchronized (lock)
        {
            lastTimestamp = Math.max(lastTimestamp + 1, System.currentTimeMillis());
            return lastTimestamp;
        }
    }

    static void touch(Device device, long timestamp)
    {
        device.lastTimestampUpdate = timestamp;
    }

    // ---------------------------------------------------------------------------------------------
    // Connections
    // ---------------------------------------------------------------------------------------------

    private interface Connection
    {
        void serve(Socket socket) throws Exception;
    }

    private Thread startThread(String name, Runnable runnable)
    {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private void accept(ServerSocket serverSocket, Connection connection)
    {
        while (running && !serverSocket.isClosed())
        {
            try
            {
                Socket socket = serverSocket.accept();
                lsocket.add(socket);
                startThread("StandIn connection " + socket.getPort(), () ->
                {
                    try
                    {
                        connection.serve(socket);
                    }
                    catch (SocketException | java.io.EOFException e)
                    {
                        // Connection closed
                    }
                    catch (Exception e)
                    {
                        if (running) e.printStackTrace();
                    }
                    finally
                    {
                        lsocket.remove(socket);
                        close(socket);
                    }
                });
            }
            catch (IOException e)
            {
                // Closed by stop()
            }
        }
    }

    // Invocations of a connection, until the client closes it
    private void serveInterop(ServerData server, Socket socket) throws Exception
    {
        DataInputStream dis = new DataInputStream(socket.getInputStream());
        DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
        while (running)
        {
            Serialization.Request request = Serialization.receive(dis);
            if (request == null) return;
            Serialization.answer(dos, handle(server, request));
        }
    }

    // One request of tiles: each tile gets a blank image of the requested size
    private void serveTiles(Socket socket) throws Exception
    {
        socket.setSoTimeout(30000);
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null) return;
        Tiles tiles = (Tiles) Serialization.deserialize(Tiles.class, line);
        for (Tile tile : tiles.ltiles) tile.data = getBlankTile(tiles.width, tiles.height, tiles.zoom + "/" + tile.X + "/" + tile.Y);
        OutputStream os = socket.getOutputStream();
        os.write((Serialization.toString(tiles) + "\n").getBytes(StandardCharsets.UTF_8));
        os.flush();
    }

    // A blank tile with its border and its coordinates (zoom/X/Y), so that panning and zooming show
    private byte[] getBlankTile(int width, int height, String coordinates) throws IOException
    {
        int w = width > 0 ? width : 256;
        int h = height > 0 ? height : 256;
        String key = w + "x" + h + " " + coordinates;
        byte[] png = mblankTile.get(key);
        if (png != null) return png;

        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(data.tiles.color));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.lightGray);
        g.drawRect(0, 0, w - 1, h - 1);
        g.drawString(coordinates, 6, 16);
        g.dispose();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(image, "png", baos);
        png = baos.toByteArray();
        mblankTile.put(key, png);
        return png;
    }

    private static void close(java.io.Closeable closeable)
    {
        try
        {
            closeable.close();
        }
        catch (Exception e)
        {
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Operations
    // ---------------------------------------------------------------------------------------------

    private Object handle(ServerData server, Serialization.Request request)
    {
        try
        {
            if (!(request.parameter instanceof InteropParameters)) throw new IllegalArgumentException("Parameters expected");
            InteropParameters parameters = (InteropParameters) request.parameter;
            String operation = parameters.getParameterValueString("operation");
            if (operation == null) throw new IllegalArgumentException("No operation");

            switch (operation)
            {
                case "login":
                    return login(server, parameters);
                case "getPermissions":
                    return getPermissions(server);
                case "getApplication":
                    return getApplication(server, parameters);
                case "sendCommands":
                    return sendCommands(server, parameters);
                case "setDevice":
                    return setDevice(server, parameters);
                case "addDevices":
                    return addDevices(server, parameters);
                default:
                    for (Part part : lpart)
                    {
                        Object answer = part.handle(server, operation, parameters);
                        if (answer != null) return answer;
                    }
                    throw new UnsupportedOperationException("Operation " + operation + " is not served by " + server.serverServiceName);
            }
        }
        catch (Exception e)
        {
            return InteropResponse.error(e);
        }
    }

    private static void requireTransactions(ServerData server, String operation)
    {
        if (!TRANSACTIONS.equals(server.serverServiceName))
            throw new UnsupportedOperationException("Operation " + operation + " is not served by " + server.serverServiceName);
    }

    // The user with its permissions; a wrong user or password is refused
    private Object login(ServerData server, InteropParameters parameters)
    {
        requireTransactions(server, "login");
        String username = parameters.getParameterValueString("username");
        String password = parameters.getParameterValueString("password");
        synchronized (lock)
        {
            for (UserData user : data.users)
            {
                if (user.username != null && user.username.equals(username))
                {
                    if (user.password == null || !user.password.equals(password)) break;
                    return new InteropResponse<>(new Object[] { Serialization.clone(user.user) });
                }
            }
        }
        throw new SecurityException("Invalid user or password");
    }

    private Object getPermissions(ServerData server)
    {
        requireTransactions(server, "getPermissions");
        synchronized (lock)
        {
            return new InteropResponse<>(new Object[] { Serialization.clone(data.permissions) });
        }
    }

    // Devices of the server changed after the timestamp; the transactions server also gives every
    // application of the system
    private Object getApplication(ServerData server, InteropParameters parameters)
    {
        String text = parameters.getParameterValueString("timestamp");
        long timestamp = (text == null || text.isBlank()) ? 0 : Long.parseLong(text.trim());
        List<Device> ldevice = new ArrayList<>();
        synchronized (lock)
        {
            if (TRANSACTIONS.equals(server.serverServiceName))
            {
                for (ServerData other : data.servers)
                    if (other.application != null) ldevice.add(other.application);
            }
            else if (server.application != null) ldevice.add(server.application);
            ldevice.addAll(server.devices);

            List<Device> result = new ArrayList<>();
            for (Device device : ldevice)
                if (device.getLastTimestampUpdate() > timestamp) result.add(device);
            // Copies, so the answer is written outside the lock
            return new InteropResponse<>(Serialization.clone(result.toArray(new Device[0])));
        }
    }

    // Records the commands and answers one result per command they hold
    private Object sendCommands(ServerData server, InteropParameters parameters)
    {
        Object body = parameters.getBodycontent();
        if (!(body instanceof DeviceCommands)) throw new IllegalArgumentException("Commands expected");
        DeviceCommands commands = (DeviceCommands) body;
        String identifier = commands.deviceIdentifier != null ? commands.deviceIdentifier : parameters.getParameterValueString("identifier");

        synchronized (lock)
        {
            Device device = findDevice(server, identifier);
            if (device == null) throw new IllegalArgumentException("Unknown device " + identifier);

            List<DeviceActionResult> lresult = new ArrayList<>();
            for (String command : describeCommands(commands))
            {
                DeviceActionResult result = new DeviceActionResult();
                result.resultCode = DeviceActionResult.RESULT_OK;
                result.resultMessage = device.getIdentifier() + ": " + command;
                lresult.add(result);
            }
            if (lresult.isEmpty())
            {
                DeviceActionResult result = new DeviceActionResult();
                result.resultCode = DeviceActionResult.RESULT_ERROR;
                result.resultMessage = device.getIdentifier() + ": no command";
                lresult.add(result);
            }

            CommandsReceived received = new CommandsReceived();
            received.timestamp = nextTimestamp();
            received.serverServiceName = server.serverServiceName;
            received.identifier = device.getIdentifier();
            received.username = parameters.getParameterValueString("username");
            received.commands = commands;
            received.results = lresult.toArray(new DeviceActionResult[0]);
            lcommands.add(received);

            return new InteropResponse<>(Serialization.clone(received.results));
        }
    }

    /**
     * The commands held by the commands object: every non-null part with values (or with nothing
     * inside, a command without arguments), as "path: name=value ...", in field order
     */
    static List<String> describeCommands(DeviceCommands commands)
    {
        List<String> lcommand = new ArrayList<>();
        JsonNode root = Serialization.getMapper().valueToTree(commands);
        describe("", root, lcommand, true);
        return lcommand;
    }

    private static void describe(String path, JsonNode node, List<String> lcommand, boolean root)
    {
        StringBuilder values = new StringBuilder();
        List<String> lchild = new ArrayList<>();
        List<JsonNode> lchildNode = new ArrayList<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext();)
        {
            Map.Entry<String, JsonNode> field = it.next();
            String name = field.getKey();
            JsonNode value = field.getValue();
            if (name.equals("@class") || name.equals("deviceIdentifier") || value.isNull()) continue;
            if (value.isObject())
            {
                lchild.add(name);
                lchildNode.add(value);
            }
            else if (root)
            {
                // A value directly in the commands is a command by itself
                lcommand.add(name + "=" + text(value));
            }
            else
            {
                if (values.length() > 0) values.append(' ');
                values.append(name).append('=').append(text(value));
            }
        }
        if (!root && (values.length() > 0 || lchild.isEmpty())) lcommand.add(path + (values.length() > 0 ? ": " + values : ""));
        for (int i = 0; i < lchild.size(); i++)
            describe(path.isEmpty() ? lchild.get(i) : path + "." + lchild.get(i), lchildNode.get(i), lcommand, false);
    }

    private static String text(JsonNode value)
    {
        // Typed values are written [class, value]
        if (value.isArray() && value.size() == 2 && value.get(0).isTextual() && value.get(0).asText().matches("[\\w.$\\[;]+")) return text(value.get(1));
        return value.isValueNode() ? value.asText() : value.toString();
    }

    // Stores the information and configuration of the device sent
    private Object setDevice(ServerData server, InteropParameters parameters)
    {
        Object body = parameters.getBodycontent();
        if (!(body instanceof Device)) throw new IllegalArgumentException("Device expected");
        Device sent = (Device) body;
        String identifier = sent.getIdentifier() != null ? sent.getIdentifier() : parameters.getParameterValueString("identifier");

        synchronized (lock)
        {
            Device device = findDevice(server, identifier);
            if (device == null) throw new IllegalArgumentException("Unknown device " + identifier);
            if (device.getClass() != sent.getClass())
                throw new IllegalArgumentException("Device " + identifier + " is a " + device.getClass().getSimpleName() + ", not a " + sent.getClass().getSimpleName());

            long now = nextTimestamp();
            if (sent.information != null)
            {
                device.information = sent.information;
                device.information.identifier = identifier;
                setServer(device.information, server.port);
                device.lastTimestampInformationUpdate = now;
            }
            if (sent.configuration != null)
            {
                device.configuration = sent.configuration;
                device.lastTimestampConfigurationUpdate = now;
            }
            touch(device, now);
            return new InteropResponse<>(Boolean.TRUE);
        }
    }

    // Adds the devices to the server, or replaces the ones with the same identifier
    private Object addDevices(ServerData server, InteropParameters parameters)
    {
        Object body = parameters.getBodycontent();
        if (!(body instanceof Device[])) throw new IllegalArgumentException("Devices expected");
        synchronized (lock)
        {
            long now = nextTimestamp();
            for (Device device : (Device[]) body)
            {
                if (device == null || device.getIdentifier() == null) continue;
                setServer(device.getDeviceInformation(), server.port);
                touch(device, now);
                Device old = findDevice(server, device.getIdentifier());
                if (old != null && old != server.application) server.devices.set(server.devices.indexOf(old), device);
                else if (old == null) server.devices.add(device);
            }
            return new InteropResponse<>(Boolean.TRUE);
        }
    }

    Device findDevice(ServerData server, String identifier)
    {
        if (identifier == null) return null;
        if (server.application != null && identifier.equals(server.application.getIdentifier())) return server.application;
        for (Device device : server.devices)
            if (identifier.equals(device.getIdentifier())) return device;
        return null;
    }

    Device findDevice(String identifier)
    {
        for (ServerData server : data.servers)
        {
            Device device = findDevice(server, identifier);
            if (device != null) return device;
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Main
    // ---------------------------------------------------------------------------------------------

    public static void main(String[] args) throws Exception
    {
        File file = new File(args.length > 0 ? args[0] : DEFAULT_DATA_FILE);
        StandInServer server = new StandInServer(file);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));

        for (String service : server.getServiceNames())
            System.out.println("Stand-in " + service + " server on " + server.getAddress() + ":" + server.getPort(service));
        System.out.println("Stand-in tile server on " + server.getAddress() + ":" + server.getTilesPort());

        synchronized (StandInServer.class)
        {
            while (server.isRunning()) StandInServer.class.wait(1000);
        }
    }
}
