package art.client.GUI.components.devices.window.pa.actions;

/**
 * Holds one audio chunk and the milliseconds spent capturing it.
 */
public class Message {
    public byte[] stream = null;
    public long milliseconds = 0;
}
