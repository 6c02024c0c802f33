package art.client.GUI.components.alarms.filtering.refactor;

import art.client.models.Shared;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.Device;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Cell of a filter's list: a device identifier shows the device's name, any other value its translation
 */
class MyRender extends FlatCellRender
{
    MyRender(FlatTable table)
    {
        super(table);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Device device = value == null ? null : Shared.model.modelDevices.getDevice(value.toString());
        Object text = device != null ? device.toString() : value == null ? "" : Shared.getMessage(value.toString());
        return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
    }
}
