/*
 * Named permissions and the feature names checked against them. Each PERMISSION constant's name is
 * its display string. PERMISSION_FEATURE values print as the feature strings passed to the
 * session's permission lookup.
 */
package art.client.permissions;

import art.client.permissions.interfaces.IPermission;

public class PermissionConstants {

    public static enum PERMISSION implements IPermission {
        METEO_HISTORICAL("Meteo historical"),
        ETD_HISTORICAL("Etd historical"),
        MULTI_MONITOR("Multi monitor"),
        MONITOR("Monitor"),
        CCTV("CCTV"),
        MAP_HISTORY("Map history"),
        ALARMS_MANAGEMENT("Alarms management"),
        USER_MANAGEMENT("User management"),
        SESSION_MANAGEMENT("Session management"),
        PICTOGRAM_LIBRARY("Pictogram Library"),
        VMS_LIBRARY("VMS Library"),
        MACROS("Macros"),
        REPORTS("Reports"),
        PROCEDURES("Procedures"),
        SCHEDULETASKS("Schedule tasks"),
        DEBUG("Debug"),
        /**
         * Compared by name in SessionPermissionsStore.hasPermission, where it grants every
         * feature.
         */
        BYPASS("<BYPASS>");
        private final String group;

        private PERMISSION(String group) {
            this.group = group;
        }

        @Override
        public String getPermissionName() {
            return group;
        }

    }

    /**
     * Protected, so it is visible to this package and to subclasses such as
     * SessionPermissionsStore.
     */
    protected static enum PERMISSION_FEATURE {
        VISIT("Visit"),
        EDIT("Edit"),
        EXECUTE("Execute");

        public final String permission;

        PERMISSION_FEATURE(String permission) {
            this.permission = permission;
        }

        @Override
        public String toString() {
            // Returns the feature string that hasPermission passes to the session; for example,
            // EDIT gives "Edit".
            return permission;
        }

    }

}
