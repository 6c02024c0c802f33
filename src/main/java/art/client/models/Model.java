package art.client.models;

import art.client.controllers.ControllerAlarms;
import art.client.controllers.ControllerListener;
import art.client.controllers.ControllerListenerHttp;
import art.client.controllers.ControllerProcedures;
import art.client.controllers.ControllerServer;
import art.client.controllers.ControllerVersion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client's model: its controllers (one per server) and its sub-models
 */
public class Model
{
    public final List<ControllerServer> lcontroller = new CopyOnWriteArrayList<>();

    public ControllerVersion controllerVersion = null;

    public ControllerListener controllerListener = null;

    public ControllerListenerHttp controllerListenerHttp = null;

    // The manual scheduled procedures, polled by one thread for the whole program (started by the first model)
    public ControllerProcedures controllerProcedures = newControllerProcedures();

    // Polls the alarms; Client starts it
    public ControllerAlarms controllerAlarms = new ControllerAlarms();

    public final ModelAlarms modelAlarms = new ModelAlarms();

    public final ModelDevices modelDevices = new ModelDevices();

    public final ModelOsm modelOsm = new ModelOsm();

    public final ModelGUI modelGui = new ModelGUI();

    public ModelSession currentSession = null;

    private static ControllerProcedures newControllerProcedures()
    {
        ControllerProcedures controller = ControllerProcedures.getSingletonControllerProcedures();
        return controller.getState() == Thread.State.NEW ? controller : null;
    }

    /**
     * The controller of the given class, or null
     */
    public ControllerServer getController(String className)
    {
        for (ControllerServer controller : lcontroller)
            if (controller.getClass().getName().equals(className)) return controller;
        return null;
    }

    /**
     * The controller of the server at address:port (internal or external), or null
     */
    public ControllerServer getController(String address, int port)
    {
        for (ControllerServer controller : lcontroller)
            if (controller.isThis(address, port)) return controller;
        return null;
    }
}
