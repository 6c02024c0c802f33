package art.library.reports.gpx;

import static org.junit.jupiter.api.Assertions.*;

import art.library.model.devices.Device;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.bollard.BollardInformation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The GPX export: a track per device, a point per state with its position and time, names escaped
 */
class GPXDeviceTest
{
    @TempDir
    Path folder;

    @Test
    void eachDeviceIsATrackOfItsStates() throws Exception
    {
        File file = folder.resolve("tracks.gpx").toFile();
        GPXDevice gpx = new GPXDevice(file, "art.client");
        gpx.newDevice(List.of(state("Bollard <Plaza> & Mayor", 40.4155, -3.7074, 0), state("Bollard <Plaza> & Mayor", 40.4156, -3.7075, 60000)));
        gpx.newDevice(List.of(state("Bollard Calle Mayor", 40.4150, -3.7100, 1000)));
        gpx.newDevice(List.of());
        gpx.save();

        String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("<?xml"));
        assertTrue(text.contains("<gpx version=\"1.1\" creator=\"art.client\""));
        assertEquals(2, text.split("<trk>", -1).length - 1);
        assertTrue(text.contains("<name>Bollard &lt;Plaza&gt; &amp; Mayor</name>"));
        assertTrue(text.contains("<trkpt lat=\"40.4155\" lon=\"-3.7074\"><time>1970-01-01T00:00:00Z</time></trkpt>"));
        assertTrue(text.contains("<trkpt lat=\"40.4156\" lon=\"-3.7075\"><time>1970-01-01T00:01:00Z</time></trkpt>"));
        assertTrue(text.trim().endsWith("</gpx>"));
    }

    private static Device state(String name, double latitude, double longitude, long timestamp)
    {
        Bollard bollard = new Bollard();
        BollardInformation information = new BollardInformation();
        information.name = name;
        information.latitude = latitude;
        information.longitude = longitude;
        bollard.information = information;
        bollard.lastTimestampUpdate = timestamp;
        return bollard;
    }
}
