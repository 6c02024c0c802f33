/*
 * STAND-IN for the server of the signals boards of the ARTIC system (boards of digital inputs and outputs):
 * its boards, their maps (SVG files of stubs/signalsboard, bound to the board's status) and the states the
 * boards went through, from stubs/standin-signalsboard.json. A state of the data is the board's status from
 * its time ("at", seconds before the start) on: the last one is the board's live status, all of them its
 * history. Operations: listMaps, getMap, deleteMap, getDevices
 * (the board as it was at a time, "when", or at its first state from a time on, "next").
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceStatus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInSignalsBoards implements StandInServer.Part
{
    public static class Data
    {
        // Server of the boards
        public String server = "devices";

        // Map names and their files in stubs/signalsboard
        public Map<String, String> maps = new LinkedHashMap<>();

        public List<Device> devices = new ArrayList<>();

        public List<StateData> states = new ArrayList<>();
    }

    /**
     * The status of a board from seconds after the start on
     */
    public static class StateData
    {
        public String device = null;

        public int at = 0;

        public DeviceStatus status = null;

        // Time of the state (milliseconds)
        public long timestamp = 0;
    }

    private StandInServer standIn = null;

    private String serverName = null;

    private final Map<String, byte[]> mmap = new LinkedHashMap<>();

    private final List<StateData> lstate = new ArrayList<>();

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        Data data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-signalsboard.json"));
        serverName = data.server;
        for (Map.Entry<String, String> map : data.maps.entrySet())
            mmap.put(map.getKey(), Files.readAllBytes(new File(new File(dir, "signalsboard"), map.getValue()).toPath()));
        long start = System.currentTimeMillis();
        for (StateData state : data.states)
        {
            state.timestamp = start + state.at * 1000L;
            lstate.add(state);
        }
        lstate.sort((a, b) -> Long.compare(a.timestamp, b.timestamp));
        standIn.addDevices(serverName, data.devices);
        follow();
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        // The client asks the boards without naming a service
        if (!server.serverServiceName.equals(serverName) || !"unknown".equals(parameters.getParameterValueString("service"))) return null;
        synchronized (standIn.lock)
        {
            switch (operation)
            {
                case "listMaps":
                    return new InteropResponse<>(mmap.keySet().toArray(new String[0]));
                case "getMap":
                    return new InteropResponse<>(mmap.get(parameters.getParameterValueString("name")));
                case "deleteMap":
                    return new InteropResponse<>(mmap.remove(parameters.getParameterValueString("name")) != null);
                case "getDevices":
                    return new InteropResponse<>(getDevice(server, parameters));
                default:
                    return null;
            }
        }
    }

    // The board as it was at "when" (its last state then), or at its first state from "next" on; null when there is none
    private Device getDevice(StandInServer.ServerData server, InteropParameters parameters)
    {
        String identifier = parameters.getParameterValueString("identifier");
        Device device = standIn.findDevice(server, identifier);
        if (device == null) throw new IllegalArgumentException("Unknown device " + identifier);
        String when = parameters.getParameterValueString("when");
        StateData found = null;
        for (StateData state : lstate)
        {
            if (!identifier.equals(state.device)) continue;
            if (when != null && state.timestamp <= Long.parseLong(when)) found = state;
            if (when == null && state.timestamp >= Long.parseLong(parameters.getParameterValueString("next")))
            {
                found = state;
                break;
            }
        }
        if (found == null) return null;
        Device past = Serialization.clone(device);
        past.status = Serialization.clone(found.status);
        past.lastTimestampStatusUpdate = found.timestamp;
        return past;
    }

    // The live status of each board is its last state
    private void follow()
    {
        synchronized (standIn.lock)
        {
            for (StandInServer.ServerData server : standIn.data.servers)
            {
                if (!server.serverServiceName.equals(serverName)) continue;
                for (Device device : server.devices)
                {
                    StateData last = null;
                    for (StateData state : lstate)
                        if (device.getIdentifier().equals(state.device)) last = state;
                    if (last == null) continue;
                    device.status = Serialization.clone(last.status);
                    device.lastTimestampStatusUpdate = last.timestamp;
                    StandInServer.touch(device, standIn.nextTimestamp());
                }
            }
        }
    }
}
