package art.library.interop.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.bollard.BollardStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The wire format between client and servers: a request, a device subclass and an error go through as
 * they were sent
 */
class SerializationTest
{
    @Test
    void deviceSubclassRoundTrip() throws Exception
    {
        Bollard bollard = new Bollard();
        bollard.information.identifier = "bollard-1";
        bollard.getDeviceStatus().status = BollardStatus.STATUS_ONLINE;
        bollard.getDeviceStatus().position = BollardStatus.POSITION_DOWN;
        InteropParameters parameters = new InteropParameters();
        parameters.addParameter(new InteropParameter("operation", "getApplication"));

        ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
        Object answer = Serialization.invoke("get", parameters, answering(new InteropResponse<>(new Device[] { bollard })),
            new DataOutputStream(requestBytes));

        // The server reads the request the client wrote
        Serialization.Request request = Serialization.receive(new DataInputStream(new ByteArrayInputStream(requestBytes.toByteArray())));
        assertEquals("get", request.method);
        assertEquals("getApplication", ((InteropParameters) request.parameter).getParameterValueString("operation"));

        // The client reads the device as its subclass, with its subclass's status
        Object received = ((InteropResponse<?>) answer).getValue()[0];
        Bollard copy = assertInstanceOf(Bollard.class, received);
        assertEquals(BollardStatus.POSITION_DOWN, copy.getDeviceStatus().position);
        assertTrue(Serialization.equals(bollard, copy));
    }

    @Test
    void errorRoundTrip() throws Exception
    {
        DataInputStream dis = answering(InteropResponse.error(new SecurityException("Invalid user or password")));
        SerializationException e = assertThrows(SerializationException.class,
            () -> Serialization.invoke("get", new InteropParameters(), dis, new DataOutputStream(new ByteArrayOutputStream())));
        assertEquals("Invalid user or password", e.getMessage());
        assertEquals(SecurityException.class.getName(), e.getRemoteClass());
    }

    // A connection whose server has written the answer
    private static DataInputStream answering(Object answer) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Serialization.answer(new DataOutputStream(bytes), answer);
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
