package art.client.GUI.components.devices.window.colors.rtz.realtime;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Header of the realtime view: whether the controller sends its colors, its plan, cycle, offset and the
 * second of the cycle it is in. On top its values run in a row, on the left in a column.
 */
public class RTZ32_PanelRealtimeHeader extends ArticPanel {

    private final RTZ32_Controller controller;
    private final Map<String, FlatTextField> mfield = new LinkedHashMap<>();
    private RTZ32_PanelRealtime.HEADER_POSITION position = RTZ32_PanelRealtime.HEADER_POSITION.TOP;

    public RTZ32_PanelRealtimeHeader(RTZ32_Controller controller) {
        this.controller = controller;
        for (String name : new String[] { "Realtime", "Plan", "Cycle", "Offset", "Cycle second" }) {
            FlatTextField field = new FlatTextField();
            field.setEditable(false);
            mfield.put(Shared.getMessage(name), field);
        }
        layoutFields();
        reload();
    }

    public void setHeaderPosition(RTZ32_PanelRealtime.HEADER_POSITION position) {
        if (this.position == position) return;
        this.position = position;
        layoutFields();
    }

    // Names and values in two rows (top) or two columns (left)
    private void layoutFields() {
        removeAll();
        boolean top = position == RTZ32_PanelRealtime.HEADER_POSITION.TOP;
        setLayout(top ? new GridLayout(2, mfield.size()) : new GridLayout(mfield.size(), 2));
        if (top) {
            mfield.keySet().forEach(name -> add(new FlatLabel(name)));
            mfield.values().forEach(this::add);
        } else {
            mfield.forEach((name, field) -> {
                add(new FlatLabel(name));
                add(field);
            });
        }
        revalidate();
        repaint();
    }

    /** Value shown for the name (translated) */
    public String getValue(String name) {
        FlatTextField field = mfield.get(Shared.getMessage(name));
        return field != null ? field.getText() : null;
    }

    private void setValue(String name, String value) {
        FlatTextField field = mfield.get(Shared.getMessage(name));
        if (field != null && !value.equals(field.getText())) field.setText(value);
    }

    @Override
    public void reload() {
        try {
            RTZ32_Status status = controller.getDeviceStatus().rtz32;
            RTZ32_Realtime realtime = controller.getDeviceRealtime().rtz32;
            boolean active = realtime != null && realtime.junctionRealtime;
            setValue("Realtime", Shared.getMessage(active ? "On" : "Off"));
            setValue("Plan", String.valueOf(status.plan.number));
            setValue("Cycle", String.valueOf(status.plan.cycle));
            setValue("Offset", String.valueOf(status.plan.offset));
            setValue("Cycle second", active ? String.valueOf(realtime.cycleTime) : "");
        } catch (Exception e) {
        }
    }

    @Override
    public void timer() {
        reload();
    }
}
