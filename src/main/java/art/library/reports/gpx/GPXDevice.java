package art.library.reports.gpx;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.List;

/**
 * GPX file (version 1.1) of the tracks of devices: one track per device, a point per state with the device's
 * position and the time of the state
 */
public class GPXDevice
{
    private final File file;
    private final String creator;
    private final StringBuilder tracks = new StringBuilder();

    public GPXDevice(File file, String creator)
    {
        this.file = file;
        this.creator = creator;
    }

    /** Adds the track of a device: its states, oldest first */
    public void newDevice(List<Device> ldevice)
    {
        if (ldevice == null || ldevice.isEmpty()) return;
        tracks.append("  <trk>\n    <name>").append(escape(ldevice.get(0).toString())).append("</name>\n    <trkseg>\n");
        for (Device device : ldevice)
        {
            DeviceInformation information = device.getDeviceInformation();
            if (information == null) continue;
            tracks.append("      <trkpt lat=\"").append(information.latitude).append("\" lon=\"").append(information.longitude).append("\">")
                  .append("<time>").append(Instant.ofEpochMilli(device.getLastTimestampUpdate())).append("</time></trkpt>\n");
        }
        tracks.append("    </trkseg>\n  </trk>\n");
    }

    /** Writes the file */
    public void save() throws IOException
    {
        String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"" + escape(creator) + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + tracks + "</gpx>\n";
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text)
    {
        if (text == null) return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
