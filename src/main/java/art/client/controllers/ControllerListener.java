package art.client.controllers;

import art.client.configuration.ConfigurationListener;
import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens where the servers push their notifications: the devices they send replace the model's copies
 */
public class ControllerListener extends Thread
{
    private final ServerSocket serverSocket;

    public ControllerListener(ConfigurationListener configuration) throws Exception
    {
        setName("Controller Listener");
        setDaemon(true);
        serverSocket = new ServerSocket(configuration.port, configuration.connections, InetAddress.getByName(configuration.address));
        start();
    }

    public int getPort()
    {
        return serverSocket.getLocalPort();
    }

    @Override
    public void run()
    {
        while (!serverSocket.isClosed())
        {
            try
            {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket), "Controller Listener connection").start();
            }
            catch (Exception e)
            {
            }
        }
    }

    private void serve(Socket socket)
    {
        try (Socket s = socket)
        {
            DataInputStream dis = new DataInputStream(s.getInputStream());
            DataOutputStream dos = new DataOutputStream(s.getOutputStream());
            Serialization.Request request;
            while ((request = Serialization.receive(dis)) != null)
                Serialization.answer(dos, notification(request.parameter));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Takes the devices that come as body content
     */
    static InteropResponse<?> notification(Object parameter)
    {
        if (!(parameter instanceof InteropParameters)) return InteropResponse.error("Parameters expected");
        Object[] values = new InteropResponse<>(((InteropParameters) parameter).getBodycontent()).getValue();
        for (Object value : values)
            if (value instanceof Device) Shared.model.modelDevices.setDevices(new Device[] { (Device) value });
        return new InteropResponse<>(values.length);
    }
}
