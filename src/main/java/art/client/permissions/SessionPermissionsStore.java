/*
 * Answers permission questions for the current session and records custom permissions the server
 * does not list. Named and device permissions go through hasPermission. A device identifier is
 * checked against the device read or write list, BYPASS always passes, and any other name goes to
 * the current session with the requested feature. Custom permissions ignore the feature and only
 * check that the session was granted their group and name. Window classes map to named permissions
 * through a fixed table, and the server permission list is fetched lazily and cached in a static
 * field.
 */
package art.client.permissions;

import art.client.GUI.components.debugger.WindowDebugger;
import art.client.GUI.components.window.scheduleprocedure.WindowScheduleProcedureView;
import art.client.GUI.components.window.scheduler.WindowScheduler;
import art.client.controllers.ControllerTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.permissions.interfaces.IPermission;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.transactions.permissions.ListPermission;
import art.library.model.transactions.permissions.PermissionFeature;
import art.library.tutor.gui.WindowProcedureEditor;
import art.library.tutor.gui.executor.WindowProcedureExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SessionPermissionsStore extends PermissionConstants {

    /**
     * The anonymous HashMap subclass fills itself in its instance initialiser, and the wrapper
     * makes the table unmodifiable afterwards.
     */
    private final static Map<Class, IPermission> mapClassPermissions = Collections
            .unmodifiableMap(new HashMap<>() {
                private static final long serialVersionUID = 1L;

                {
                    put(WindowProcedureExecutor.class, PERMISSION.PROCEDURES);
                    put(WindowProcedureEditor.class, PERMISSION.PROCEDURES);
                    put(WindowScheduler.class, PERMISSION.SCHEDULETASKS);
                    put(WindowScheduleProcedureView.class, PERMISSION.SCHEDULETASKS);
                    put(WindowDebugger.class, PERMISSION.DEBUG);
                }
            });

    public static IPermission getPermissionForClass(Class clazz) {
        // A class missing from the table gets BYPASS, which hasPermission grants.
        return mapClassPermissions.getOrDefault(clazz, PERMISSION.BYPASS);
    }

    /**
     * Stays null until existsPermission loads it. A failed load leaves it null, so the next lookup
     * tries again.
     */
    public static ListPermission lPermission;
    /**
     * Keyed by the custom permission name "group;name", so each unknown pair is recorded once.
     */
    public static final Map<String, PermissionFeature> mapNonExistingPermissions = new HashMap<>();

    public static boolean getVisitPermissionFor(IPermission permission) {

        if (permission instanceof CustomPermission) {
            // Custom permissions are checked the same way for visit, edit and execute, because the
            // feature is not used.
            return getCustomPermission(CustomPermission.class.cast(permission));
        }

        return hasPermission(permission, PERMISSION_FEATURE.VISIT);
    }

    public static boolean getEditPermissionFor(IPermission permission) {

        if (permission instanceof CustomPermission) {
            return getCustomPermission(CustomPermission.class.cast(permission));
        }

        return hasPermission(permission, PERMISSION_FEATURE.EDIT);
    }

    public static boolean getExecutePermissionFor(IPermission permission) {

        if (permission instanceof CustomPermission) {
            return getCustomPermission(CustomPermission.class.cast(permission));
        }

        return hasPermission(permission, PERMISSION_FEATURE.EXECUTE);
    }

    public static boolean getCustomPermission(CustomPermission cp) {
        Optional<PermissionFeature> permissionFeatureOpt = Shared.model.currentSession.configuration.permissions.lPermissionFeature
                .stream()
                .filter(pf -> pf.group.equals(cp.getCustomPermissionGroup())
                        && pf.name.equals(cp.getCustomPermissionName()))
                .findAny();

        // The develop user ignores granted features so that unknown permissions get registered
        if (ModelSession.getSessionUser().get().getIdentifier().equals("develop")) {
            permissionFeatureOpt = Optional.empty();
        }

        if (permissionFeatureOpt.isPresent()) {
            return true;
        }

        // A custom permission that is not granted, not already recorded and not on the server list
        // is stored as a PermissionFeature. Its descriptions simply copy the group and the name.
        if (!mapNonExistingPermissions.containsKey(cp.getPermissionName())
                && !existsPermission(cp.getCustomPermissionGroup(), cp.getCustomPermissionName())) {
            final PermissionFeature pf = new PermissionFeature();
            pf.group = cp.getCustomPermissionGroup();
            pf.groupDescription = pf.group;
            pf.name = cp.getCustomPermissionName();
            pf.description = pf.name;

            mapNonExistingPermissions.put(cp.getPermissionName(), pf);
        }

        // Reaching here means no grant was found, or the user is develop, so only the develop user
        // gets true.
        return ModelSession.getSessionUser().get().getIdentifier().equals("develop");
    }

    public static String getNonExistingPermissions() {
        try {
            // Serialises only the recorded features, not their keys. A serialisation failure
            // yields an empty string.
            return Serialization.toPrettyString(mapNonExistingPermissions.values().toArray());
        } catch (SerializationException ex) {
            return "";
        }
    }

    private static boolean existsPermission(String group, String name) {
        if (lPermission == null) {
            try {
                // Fetched in the configured language on first need. Exceptions are discarded, so a
                // failed fetch just makes every pair count as unknown.
                lPermission = ((ControllerTransactions) Shared.model
                        .getController(ControllerTransactions.class.getName()))
                        .getPermissions(Shared.configuration.general.language);
            } catch (Exception e) {
            }
        }

        if (lPermission != null) {
            return lPermission.permissionsFeature.stream()
                    .anyMatch(pf -> pf.group.equals(group) && pf.name.equals(name));
        }

        return false;
    }

    private static boolean hasPermission(IPermission permission, PermissionConstants.PERMISSION_FEATURE permissionFeature) {
        // The device test runs first, so a name equal to a device identifier is decided by the
        // device lists, even if it is "<BYPASS>".
        if (Shared.model.modelDevices.getDevices().containsKey(permission.getPermissionName())) {
            return hasPermissionDevice(permission, permissionFeature);
        } else if (PERMISSION.BYPASS.getPermissionName().equals(permission.getPermissionName())) {
            return true;
        } else {
            return Shared.model.currentSession.getPermissionFeature(permission.getPermissionName(), permissionFeature.toString());
        }
    }

    private static boolean hasPermissionDevice(IPermission permission, PermissionConstants.PERMISSION_FEATURE permissionFeature) {
        List<Device> lDevices;

        // Visiting needs the device in the readable list, while editing and executing need it in
        // the writable list. So a device that is readable but not writable passes VISIT and fails
        // EDIT and EXECUTE.
        switch (permissionFeature) {
            case VISIT:
                lDevices = Shared.model.modelDevices.getDevicesListRead();
                break;
            case EDIT:
            case EXECUTE:
                lDevices = Shared.model.modelDevices.getDevicesListWrite();
                break;
            default:
                // Reached only by a feature constant that has no case above.
                throw new AssertionError();
        }

        return lDevices.parallelStream()
                .map(Device::getIdentifier)
                .anyMatch(id -> id.equals(permission.getPermissionName()));

    }

}
