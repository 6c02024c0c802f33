package art.client.controllers;

import art.client.configuration.ConfigurationListenerHttp;
import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * HTTP listener: GET answers the model's devices to the read user, POST takes pushed devices from the write user
 */
public class ControllerListenerHttp
{
    private final ConfigurationListenerHttp configuration;

    private final HttpServer server;

    public ControllerListenerHttp(ConfigurationListenerHttp configuration) throws Exception
    {
        this.configuration = configuration;
        server = HttpServer.create(new InetSocketAddress(configuration.address, configuration.port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange)
    {
        try (exchange)
        {
            boolean write = "POST".equalsIgnoreCase(exchange.getRequestMethod());
            String expected = write ? configuration.writeUser + ":" + configuration.writePassword
                : configuration.readUser + ":" + configuration.readPassword;
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String given = authorization != null && authorization.startsWith("Basic ")
                ? new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8) : null;
            if (!expected.equals(given))
            {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            Object answer = write
                ? ControllerListener.notification(Serialization.deserialize(InteropParameters.class, exchange.getRequestBody()))
                : Shared.model.modelDevices.getDevicesList();
            byte[] body = Serialization.toString(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        catch (Exception e)
        {
        }
    }
}
