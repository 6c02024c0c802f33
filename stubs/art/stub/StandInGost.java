/*
 * STAND-IN for the GOST enforcement servers (red light, access and speed enforcement points), which
 * store the detections of their cameras and radars: the detections with their images and clips, the
 * states the operators move them through, the access permissions of the plates and the vehicle register
 * of the DGT (ATEX5). Its devices and data are in standin-gost.json beside the main data file, the images
 * and clips it names in gost/ beside it. It answers the "art" operations listDetections (filter, order,
 * offset, limit), getDetection, setDetection (a new state, or a frame as the detection's image),
 * getPermission and getVehicleATEX5 from that state, and keeps every change in memory.
 */
package art.stub;

import art.library.gui.flat.table.FieldPath;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.model.devices.gost.types.permissions.List_Detections;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInGost implements StandInServer.Part
{
    public static final String DATA_FILE = "standin-gost.json";

    // Dates of the filters, as the client writes them
    private static final String FILTER_DATE_FORMAT = "dd-MM-yyyy HH:mm";

    private static final int DISCARDED = 2;

    private static final Pattern CONDITION = Pattern.compile("(?i)(\\w+)\\s+(IN|LIKE|>=|<=|=)\\s*(.+)");

    // Where the plate of a state is, by family and camera
    private static final String[] PLATE_PATHS = { "vehicle.plate", "vehicle.neural.plate", "vehicle.simec.plate", "vehicle.jmf.plate", "vehicle.pne.plate" };

    public static class Data
    {
        // Service name of the server of the devices
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();

        public List<DetectionData> detections = new ArrayList<>();

        public List<PermissionData> permissions = new ArrayList<>();

        public List<VehicleData> atex5 = new ArrayList<>();
    }

    /**
     * A detection: its device, its age when the stand-in starts, the vehicle of its family (e.g.
     * {"neural": {...}}), its states after the first "revision pending" one (or just the state value),
     * and its images (files in gost/, named by the file, of the format of the extension)
     */
    public static class DetectionData
    {
        public long number = 0;

        public String device = null;

        public int minutesAgo = 0;

        public String plate = null;

        public Map<String, Object> vehicle = null;

        public short state = 0;

        public List<Map<String, Object>> states = null;

        public List<String> images = new ArrayList<>();
    }

    /**
     * A plate allowed to pass the access enforcement point
     */
    public static class PermissionData
    {
        public String plate = null;

        public String device = null;
    }

    public static class VehicleData
    {
        public String plate = null;

        public VehicleATEX5 vehicle = null;
    }

    private StandInServer standIn = null;

    private Data data = null;

    // The detections of every device, by number
    private final Map<Long, Object> mdetection = new LinkedHashMap<>();

    // The device of each detection, by number
    private final Map<Long, Device> mdevice = new LinkedHashMap<>();

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        File file = new File(dir, DATA_FILE);
        if (!file.exists()) return;
        data = (Data) Serialization.deserialize(Data.class, file);
        standIn.addDevices(data.server, data.devices);

        long now = System.currentTimeMillis();
        for (DetectionData detectionData : data.detections)
        {
            Device device = findDevice(detectionData.device);
            if (device == null) throw new IllegalArgumentException("Detection " + detectionData.number + " of unknown device " + detectionData.device);
            mdetection.put(detectionData.number, newDetection(device, detectionData, now - detectionData.minutesAgo * 60000L, dir));
            mdevice.put(detectionData.number, device);
        }
    }

    private Device findDevice(String identifier)
    {
        for (Device device : data.devices)
            if (device.getIdentifier().equals(identifier)) return device;
        return null;
    }

    // Model class of the family of the device: art.library.model.devices.gost.red.types.RedEnforcement_Detection ...
    private static Class<?> type(Device device, String suffix) throws ClassNotFoundException
    {
        return Class.forName(device.getClass().getPackageName() + ".types." + device.getClass().getSimpleName() + "_Detection" + suffix);
    }

    private static Object newInstance(Device device, String suffix) throws Exception
    {
        return type(device, suffix).getConstructor().newInstance();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object object, String field) throws Exception
    {
        return (List<Object>) FieldPath.get(object, field);
    }

    private Object newDetection(Device device, DetectionData detectionData, long timestamp, File dir) throws Exception
    {
        Object detection = newInstance(device, "");
        FieldPath.set(detection, "number", detectionData.number);
        FieldPath.set(detection, "timestamp", timestamp);
        FieldPath.set(detection, "device", Serialization.clone(device.getDeviceInformation()));

        for (String name : detectionData.images)
        {
            Object image = newInstance(device, "_Image");
            FieldPath.set(image, "name", name.substring(0, name.lastIndexOf('.')));
            FieldPath.set(image, "format", name.substring(name.lastIndexOf('.') + 1));
            FieldPath.set(image, "data", Files.readAllBytes(new File(dir, "gost/" + name).toPath()));
            list(detection, "images").add(image);
        }

        // The vehicle: the one of the data, or just the plate as read by the first camera of the family
        Map<String, Object> vehicle = detectionData.vehicle;
        if (vehicle == null)
        {
            vehicle = new LinkedHashMap<>();
            Map<String, Object> plate = Map.of("plate", detectionData.plate);
            if (device.getClass().getSimpleName().startsWith("Red")) vehicle.put("neural", plate);
            else if (device.getClass().getSimpleName().startsWith("Speed")) vehicle.put("jmf", plate);
            else vehicle.putAll(plate);
        }

        List<Map<String, Object>> lstate = new ArrayList<>();
        lstate.add(Map.of("state", 0));
        if (detectionData.states != null) lstate.addAll(detectionData.states);
        else if (detectionData.state != 0) lstate.add(Map.of("state", detectionData.state));
        for (int i = 0; i < lstate.size(); i++)
        {
            Map<String, Object> values = new LinkedHashMap<>(lstate.get(i));
            values.putIfAbsent("vehicle", vehicle);
            values.put("timestamp", timestamp + i * 60000L);
            // Plain JSON (without classes), read as a state of the family
            list(detection, "states").add(Serialization.deserialize(type(device, "_State"), new ObjectMapper().writeValueAsString(values)));
        }
        return detection;
    }

    // ---------------------------------------------------------------------------------------------
    // Operations
    // ---------------------------------------------------------------------------------------------

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        if (data == null || !server.serverServiceName.equals(data.server)) return null;
        synchronized (standIn.lock)
        {
            switch (operation)
            {
                case "listDetections":
                    return new InteropResponse<>(listDetections(parameters));
                case "getDetection":
                    return new InteropResponse<>(Serialization.clone(getDetection(parameters.getParameterValueString("identifier"))));
                case "setDetection":
                    return new InteropResponse<>(setDetection(parameters));
                case "getPermission":
                    return new InteropResponse<>(getPermission(parameters.getParameterValueString("identifier"), parameters.getParameterValueString("plate")));
                case "getVehicleATEX5":
                    return new InteropResponse<>(getVehicleATEX5(parameters.getParameterValueString("plate")));
                default:
                    return null;
            }
        }
    }

    private Object getDetection(String number)
    {
        Object detection = number == null ? null : mdetection.get(Long.parseLong(number.trim()));
        if (detection == null) throw new IllegalArgumentException("Unknown detection " + number);
        return detection;
    }

    private static Object getLastState(Object detection) throws Exception
    {
        List<Object> lstate = list(detection, "states");
        return lstate.get(lstate.size() - 1);
    }

    /**
     * The page of the detections that match the filter (and the device type), in the order asked
     */
    private List_Detections listDetections(InteropParameters parameters) throws Exception
    {
        String filter = parameters.getParameterValueString("filter");
        String order = parameters.getParameterValueString("order");
        String type = parameters.getParameterValueString("type");
        String offset = parameters.getParameterValueString("offset");
        String limit = parameters.getParameterValueString("limit");

        List<Long> lnumber = new ArrayList<>();
        for (Map.Entry<Long, Object> entry : mdetection.entrySet())
        {
            Device device = mdevice.get(entry.getKey());
            if ((type == null || type.equals(device.getClassName())) && matches(entry.getValue(), device, filter)) lnumber.add(entry.getKey());
        }
        if (order != null && !order.isBlank())
        {
            String[] parts = order.trim().split("\\s+");
            if (!parts[0].equalsIgnoreCase("datetime")) throw new IllegalArgumentException("Order not understood: " + order);
            Comparator<Long> comparator = Comparator.comparingLong(number -> (Long) FieldPath.getOrNull(mdetection.get(number), "timestamp"));
            lnumber.sort((parts.length > 1 && parts[1].equalsIgnoreCase("DESC")) ? comparator.reversed() : comparator);
        }

        List_Detections result = new List_Detections();
        result.total = lnumber.size();
        int first = offset == null ? 0 : Integer.parseInt(offset.trim());
        int count = limit == null ? lnumber.size() : Integer.parseInt(limit.trim());
        for (Long number : lnumber.subList(Math.min(first, lnumber.size()), Math.min(first + count, lnumber.size())))
        {
            Device device = mdevice.get(number);
            String family = device.getClass().getSimpleName().replace("Enforcement", "").toLowerCase();
            list(result, family + "DetectionsSummary").add(getSummary(device, mdetection.get(number)));
        }
        return result;
    }

    private static Object getSummary(Device device, Object detection) throws Exception
    {
        Object state = getLastState(detection);
        Object summary = newInstance(device, "_Summary");
        FieldPath.set(summary, "number", FieldPath.get(detection, "number"));
        FieldPath.set(summary, "deviceIdentifier", device.getIdentifier());
        FieldPath.set(summary, "timestamp", FieldPath.get(detection, "timestamp"));
        FieldPath.set(summary, "state", FieldPath.get(state, "state"));
        FieldPath.set(summary, "plate", getPlate(state));
        FieldPath.set(summary, "record", FieldPath.getOrNull(state, "violation.record"));
        return summary;
    }

    private static String getPlate(Object state)
    {
        for (String path : PLATE_PATHS)
        {
            Object plate = FieldPath.getOrNull(state, path);
            if (plate != null) return plate.toString();
        }
        return null;
    }

    /**
     * Whether the detection meets every condition of the filter: "state IN (0,2)", "datetime >= '01-12-2026
     * 08:00'", "datetime <= ...", "device LIKE 'red-%'", joined by AND
     */
    private static boolean matches(Object detection, Device device, String filter) throws Exception
    {
        if (filter == null) return true;
        for (String condition : filter.trim().split("(?i)\\s+AND\\s+"))
        {
            if (condition.isBlank()) continue;
            Matcher matcher = CONDITION.matcher(condition.trim());
            if (!matcher.matches()) throw new IllegalArgumentException("Filter not understood: " + condition);
            String operator = matcher.group(2).toUpperCase();
            String value = matcher.group(3).trim();
            switch (matcher.group(1).toLowerCase())
            {
                case "state":
                    String state = String.valueOf(FieldPath.get(getLastState(detection), "state"));
                    List<String> lvalue = new ArrayList<>();
                    for (String one : value.replaceAll("[()']", "").split(",")) lvalue.add(one.trim());
                    if (!lvalue.contains(state)) return false;
                    break;
                case "datetime":
                    // Compared to the minute, as the client gives the dates
                    long minute = (Long) FieldPath.get(detection, "timestamp") / 60000L;
                    long date = new SimpleDateFormat(FILTER_DATE_FORMAT).parse(value.replace("'", "")).getTime() / 60000L;
                    if (operator.equals(">=") ? minute < date : operator.equals("<=") ? minute > date : minute != date) return false;
                    break;
                case "device":
                    String pattern = Pattern.quote(value.replace("'", "")).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                    if (!device.getIdentifier().matches(pattern)) return false;
                    break;
                default:
                    throw new IllegalArgumentException("Filter not understood: " + condition);
            }
        }
        return true;
    }

    /**
     * Keeps the new state of the detection (who made its steps and when, when the client leaves it to the
     * server), or the frame as its image
     */
    private Boolean setDetection(InteropParameters parameters) throws Exception
    {
        Object detection = getDetection(parameters.getParameterValueString("number"));
        Device device = mdevice.get((Long) FieldPath.get(detection, "number"));
        Object body = parameters.getBodycontent();
        if (body instanceof BufferedImage)
        {
            setImage(device, detection, (BufferedImage) body);
            return Boolean.TRUE;
        }
        if (body == null || body.getClass() != type(device, "_State"))
            throw new IllegalArgumentException("A state of the " + device.getClass().getSimpleName() + " family expected");

        long now = standIn.nextTimestamp();
        if ((Long) FieldPath.get(body, "timestamp") == 0) FieldPath.set(body, "timestamp", now);
        // A reason of discarding belongs to the discarded state only
        if (((Number) FieldPath.get(body, "state")).intValue() != DISCARDED) FieldPath.set(body, "discarded", null);
        for (String step : new String[] { "revision", "validation", "discarded", "sent" })
        {
            Object part = FieldPath.get(body, step);
            if (part == null || FieldPath.get(part, "user") != null) continue;
            FieldPath.set(part, "user", parameters.getParameterValueString("username"));
            FieldPath.set(part, "timestamp", now);
        }
        list(detection, "states").add(body);
        return Boolean.TRUE;
    }

    // The frame becomes the first JPEG image of the detection (a new one when it has none)
    private static void setImage(Device device, Object detection, BufferedImage frame) throws Exception
    {
        BufferedImage rgb = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.createGraphics().drawImage(frame, 0, 0, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", baos);

        for (Object image : list(detection, "images"))
        {
            if ("jpg".equals(FieldPath.get(image, "format")))
            {
                FieldPath.set(image, "data", baos.toByteArray());
                return;
            }
        }
        Object image = newInstance(device, "_Image");
        FieldPath.set(image, "name", "frame");
        FieldPath.set(image, "format", "jpg");
        FieldPath.set(image, "data", baos.toByteArray());
        list(detection, "images").add(image);
    }

    private Boolean getPermission(String device, String plate)
    {
        for (PermissionData permission : data.permissions)
            if (permission.device.equals(device) && permission.plate.equalsIgnoreCase(plate)) return Boolean.TRUE;
        return Boolean.FALSE;
    }

    private VehicleATEX5 getVehicleATEX5(String plate)
    {
        for (VehicleData vehicle : data.atex5)
            if (vehicle.plate.equalsIgnoreCase(plate)) return Serialization.clone(vehicle.vehicle);
        throw new IllegalArgumentException("No vehicle with plate " + plate + " in the register");
    }
}
