package art.client.gost.invokes;

import art.library.interop.InteropParameter;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.model.devices.gost.types.permissions.List_Detections;

import java.util.Optional;
import java.util.concurrent.Callable;

/**
 * Operations of an enforcement server (red light, speed): detections, their states, permissions and ATEX5.
 * Every enforcement server has the operations of InvokesAccessEnforcement; InvokesRedEnforcement and
 * InvokesSpeedEnforcement give the detections with their own types
 */
abstract class InvokesEnforcement
{
    //<editor-fold desc="Methods">
    public static Optional<List_Detections> listDetections(Device device, String filter, int offset, int limit) throws Exception
    {
        return InvokesAccessEnforcement.listDetections(device, filter, offset, limit);
    }

    public static Optional<List_Detections> listDetectionsNoException(Device device, String filter, int offset, int limit)
    {
        return InvokesAccessEnforcement.listDetectionsNoException(device, filter, offset, limit);
    }

    public static Optional<Boolean> hasPermission(Device device, String timestamp, String identifier, String plate) throws Exception
    {
        return InvokesAccessEnforcement.hasPermission(device, timestamp, identifier, plate);
    }

    public static Optional<Boolean> hasPermissionNoException(Device device, String timestamp, String identifier, String plate)
    {
        return InvokesAccessEnforcement.hasPermissionNoException(device, timestamp, identifier, plate);
    }

    public static Optional<VehicleATEX5> getAtex(Device device, String plate) throws Exception
    {
        return InvokesAccessEnforcement.getAtex(device, plate);
    }

    public static Optional<VehicleATEX5> getAtexNoException(Device device, String plate)
    {
        return InvokesAccessEnforcement.getAtexNoException(device, plate);
    }
    //</editor-fold>

    // The detection of that number, as the server's own detection type D
    static <D> Optional<D> detection(Device device, long number) throws Exception
    {
        return InvokesAccessEnforcement.INVOKE.GET_DETECTION.<D>getValue(
                device, new InteropParameter("identifier", String.valueOf(number)));
    }

    // Gives the detection of that number the state, sent as the body
    static Optional<Boolean> detectionState(Device device, int number, Object state) throws Exception
    {
        return InvokesAccessEnforcement.INVOKE.SET_DETECTION.<Boolean>getValue(
                device, state, new InteropParameter("number", String.valueOf(number)));
    }

    // The operation's value, empty when it fails
    static <T> Optional<T> noException(Callable<Optional<T>> operation)
    {
        try
        {
            return operation.call();
        }
        catch (Exception e)
        {
            return Optional.empty();
        }
    }
}
