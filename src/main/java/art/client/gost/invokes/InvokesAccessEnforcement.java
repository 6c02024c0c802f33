/*
 * Static helpers that ask a device to run named remote operations: access-enforcement detections,
 * permission checks and ATEX5 vehicle lookups. Each public method packs its arguments into named
 * InteropParameter values and hands them to one INVOKE constant's getValue, which returns the
 * typed result as an Optional. Every operation comes in two forms. The plain form throws on
 * failure, and the NoException form turns any Exception into Optional.empty().
 */
package art.client.gost.invokes;

import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.model.devices.gost.types.permissions.List_Detections;

import java.util.Optional;

public class InvokesAccessEnforcement {




    /**
     * Each constant pairs a route with the remote operation name. That name is reachable only
     * through the toString of the IReflectionMethod that getMethod returns.
     */
    public enum INVOKE implements InvokeUtils {
        LIST_DETECTIONS(ROUTE.ART, "listDetections"),
        SET_DETECTION(ROUTE.ART, "setDetection"),
        /**
         * The constant name and the remote name differ here and for GET_ATEX, so callers must pick
         * the constant, not the remote name.
         */
        HAS_PERMISSION(ROUTE.ART, "getPermission"),
        GET_DETECTION(ROUTE.ART, "getDetection"),
        GET_ATEX(ROUTE.ART, "getVehicleATEX5");

        private final ROUTE route;
        private final IReflectionMethod method;

        INVOKE(ROUTE route, String method) {
            this.route = route;
            this.method = new IReflectionMethod() {
                @Override
                public String toString() {
                    return method;
                }
            };
        }

        @Override
        public ROUTE getRoute() {
            return route;
        }

        @Override
        public IReflectionMethod getMethod() {
            return method;
        }
    }



    //<editor-fold desc="Methods">
    public static Optional<List_Detections> listDetections(Device device, String filter, int offset, int limit) throws Exception {
        // With no filter, a null is passed in the filter's place, cast to Object, so no "filter"
        // parameter is sent. The offset travels under the name "number". For example, offset 20
        // and limit 10 send number=20 and limit=10.
        if (filter == null) {
            return INVOKE.LIST_DETECTIONS.<List_Detections>getValue(
                    device, (Object) null,
                    new InteropParameter("number", String.valueOf(offset)),
                    new InteropParameter("limit", String.valueOf(limit)));
        }
        return INVOKE.LIST_DETECTIONS.<List_Detections>getValue(
                device, new InteropParameter("filter", filter),
                new InteropParameter("number", String.valueOf(offset)),
                new InteropParameter("limit", String.valueOf(limit)));
    }
    /**
     * Callers of the NoException form cannot tell a thrown failure from an empty answer, because
     * both come back as Optional.empty().
     */
    public static Optional<List_Detections> listDetectionsNoException(Device device, String filter, int offset, int limit) {
        try {
            return listDetections(device, filter, offset, limit);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * The detection number is sent as a string under the name "identifier", not "number".
     */
    public static Optional<AccessEnforcement_Detection> getDetection(Device device, long number) throws Exception {
        return INVOKE.GET_DETECTION.<AccessEnforcement_Detection>getValue(
                device, new InteropParameter("identifier", String.valueOf(number)));
    }
    public static Optional<AccessEnforcement_Detection> getDetectionNoException(Device device, long number) {
        try {
            return getDetection(device, number);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * The new state object goes where listDetections puts the filter parameter. The number follows
     * as a named parameter.
     */
    public static Optional<Boolean> setDetection(Device device, int number, AccessEnforcement_Detection_State state) throws Exception {
        return INVOKE.SET_DETECTION.<Boolean>getValue(
                device, state, new InteropParameter("number", String.valueOf(number)));
    }

    public static Optional<Boolean> setDetectionNoException(Device device, int number, AccessEnforcement_Detection_State state) {
        try {
            return setDetection(device, number, state);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * The plate is upper-cased before sending, so "ab12cd" is sent as "AB12CD". A null plate
     * throws NullPointerException before any call is made. Timestamp and identifier are passed
     * unchanged.
     */
    public static Optional<Boolean> hasPermission(Device device, String timestamp, String identifier, String plate) throws Exception {
        return INVOKE.HAS_PERMISSION.<Boolean>getValue(
                device, new InteropParameter("timestamp", timestamp),
                new InteropParameter("identifier", identifier),
                new InteropParameter("plate", plate.toUpperCase()));
    }

    /**
     * A null plate comes back as Optional.empty() here, because the NullPointerException is caught
     * along with any other Exception.
     */
    public static Optional<Boolean> hasPermissionNoException(Device device, String timestamp, String identifier, String plate) {
        try {
            return hasPermission(device, timestamp, identifier, plate);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * The plate is upper-cased as in hasPermission, so the lookup is case-insensitive for the
     * caller.
     */
    public static Optional<VehicleATEX5> getAtex(Device device, String plate) throws Exception {
        return INVOKE.GET_ATEX.<VehicleATEX5>getValue(
                device, new InteropParameter("plate", plate.toUpperCase()));
    }
    public static Optional<VehicleATEX5> getAtexNoException(Device device, String plate) {
        try {
            return getAtex(device, plate);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
    //</editor-fold>
}
