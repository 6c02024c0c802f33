package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceActionResult;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraStatus;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationPreset;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationTour;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationTourPreset;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.cctv.camera.types.CameraSnapshot;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.MuraConfiguration;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource;
import art.stub.StandInServer.ServerData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stands in for a CCTV server that drives one PTZ camera and one video wall: the camera's moves, presets, tours
 * and snapshots (plain images); the wall's images, layouts, windows and sources. Data: standin-cctv.json
 */
public class StandInCctv implements StandInServer.Part
{
    public static class Data
    {
        // The CCTV server, with its camera and its video wall, added to the servers of the stand-in
        public ServerData cctv = null;

        // Images of the video wall, by name
        public Map<String, byte[]> images = new TreeMap<>();
    }

    private StandInServer standIn;

    private Data data;

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-cctv.json"));
        if (data.cctv != null) standIn.data.servers.add(data.cctv);
    }

    @Override
    public Object handle(ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        if (server != data.cctv) return null;
        synchronized (standIn.lock)
        {
            Object answer = "camera".equals(parameters.getParameterValueString("service"))
                ? camera((Camera) find(Camera.class), operation, parameters)
                : mura((Mura) find(Mura.class), operation, parameters);
            return answer == null ? null : new InteropResponse<>(Serialization.clone(answer));
        }
    }

    private Device find(Class<? extends Device> type)
    {
        return data.cctv.devices.stream().filter(type::isInstance).findFirst().orElseThrow();
    }

    private static int integer(InteropParameters parameters, String name)
    {
        String value = parameters.getParameterValueString(name);
        return value == null || value.isEmpty() || value.equals("null") ? 0 : Integer.parseInt(value);
    }

    // ---------------------------------------------------------------------------------------------
    // Camera: its status follows the moves; presets and tours are its configuration
    // ---------------------------------------------------------------------------------------------

    private Object camera(Camera camera, String operation, InteropParameters parameters) throws Exception
    {
        CameraStatus status = camera.getDeviceStatus();
        List<CameraConfigurationPreset> lpreset = camera.getDeviceConfiguration().lpreset;
        List<CameraConfigurationTour> ltour = camera.getDeviceConfiguration().ltour;
        String preset = parameters.getParameterValueString("preset");
        String tour = parameters.getParameterValueString("tour");
        Object answer = Boolean.TRUE;
        switch (operation)
        {
            case "continousMove":
                status.pan += integer(parameters, "x");
                status.tilt += integer(parameters, "y");
                status.zoom += integer(parameters, "z");
                status.moving = true;
                status.preset = null;
                break;
            case "continousFocus":
                status.focus += integer(parameters, "focus");
                break;
            case "stopMove":
                status.moving = false;
                break;
            case "setHomePosition":
                status.pan = status.tilt = status.zoom = 0;
                break;
            case "move180":
                status.pan = (status.pan + 180) % 360;
                break;
            case "gotoPreset":
                answer = lpreset.stream().anyMatch(p -> p.name.equals(preset));
                if ((Boolean) answer) status.preset = preset;
                break;
            case "gotoTour":
                answer = ltour.stream().anyMatch(t -> t.name.equals(tour));
                if ((Boolean) answer) status.tour = tour;
                break;
            case "addPreset":
                lpreset.removeIf(p -> p.name.equals(preset));
                CameraConfigurationPreset added = new CameraConfigurationPreset();
                added.name = preset;
                lpreset.add(added);
                break;
            case "removePreset":
                answer = lpreset.removeIf(p -> p.name.equals(preset));
                break;
            case "addTour":
                CameraConfigurationTour newTour = new CameraConfigurationTour();
                newTour.name = tour;
                String[] lname = parameters.getParameterValueString("presets").split(",");
                String[] ltime = parameters.getParameterValueString("times").split(",");
                for (int i = 0; i < lname.length && !lname[i].isEmpty(); i++)
                {
                    CameraConfigurationTourPreset step = new CameraConfigurationTourPreset();
                    step.name = lname[i];
                    step.time = Integer.parseInt(ltime[i]);
                    newTour.lpreset.add(step);
                }
                ltour.removeIf(t -> t.name.equals(tour));
                ltour.add(newTour);
                break;
            case "removeTour":
                answer = ltour.removeIf(t -> t.name.equals(tour));
                break;
            case "takeSnapshot":
                CameraSnapshot snapshot = new CameraSnapshot();
                snapshot.timestamp = standIn.nextTimestamp();
                snapshot.width = Math.max(1, integer(parameters, "width"));
                snapshot.height = Math.max(1, integer(parameters, "height"));
                snapshot.data = image(snapshot.width, snapshot.height);
                return new Object[] { snapshot };
            default:
                return null;
        }
        long now = standIn.nextTimestamp();
        camera.lastTimestampStatusUpdate = now;
        camera.lastTimestampConfigurationUpdate = now;
        StandInServer.touch(camera, now);
        return new Object[] { answer };
    }

    // A plain grey image
    private static byte[] image(int width, int height) throws Exception
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.gray);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(image, "png", baos);
        return baos.toByteArray();
    }

    // ---------------------------------------------------------------------------------------------
    // Video wall: its layouts and sources are its configuration; the layout shown is its realtime
    // ---------------------------------------------------------------------------------------------

    private Object mura(Mura mura, String operation, InteropParameters parameters)
    {
        MuraConfiguration configuration = mura.getDeviceConfiguration();
        MuraConfigurationLayout shown = mura.getDeviceRealtime().layout;
        String name = parameters.getParameterValueString("name");
        Object body = parameters.getBodycontent();
        Object answer = ok();
        switch (operation)
        {
            case "listImages":
                // With a name, the image itself
                return name != null ? data.images.get(name) : data.images.keySet().toArray(new String[0]);
            case "addImage":
                data.images.put(name, (byte[]) body);
                answer = Boolean.TRUE;
                break;
            case "removeImage":
                data.images.remove(name);
                break;
            case "addLayout":
                MuraConfigurationLayout layout = (MuraConfigurationLayout) body;
                configuration.llayout.removeIf(l -> l.name.equals(layout.name));
                configuration.llayout.add(layout);
                break;
            case "applyLayout":
                MuraConfigurationLayout applied = configuration.getLayout(parameters.getParameterValueString("layout"));
                if (applied == null) throw new IllegalArgumentException("Unknown layout " + parameters.getParameterValueString("layout"));
                mura.getDeviceRealtime().layout = Serialization.clone(applied);
                break;
            case "createWindow":
            case "setWindow":
                shown.updateWindow((MuraConfigurationLayoutWindow) body);
                break;
            case "deleteWindow":
                shown.removeWindow(parameters.getParameterValueString("caption"));
                break;
            case "setWindowSource":
                MuraConfigurationSource source = configuration.getSource(parameters.getParameterValueString("source"));
                if (source == null || shown.getWindow(parameters.getParameterValueString("caption")) == null) answer = result(DeviceActionResult.RESULT_ERROR);
                else mura.getDeviceRealtime().setWindowSource(parameters.getParameterValueString("caption"), source);
                break;
            case "setSequence":
                mura.getDeviceRealtime().setWindowSource(parameters.getParameterValueString("window"), (CameraInformationSequence) body);
                break;
            case "addSource":
                MuraConfigurationSource added = (MuraConfigurationSource) body;
                configuration.lsource.removeIf(s -> s.name.equals(added.name));
                configuration.lsource.add(added);
                break;
            case "reloadSources":
                configuration.lsource = ((MuraConfiguration) body).lsource;
                break;
            case "reloadLayouts":
                configuration.llayout = ((MuraConfiguration) body).llayout;
                break;
            case "reloadConfiguration":
                mura.configuration = (MuraConfiguration) body;
                break;
            case "keyboard":
            case "mouse":
            case "focus":
                break;
            default:
                return null;
        }
        long now = standIn.nextTimestamp();
        mura.lastTimestampConfigurationUpdate = now;
        StandInServer.touch(mura, now);
        return answer;
    }

    private static DeviceActionResult ok()
    {
        return result(DeviceActionResult.RESULT_OK);
    }

    private static DeviceActionResult result(int code)
    {
        DeviceActionResult result = new DeviceActionResult();
        result.resultCode = code;
        return result;
    }
}
