package art.client;

import art.client.GUI.components.window.GuiManager;
import art.client.configuration.Configuration;
import art.client.configuration.ConfigurationServer;
import art.client.controllers.ControllerListener;
import art.client.controllers.ControllerListenerHttp;
import art.client.controllers.ControllerServer;
import art.client.controllers.ControllerVersion;
import art.client.gis.osm.meta.MetaReaderTile;
import art.client.gis.osm.meta.TileServer;
import art.client.models.Model;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatDialog;
import art.library.interop.serialization.Serialization;
import art.library.osm.OSM;
import art.library.utils.ArticProcesses;
import art.library.utils.licence.Licence;
import art.library.utils.resources.Resources;
import art.library.vmsboard.VmsBoard;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;

public class Client
{
    private static String username = null;

    private static String password = null;

    /**
     * Entry point. Starts the client without a session when "-nologin" is given, otherwise the
     * {@link #startClientWithSession(String[])} method is used.
     *
     *
     * @param args The arguments
     * @throws IOException Launch IOException
     */
    public static void main(String[] args) throws IOException
    {
        if (Shared.existParameter(args, "-nologin")) startClientWithoutSession(args);
        else startClientWithSession(args);
    }

    public static void startClientWithoutSession(String[] args)
    {
        try
        {
            Shared.setApplicationCode("rDhQASXjDjFsMRegLZsYnRde");

            System.out.println("Initialising");
            initialize();

            System.out.println("Version");
            showVersion();

            System.out.println("Is the client already running?");
            checkIfClientIsAlreadyRunning();

            System.out.println("Checking auto login");
            checkAutologin(args);

            System.out.println("Checking OSM");
            initialiseTileServersOSM();

            System.out.println("Initialising controllers");
            initialiseControllers();

            System.out.println("Initialising listener");
            initializeListeners();

        } catch (Exception e)
        {
            e.printStackTrace();

            // Initialise GUI
            FlatGUI.initialise();

            StringWriter sw = new StringWriter();

            e.printStackTrace(new PrintWriter(sw));

            FlatDialog.showDialog(null, Shared.getMessage("Error"), e, true,
                (byte) 3);
            System.exit(0);
        }
    }

    public static void startClientWithSession(String[] args)
    {
        try
        {
            Shared.setApplicationCode("rDhQASXjDjFsMRegLZsYnRde");

            System.out.println("Initialising");
            initialize();

            System.out.println("Version");
            showVersion();

            System.out.println("Is the client already running?");
            checkIfClientIsAlreadyRunning();

            System.out.println("Checking auto login");
            checkAutologin(args);

            System.out.println("Checking OSM");
            initialiseTileServersOSM();

            System.out.println("Initialising controllers");
            initialiseControllers();

            System.out.println("Initialising listener");
            initializeListeners();

            doLogin();

        } catch (Exception e)
        {
            e.printStackTrace();

            // Initialise GUI
            FlatGUI.initialise();

            StringWriter sw = new StringWriter();

            e.printStackTrace(new PrintWriter(sw));

            FlatDialog.showDialog(null, Shared.getMessage("Error"), e, true,
                (byte) 3);
            System.exit(0);
        }
    }

    private static void initialize() throws Exception
    {
        // Load the external configuration, or the bundled one when there is none
        if (new File("art.client.json").exists())
            Shared.configuration = (Configuration) Serialization.deserialize(Configuration.class,
                new File("art.client.json"));
        else
            Shared.configuration = (Configuration) Serialization.deserialize(Configuration.class,
                Resources.getResourceStream("data/art.client.json"));

        Shared.configuration.graphics.initialise();

        Shared.setApplicationName(Shared.configuration.general.applicationName);

        // Initialise the GUI framework with the configured language
        FlatGUI.initialise(Shared.configuration.general.language);

        // Initialise VMS board
        VmsBoard.initialise();

        // Initialise Client's Model
        Shared.model = new Model();

        // Initialise OSM
        OSM.tileSize = 256;
        OSM.tileCache = 256;
        OSM.initialise();
    }

    /**
     * <title>showVersion</title>
     * <description>Write the version number</description>
     */
    private static void showVersion()
    {
        Shared.printVersion(Shared.getApplicationName(), "version.properties");
        Shared.printVersion("art.library.adf", "adf.version.properties");
        Shared.printVersion("art.library.andigo", "andigo.version.properties");
        Shared.printVersion("art.library.flatgui", "flatgui.version.properties");
        Shared.printVersion("art.library.interop", "interop.version.properties");
        Shared.printVersion("art.library.model", "model.version.properties");
        Shared.printVersion("art.library.net", "net.version.properties");
        Shared.printVersion("art.library.osm", "osm.version.properties");
        Shared.printVersion("art.library.persistence", "persistence.version.properties");
        Shared.printVersion("art.library.server", "server.version.properties");
        Shared.printVersion("art.library.utils", "utils.version.properties");
        System.out.println("");

        // Instantiate and start the version controller
        Shared.model.controllerVersion = new ControllerVersion(Shared.configuration.lmirror);
        Shared.model.controllerVersion.start();
    }

    /**
     * If the client already opened, forces a close operation.
     */
    private static void checkIfClientIsAlreadyRunning()
    {
        // Check if the client are running before start
        if (ArticSwingUtils.OS.OPERATING_SYSTEM.MAC.isCurrentOS())
        {
            if (ArticProcesses.getTotalProcesses(Shared.configuration.general.executableNameMac) > 1)
            {
                FlatDialog.showDialog(null, Shared.getMessage("Information"), Shared
                    .getMessage("Process %1 already opened").replace("%1",
                        Shared.configuration.general.executableNameMac), true,
                    (byte) 3);

                System.exit(0);
            }
        } else if (ArticSwingUtils.OS.OPERATING_SYSTEM.LINUX.isCurrentOS())
        {
            if (ArticProcesses.getTotalProcesses(Shared.configuration.general.executableNameLinux) > 1)
            {
                FlatDialog.showDialog(null, Shared.getMessage("Information"), Shared
                    .getMessage("Process %1 already opened").replace("%1",
                        Shared.configuration.general.executableNameLinux), true,
                    (byte) 3);

                System.exit(0);
            }
        } else if (ArticProcesses.getTotalProcesses(Shared.configuration.general.executableName) > 1)
        {
            FlatDialog.showDialog(null, Shared.getMessage("Information"),
                Shared.getMessage("Process %1 already opened").replace("%1",
                    Shared.configuration.general.executableName),
                true, (byte) 3);

            System.exit(0);
        }
    }

    private static void checkAutologin(String[] args)
    {
        if (Shared.existParameter(args, "--autologin"))
        {
            username = Shared.getParameter(args, "--user");
            password = Shared.getParameter(args, "--password");
        }
    }

    /**
     *
     * Initialise all Tiles server from Open Streetmap services.
     *
     * @throws Exception An Exception can be thrown.
     */
    private static void initialiseTileServersOSM() throws Exception
    {
        for (TileServer tileServer : Shared.configuration.ltiles)
        {
            MetaReaderTile metaReaderTile = new MetaReaderTile(tileServer);
            
            Shared.model.modelOsm.getListTileServers().add(tileServer);
            Shared.model.modelOsm.getListMetaReaderTile().add(metaReaderTile);
        }
    }

    /**
     * Instantiate all listed controllers on the configuration file.
     *
     * @throws Exception When controller does not initialize
     */
    private static void initialiseControllers() throws Exception
    {
        for (ConfigurationServer configurationServer : Shared.configuration.lserver)
        {
            Class<?> clazz = Class.forName(configurationServer.controllerClassName);

            Constructor<?> ctor = clazz.getConstructor(ConfigurationServer.class);

            Object object = ctor.newInstance(configurationServer);
            Shared.model.lcontroller.add((ControllerServer) object);
        }

        if (Shared.model.controllerAlarms != null) Shared.model.controllerAlarms.start();

        if (Shared.model.controllerProcedures != null) Shared.model.controllerProcedures.start();
    }

    private static void initializeListeners() throws Exception
    {
        /*
         * Initialize listener controller
         */
        Shared.model.controllerListener = new ControllerListener(Shared.configuration.listener);

        /*
         * The HTTP listener is optional; when configured, its credentials are decrypted before use.
         */
        if (Shared.configuration.listenerHttp != null)
        {
            // Initialise listener
            Shared.configuration.listenerHttp.readUser = Licence
                .decrypt(Shared.configuration.listenerHttp.readUser);
            Shared.configuration.listenerHttp.readPassword = Licence
                .decrypt(Shared.configuration.listenerHttp.readPassword);

            Shared.configuration.listenerHttp.writeUser = Licence
                .decrypt(Shared.configuration.listenerHttp.writeUser);
            Shared.configuration.listenerHttp.writePassword = Licence
                .decrypt(Shared.configuration.listenerHttp.writePassword);

            // Instance the controller
            Shared.model.controllerListenerHttp = new ControllerListenerHttp(
                Shared.configuration.listenerHttp);
        }

        System.out.println("Initialized Listeners");
    }

    private static void doLogin()
    {
        try
        {
            // Try login
            ModelSession.login(username, password);
        } catch (Exception e)
        {
            // If the auto login fails, show login window
            GuiManager.newLoginWindow();
        }
    }

}
