package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import art.client.models.Shared;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerStatus;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Row of the RTZ32 junction tables: reads the values of a controller as texts
 */
public abstract class AbstractRTZ32_Bean {

    /** Type of the column built for a bean value */
    public enum COLUMN_TYPE {
        BOOLEAN,
        TEXT,
        TIMESTAMP
    }

    // Raw states of a controller row
    public static final int STATE_OFFLINE = 0;
    public static final int STATE_OK = 1;
    public static final int STATE_WARNING = 2;
    public static final int STATE_ALARM = 3;

    protected final RTZ32_Controller controller;

    public AbstractRTZ32_Bean(RTZ32_Controller controller) {
        this.controller = controller;
    }

    /** The model's current copy of the controller: the model replaces a device on each update */
    public RTZ32_Controller getController() {
        Device device = Shared.model != null ? Shared.model.modelDevices.getDevice(controller.getIdentifier()) : null;
        return device instanceof RTZ32_Controller ? (RTZ32_Controller) device : controller;
    }

    // ---------------------------------------------------------------------------------------------
    // General
    // ---------------------------------------------------------------------------------------------

    /** Raw state: offline, ok, warning (forcings or pendings) or alarm */
    public int getRawState() {
        try {
            if (getController().getStatus() != DeviceStatus.STATUS_ONLINE && getController().getStatus() != DeviceStatus.STATUS_ALARM) return STATE_OFFLINE;
            if (getController().getServerityAlarm() > 0) return STATE_ALARM;
            RTZ32_ControllerStatus status = getController().getDeviceStatus();
            if (status.rtz32 != null && (status.rtz32.hasPendings() || status.rtz32.hasForcings())) return STATE_WARNING;
            return STATE_OK;
        } catch (Exception e) {
            return STATE_OFFLINE;
        }
    }

    /** Readable state of the controller */
    public String getState() {
        switch (getRawState()) {
            case STATE_OK: return Shared.getMessage("Online");
            case STATE_WARNING: return Shared.getMessage("Forced");
            case STATE_ALARM: return Shared.getMessage("Alarm");
            default: return Shared.getMessage("Offline");
        }
    }

    public String getJunction() {
        try {
            return String.valueOf(getController().getDeviceInformation().number);
        } catch (Exception e) {
            return "";
        }
    }

    public String getName() {
        try {
            return getController().getDeviceInformation().getName();
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Information
    // ---------------------------------------------------------------------------------------------

    /** Controller model */
    public String getControllerT() {
        try {
            RTZ32_ControllerInformation information = getController().getDeviceInformation();
            return information.type != null ? information.type : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Controller type: how the controller is centralized */
    public String getControllerType() {
        try {
            switch (getController().getDeviceInformation().mode) {
                case RTZ32_ControllerInformation.MODE_CENTRALIZED: return Shared.getMessage("Centralized");
                case RTZ32_ControllerInformation.MODE_CENTRALIZED_TROLLEY: return Shared.getMessage("Centralized trolley");
                case RTZ32_ControllerInformation.MODE_CENTRALIZED_MASTER: return Shared.getMessage("Centralized master");
                case RTZ32_ControllerInformation.MODE_CENTRALIZED_SLAVE: return Shared.getMessage("Centralized slave");
                case RTZ32_ControllerInformation.MODE_CENTRALIZED_MASTER_SLAVE: return Shared.getMessage("Centralized master slave");
                case RTZ32_ControllerInformation.MODE_CENTRALIZED_SLAVE_MASTER: return Shared.getMessage("Centralized slave master");
                default: return Shared.getMessage("Unknown");
            }
        } catch (Exception e) {
            return "";
        }
    }

    public String getIp() {
        try {
            return getController().getDeviceInformation().connection.address;
        } catch (Exception e) {
            return "";
        }
    }

    public String getPort() {
        try {
            return String.valueOf(getController().getDeviceInformation().connection.controlPort);
        } catch (Exception e) {
            return "";
        }
    }

    /** Role of the controller in the synchronism: master, slave or independent */
    public String getSynchroMode() {
        try {
            switch (getController().getDeviceInformation().mode) {
                case RTZ32_ControllerInformation.MODE_CENTRALIZED_MASTER:
                case RTZ32_ControllerInformation.MODE_CENTRALIZED_MASTER_SLAVE:
                    return Shared.getMessage("Master");
                case RTZ32_ControllerInformation.MODE_CENTRALIZED_SLAVE:
                case RTZ32_ControllerInformation.MODE_CENTRALIZED_SLAVE_MASTER:
                    return Shared.getMessage("Slave");
                default:
                    return Shared.getMessage("Independent");
            }
        } catch (Exception e) {
            return "";
        }
    }

    public String getDetectors() {
        try {
            return String.valueOf(getController().getDeviceStatus().rtz32.detectors);
        } catch (Exception e) {
            return "";
        }
    }

    public String getFirmwareVersion() {
        try {
            String version = getController().getDeviceStatus().rtz32.firmwareVersion;
            return version != null ? version : "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getLastFirmwareRequestTimestamp() {
        try {
            long timestamp = getController().getDeviceStatus().rtz32.lastFirmwareRequestTimestamp;
            return timestamp > 0 ? new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(timestamp)) : "";
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Status
    // ---------------------------------------------------------------------------------------------

    public String getControlMode() {
        try {
            return getControlText(getController().getDeviceStatus().rtz32.control);
        } catch (Exception e) {
            return "";
        }
    }

    public String getPlan() {
        try {
            return String.valueOf(getController().getDeviceStatus().rtz32.plan.number);
        } catch (Exception e) {
            return "";
        }
    }

    public String getCycle() {
        try {
            return String.valueOf(getController().getDeviceStatus().rtz32.plan.cycle);
        } catch (Exception e) {
            return "";
        }
    }

    public String getOffset() {
        try {
            return String.valueOf(getController().getDeviceStatus().rtz32.plan.offset);
        } catch (Exception e) {
            return "";
        }
    }

    public String getSynchroType() {
        try {
            return getSynchronismText(getController().getDeviceStatus().rtz32.computerMode.synchronism);
        } catch (Exception e) {
            return "";
        }
    }

    /** "Yes" when the controller is synchronized */
    public String getSynchroState() {
        try {
            return getController().getDeviceStatus().rtz32.synchronised ? Shared.getMessage("Yes") : Shared.getMessage("No");
        } catch (Exception e) {
            return Shared.getMessage("No");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Forcings
    // ---------------------------------------------------------------------------------------------

    public String getForcingControl() {
        RTZ32_Commands_Forcings forcings = getForcings();
        return forcings != null && forcings.control != null ? getControlText(forcings.control) : "";
    }

    public String getForcingComputerModeSynchro() {
        RTZ32_Commands_Forcings forcings = getForcings();
        return forcings != null && forcings.computerMode != null ? getSynchronismText(forcings.computerMode.synchronism) : "";
    }

    public String getForcingTrolleyDemands() {
        RTZ32_Commands_Forcings forcings = getForcings();
        return forcings != null && forcings.computerMode != null ? getTrolleyDemandsText(forcings.computerMode.trolleyDemands) : "";
    }

    public String getForcingBusPriority() {
        RTZ32_Commands_Forcings forcings = getForcings();
        return forcings != null && forcings.computerMode != null ? getBusDemandsText(forcings.computerMode.busDemands) : "";
    }

    public String getForcingCentralized() {
        RTZ32_Commands_Forcings forcings = getForcings();
        return forcings != null && forcings.centralized != null ? getYesNo(forcings.centralized.centralized) : "";
    }

    public String getForcingColorsMode() {
        RTZ32_Commands_Forcings forcings = getForcings();
        return forcings != null && forcings.colorsMode != null ? getColorsModeText(forcings.colorsMode) : "";
    }

    public String getForcingPlanNumber() {
        RTZ32_Commands_Forcings forcings = getForcings();
        return forcings != null && forcings.plan != null ? String.valueOf(forcings.plan.number) : "";
    }

    public String getForcingPlanOffset() {
        RTZ32_Commands_Forcings forcings = getForcings();
        return forcings != null && forcings.plan != null ? String.valueOf(forcings.plan.offset) : "";
    }

    protected RTZ32_Commands_Forcings getForcings() {
        try {
            return getController().getDeviceStatus().rtz32.forcings;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Texts of the coded values (same codes as the commands panels)
    // ---------------------------------------------------------------------------------------------

    protected static String getControlText(Integer control) {
        if (control == null) return "";
        switch (control) {
            case 1: return Shared.getMessage("Local");
            case 2: return Shared.getMessage("Computer");
            default: return Shared.getMessage("Unknown");
        }
    }

    protected static String getColorsModeText(Integer colorsMode) {
        if (colorsMode == null) return "";
        switch (colorsMode) {
            case 1: return Shared.getMessage("Off");
            case 2: return Shared.getMessage("Colors");
            case 3: return Shared.getMessage("Flashing");
            default: return Shared.getMessage("Unknown");
        }
    }

    protected static String getSynchronismText(int synchronism) {
        return synchronism == 0 ? Shared.getMessage("Unsynchronizable") : Shared.getMessage("Synchronism " + synchronism);
    }

    protected static String getTrolleyDemandsText(int value) {
        switch (value) {
            case 1: return Shared.getMessage("DPS emergency cancelation");
            case 2: return Shared.getMessage("Emergency cancelation");
            case 3: return Shared.getMessage("Demands not allowed");
            default: return Shared.getMessage("No demands inhibition");
        }
    }

    protected static String getBusDemandsText(int value) {
        return value == 1 ? Shared.getMessage("Active bus priority") : Shared.getMessage("Bus priority inhibition");
    }

    protected static String getYesNo(boolean value) {
        return value ? Shared.getMessage("Yes") : Shared.getMessage("No");
    }

    /**
     * Renders the raw state of a row as a coloured mark
     */
    public static class MyStateCellRender extends FlatCellRender {

        public MyStateCellRender(FlatTable flatTable) {
            super(flatTable);
            this.flatLabel.getLook().font = flatTable.getLook().cellFont;
            this.flatLabel.getLook().opaque = true;
            this.flatLabel.getLook().horizontalAlignment = SwingConstants.CENTER;
            this.flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
            this.flatLabelSelected.getLook().opaque = true;
            this.flatLabelSelected.getLook().horizontalAlignment = SwingConstants.CENTER;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            int state = value instanceof Number ? ((Number) value).intValue() : STATE_OFFLINE;
            art.library.gui.flat.FlatLabel label = isSelected ? flatLabelSelected : flatLabel;
            label.getLook().colorBackground = getStateColor(state);
            label.setText("");
            label.setToolTipText(getStateText(state));
            return label;
        }

        private static Color getStateColor(int state) {
            switch (state) {
                case STATE_OK: return new Color(46, 160, 67);
                case STATE_WARNING: return new Color(230, 170, 30);
                case STATE_ALARM: return new Color(200, 40, 40);
                default: return Color.gray;
            }
        }

        private static String getStateText(int state) {
            switch (state) {
                case STATE_OK: return Shared.getMessage("Online");
                case STATE_WARNING: return Shared.getMessage("Forced");
                case STATE_ALARM: return Shared.getMessage("Alarm");
                default: return Shared.getMessage("Offline");
            }
        }
    }
}
