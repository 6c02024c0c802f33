package art.client.gost.invokes;

import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.model.devices.gost.types.permissions.List_Detections;

import java.util.Optional;
import java.util.concurrent.Callable;

/**
 * Operations of an enforcement server (red light, speed): detections, their states, permissions and ATEX5.
 * InvokesRedEnforcement and InvokesSpeedEnforcement give the detections with their own types
 */
abstract class InvokesEnforcement
{
    public enum INVOKE implements InvokeUtils
    {
        LIST_DETECTIONS(ROUTE.ART, "listDetections"),
        SET_DETECTION(ROUTE.ART, "setDetection"),
        HAS_PERMISSION(ROUTE.ART, "getPermission"),
        GET_DETECTION(ROUTE.ART, "getDetection"),
        GET_ATEX(ROUTE.ART, "getVehicleATEX5");

        private final ROUTE route;
        private final IReflectionMethod method;

        INVOKE(ROUTE route, String method)
        {
            this.route = route;
            this.method = new IReflectionMethod()
            {
                @Override
                public String toString()
                {
                    return method;
                }
            };
        }

        @Override
        public ROUTE getRoute()
        {
            return route;
        }

        @Override
        public IReflectionMethod getMethod()
        {
            return method;
        }
    }

    //<editor-fold desc="Methods">
    public static Optional<List_Detections> listDetections(Device device, String filter, int offset, int limit) throws Exception
    {
        return INVOKE.LIST_DETECTIONS.<List_Detections>getValue(
                device, filter != null ? new InteropParameter("filter", filter) : filter,
                new InteropParameter("number", String.valueOf(offset)),
                new InteropParameter("limit", String.valueOf(limit)));
    }

    public static Optional<List_Detections> listDetectionsNoException(Device device, String filter, int offset, int limit)
    {
        return noException(() -> listDetections(device, filter, offset, limit));
    }

    public static Optional<Boolean> hasPermission(Device device, String timestamp, String identifier, String plate) throws Exception
    {
        return INVOKE.HAS_PERMISSION.<Boolean>getValue(
                device, new InteropParameter("timestamp", timestamp),
                new InteropParameter("identifier", identifier),
                new InteropParameter("plate", plate.toUpperCase()));
    }

    public static Optional<Boolean> hasPermissionNoException(Device device, String timestamp, String identifier, String plate)
    {
        return noException(() -> hasPermission(device, timestamp, identifier, plate));
    }

    public static Optional<VehicleATEX5> getAtex(Device device, String plate) throws Exception
    {
        return INVOKE.GET_ATEX.<VehicleATEX5>getValue(
                device, new InteropParameter("plate", plate.toUpperCase()));
    }

    public static Optional<VehicleATEX5> getAtexNoException(Device device, String plate)
    {
        return noException(() -> getAtex(device, plate));
    }
    //</editor-fold>

    // The detection of that number, as the server's own detection type D
    static <D> Optional<D> detection(Device device, long number) throws Exception
    {
        return INVOKE.GET_DETECTION.<D>getValue(
                device, new InteropParameter("identifier", String.valueOf(number)));
    }

    // Gives the detection of that number a new state
    static Optional<Boolean> detectionState(Device device, int number, Object state) throws Exception
    {
        return INVOKE.SET_DETECTION.<Boolean>getValue(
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
