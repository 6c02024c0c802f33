/*
 * STAND-IN for the part of the ARTIC servers that the client's map uses: the devices a map shows with their
 * positions (variable speed signs, a geographic area and the vehicles it may exclude, beside the main data
 * file's devices) and the history of device states that the historical map plays back, kept by the field
 * servers in their databases (the history of the data file is moved in time so that it ends an hour before
 * the stand-in starts); and, for the transactions server, the groups and users of the system and the map
 * layers of each user and group, and the workspace each user saved.
 * Data: stubs/standin-map.json.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserIdentification;
import art.library.model.transactions.client.ParametersWindow;
import art.library.osm.Layer;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInMap implements StandInServer.Part
{
    public static class Data
    {
        // Server the devices are added to
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();

        // Past states of devices, each with the time of its state
        public List<Device> history = new ArrayList<>();

        // Map layers by user or group
        public Map<String, List<Layer>> layers = new HashMap<>();

        // Saved workspaces of the map window, by user
        public Map<String, ParametersWindow> workspaces = new HashMap<>();
    }

    private StandInServer standIn;

    private Data data = new Data();

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-map.json"));
        long last = data.history.stream().mapToLong(Device::getLastTimestampUpdate).max().orElse(0);
        long shift = System.currentTimeMillis() - 3600 * 1000L - last;
        for (Device device : data.history)
        {
            device.lastTimestampUpdate += shift;
            device.lastTimestampStatusUpdate += shift;
        }
        standIn.addDevices(data.server, data.devices);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        if (server.serverServiceName.equals(data.server) && operation.equals("getHistorical")) return getHistorical(parameters);
        if (!server.serverServiceName.equals(StandInServer.TRANSACTIONS)) return null;
        synchronized (standIn.lock)
        {
            switch (operation)
            {
                case "getGroups":
                    return new InteropResponse<>(standIn.data.users.stream().map(user -> user.user.getGroup()).distinct().sorted().toArray(String[]::new));
                case "getUsersIdentification":
                    return new InteropResponse<>(users(parameters.getParameterValueString("groups"), true).stream().map(StandInMap::identification).toArray(UserIdentification[]::new));
                case "getUsers":
                    return new InteropResponse<>(Serialization.clone(users(parameters.getParameterValueString("usernames"), false).toArray(new User[0])));
                case "getLayers":
                    return new InteropResponse<>(Serialization.clone(data.layers.getOrDefault(parameters.getParameterValueString("owner"), new ArrayList<>()).toArray(new Layer[0])));
                case "setLayers":
                    data.layers.put(parameters.getParameterValueString("owner"), new ArrayList<>(List.of((Layer[]) parameters.getBodycontent())));
                    return new InteropResponse<>(Boolean.TRUE);
                case "getWorkspace":
                    ParametersWindow workspace = data.workspaces.get(parameters.getParameterValueString("username"));
                    return new InteropResponse<>(workspace == null ? new Object[0] : new Object[] { Serialization.clone(workspace) });
                case "setWorkspace":
                    data.workspaces.put(parameters.getParameterValueString("username"), (ParametersWindow) parameters.getBodycontent());
                    return new InteropResponse<>(Boolean.TRUE);
                default:
                    return null;
            }
        }
    }

    // Users of the groups, or of the names; all when the list is empty
    private List<User> users(String list, boolean byGroup)
    {
        List<String> lname = list == null || list.isBlank() ? List.of() : List.of(list.split(","));
        List<User> luser = new ArrayList<>();
        for (StandInServer.UserData user : standIn.data.users)
            if (lname.isEmpty() || lname.contains(byGroup ? user.user.getGroup() : user.username)) luser.add(user.user);
        return luser;
    }

    private static UserIdentification identification(User user)
    {
        UserIdentification identification = new UserIdentification();
        identification.username = user.getIdentifier();
        identification.name = user.getDeviceInformation().name;
        identification.group = user.getGroup();
        return identification;
    }

    // States of the devices (all, or those of the identifier) between two timestamps, oldest first
    private Object getHistorical(InteropParameters parameters)
    {
        String identifier = parameters.getParameterValueString("identifier");
        long start = Long.parseLong(parameters.getParameterValueString("timestampStart"));
        long end = Long.parseLong(parameters.getParameterValueString("timestampEnd"));
        synchronized (standIn.lock)
        {
            List<Device> ldevice = new ArrayList<>();
            for (Device device : data.history)
            {
                if (identifier != null && !identifier.isEmpty() && !identifier.equals(device.getIdentifier())) continue;
                if (device.getLastTimestampUpdate() >= start && device.getLastTimestampUpdate() <= end) ldevice.add(device);
            }
            ldevice.sort(Comparator.comparingLong(Device::getLastTimestampUpdate));
            return new InteropResponse<>(Serialization.clone(ldevice.toArray(new Device[0])));
        }
    }
}
