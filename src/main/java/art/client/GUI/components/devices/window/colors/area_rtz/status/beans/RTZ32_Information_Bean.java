/*
 * Describes the columns of an RTZ32 information status table as enum constants in declaration
 * order. Each constant keeps a header message key, a getter name for the column factory, a
 * COLUMN_TYPE and sizing, and appends exactly one column to a FlatTable when addTableColumn is
 * called. getBeans() exposes the constants as ITableRowBean values in that same order, so the
 * table's column order follows the enum. The outer class just hands its RTZ32_Controller to
 * AbstractRTZ32_Bean.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import art.client.models.Shared;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.swing.JLabel;

public class RTZ32_Information_Bean extends AbstractRTZ32_Bean {

    /**
     * Every constant passes two int literals, which bind to the (Integer, Integer) overload and so
     * give fixed min/max sizes with a null width.
     */
    public enum BEAN implements ITableRowBean {

        //<editor-fold defaultstate="collapsed" desc="enum">
        STATE("Status", "getRawState", COLUMN_TYPE.TEXT, 30, 30) {
            // Only STATE supplies a renderer, and it creates a new MyStateCellRender for the table
            // on each call; the other constants return Optional.empty() from the interface
            // default.
            @Override
            public Optional<FlatCellRender> getCustomCellRender(FlatTable table) {
                return Optional.of(new MyStateCellRender(table));
            }
        },
        NUMBER("Number", "getJunction", COLUMN_TYPE.TEXT, 30, 30),
        NAME("Name", "getName", COLUMN_TYPE.TEXT, 150, 150),
        CONTROLLER_TYPE("Controller model", "getControllerT", COLUMN_TYPE.TEXT, 90, 90),
        CONTROLLER_MODE("Controller type", "getControllerType", COLUMN_TYPE.TEXT, 90, 90),
        IP("IP", "getIp", COLUMN_TYPE.TEXT, 60, 60),
        /**
         * Example: 25, 25 sets min_size = max_size = 25, the narrowest size among these constants,
         * and addTableColumn takes the min/max branch for it.
         */
        PORT("Port", "getPort", COLUMN_TYPE.TEXT, 25, 25),
        SYNCHRO_TYPE("Synchronism type", "getSynchroType", COLUMN_TYPE.TEXT, 100, 100),
        SYNCHRO_MODE("Synchronism mode", "getSynchroMode", COLUMN_TYPE.TEXT, 100, 100),
        DETECTORS("Detectors", "getDetectors", COLUMN_TYPE.TEXT, 50, 50),
        FIRMWARE_REQUEST("Firmware request timestamp", "getLastFirmwareRequestTimestamp", COLUMN_TYPE.TEXT, 75, 75),
        FIRMWARE_VERSION("Firmware version", "getFirmwareVersion", COLUMN_TYPE.TEXT, 75, 75),;
        //</editor-fold>

        private final String name;
        /**
         * Determines the factory used; an unhandled value throws AssertionError.
         */
        private final COLUMN_TYPE type;
        /**
         * Getter name passed to the column factory unchanged.
         */
        private final String bean;
        /**
         * Used only when a size bound is null, with 1.0f substituted if it is null too.
         */
        private final Float width;
        /**
         * Used as a pair; both must be non-null for them to take effect.
         */
        private final Integer min_size, max_size;

        /**
         * No sizing arguments, so addTableColumn later falls back to width 1.0f.
         */
        private BEAN(String name, String bean, COLUMN_TYPE type) {
            this(name, bean, type, null, null, null);
        }

        /**
         * Selected only by a Float argument, so an int literal will not reach it.
         */
        private BEAN(String name, String bean, COLUMN_TYPE type, Float width) {
            this(name, bean, type, width, null, null);
        }

        private BEAN(String name, String bean, COLUMN_TYPE type, Integer min_size, Integer max_size) {
            this(name, bean, type, null, min_size, max_size);
        }

        /**
         * The common target of the other constructors; it assigns the values as received.
         */
        private BEAN(String name, String bean, COLUMN_TYPE type, Float width, Integer min_size, Integer max_size) {
            this.name = name;
            this.bean = bean;
            this.type = type;

            this.width = width;
            this.min_size = min_size;
            this.max_size = max_size;

            if (width == null && min_size == null && max_size == null) {
                width = 1.0f;
            }
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public void addTableColumn(FlatTable table) {
            // Each call adds one column to table.tableData; calling it twice adds a duplicate
            // column.
            switch (this.type) {
                case BOOLEAN:
                    if (min_size != null && max_size != null) {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage(this.name), bean, min_size, max_size, false, true, JLabel.LEFT));
                    } else {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage(this.name), bean, width != null ? width : 1.0f, false, true, JLabel.LEFT));
                    }
                    break;
                case TEXT:
                    if (min_size != null && max_size != null) {
                        // Fixed sizing is used when both bounds exist; the header is the localized
                        // message for name.
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage(this.name), bean, min_size, max_size, false, true, JLabel.LEFT));
                    } else {
                        // Width branch: a missing width defaults to 1.0f so the factory never
                        // receives null.
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage(this.name), bean, width != null ? width : 1.0f, false, true, JLabel.LEFT));
                    }
                    break;
                case TIMESTAMP:
                    if (min_size != null && max_size != null) {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage(this.name), bean, min_size, max_size, false, true, JLabel.LEFT));
                    } else {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage(this.name), bean, width != null ? width : 1.0f, false, true, JLabel.LEFT));
                    }
                    break;
                default:
                    // Guards against a COLUMN_TYPE constant that has no case above.
                    throw new AssertionError();
            }
        }

        /**
         * Casts each constant to the interface and collects them in declaration order into a new
         * list.
         */
        public static List<ITableRowBean> getBeans() {
            return Stream.of(BEAN.values()).map(ITableRowBean.class::cast).collect(Collectors.toList());
        }
    }

    /**
     * Delegates the controller to AbstractRTZ32_Bean and adds no state of its own.
     */
    public RTZ32_Information_Bean(RTZ32_Controller controller) {
        super(controller);
    }
}
