package art.client.GUI.components.devices.window.colors.rtz.realtime;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.colors.junction.realtime.PanelJunctionRealtimeGroup;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Colors of the groups of the controller in realtime: one lamp per group it sends
 */
public class RTZ32_PanelRealtime_Colors_Content extends ArticPanel {

    private final RTZ32_Controller controller;
    private final FlatPanel panelGroups = new FlatPanel(new FlowLayout(FlowLayout.LEFT, 6, 6));
    private final List<PanelJunctionRealtimeGroup> lgroup = new ArrayList<>();

    public RTZ32_PanelRealtime_Colors_Content(RTZ32_Controller controller) {
        this.controller = controller;
        setLayout(new BorderLayout());
        add(panelGroups, BorderLayout.CENTER);
        timer();
    }

    /** Lamps shown, group 1 first */
    public List<PanelJunctionRealtimeGroup> getGroups() {
        return new ArrayList<>(lgroup);
    }

    // Color of the group now; off while the controller does not send its colors
    private int getColor(int number) {
        RTZ32_Realtime realtime = controller.getDeviceRealtime().rtz32;
        if (realtime == null || !realtime.junctionRealtime || realtime.groups == null || number > realtime.groups.length) return RTZ32_Constants_Colors.OFF;
        return realtime.groups[number - 1];
    }

    @Override
    public void timer() {
        int total = 0;
        try {
            RTZ32_Realtime realtime = controller.getDeviceRealtime().rtz32;
            total = realtime.groups != null && realtime.groups.length > 0 ? realtime.groups.length : controller.getDeviceConfiguration().rtz32.getNumberValidGroups();
        } catch (Exception e) {
        }
        if (total != lgroup.size()) {
            panelGroups.removeAll();
            lgroup.clear();
            for (int number = 1; number <= total; number++) {
                final int group = number;
                PanelJunctionRealtimeGroup panel = new PanelJunctionRealtimeGroup(group, () -> getColor(group));
                lgroup.add(panel);
                panelGroups.add(panel);
            }
            panelGroups.revalidate();
        }
        panelGroups.repaint();
    }
}
