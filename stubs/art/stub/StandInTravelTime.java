/*
 * STAND-IN for the travel-time server of the ARTIC system (routes made of segments, whose traffic alerts
 * start operating procedures) and for the procedures the transactions server keeps: the routes and
 * segments, and the procedures, from stubs/standin-traveltime.json. Operation: getProceduresSummary (the
 * procedures of a folder, every one for an empty folder). The segments' alerts arrive as sendCommands.
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.transactions.tutor.Procedure;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StandInTravelTime implements StandInServer.Part
{
    public static class Data
    {
        // Server of the devices
        public String server = "devices";

        public List<Device> devices = new ArrayList<>();

        public List<Procedure> procedures = new ArrayList<>();
    }

    private StandInServer standIn = null;

    private final List<Procedure> lprocedure = new ArrayList<>();

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        Data data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-traveltime.json"));
        lprocedure.addAll(data.procedures);
        standIn.addDevices(data.server, data.devices);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        if (!operation.equals("getProceduresSummary") || !StandInServer.TRANSACTIONS.equals(server.serverServiceName)) return null;
        String folder = parameters.getParameterValueString("folder");
        synchronized (standIn.lock)
        {
            List<Procedure> lresult = new ArrayList<>();
            for (Procedure procedure : lprocedure)
                if (folder == null || folder.isEmpty() || folder.equals(procedure.folder)) lresult.add(procedure);
            return new InteropResponse<>(Serialization.clone(lresult.toArray(new Procedure[0])));
        }
    }
}
