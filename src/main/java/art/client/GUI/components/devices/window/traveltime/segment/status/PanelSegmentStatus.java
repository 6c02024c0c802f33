package art.client.GUI.components.devices.window.traveltime.segment.status;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.traveltime.segment.SegmentStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Status of a travel time segment: measured travel time and speed, and its general state and alarms
 */
public class PanelSegmentStatus extends ArticPanel {

    private final Segment segment;
    private FlatTableInput tableStatus;
    private PanelDeviceStatusGeneral panelGeneral;

    public PanelSegmentStatus(Segment segment) {
        this.segment = segment;
        initialise();
        reload();
    }

    private void initialise() {
        tableStatus = new FlatTableInput(250);
        tableStatus.addTitle(Shared.getMessage("Travel time"), 26);
        tableStatus.addTextField(Shared.getMessage("Travel time"), 24);
        tableStatus.addTextField(Shared.getMessage("Speed"), 24);
        tableStatus.addTextField(Shared.getMessage("Service level"), 24);
        tableStatus.setMeasurementUnits(Shared.getMessage("Travel time"), Shared.getMessage("seconds"), 100, 0);
        tableStatus.setMeasurementUnits(Shared.getMessage("Speed"), "km/h", 100, 0);
        tableStatus.setEditable(false);
        panelGeneral = new PanelDeviceStatusGeneral(segment, true);

        setLayout(new BorderLayout());
        add(ArticSwingUtils.getPanelWithBorders(tableStatus.getScrollPane(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        add(panelGeneral, BorderLayout.CENTER);
        tableStatus.setPreferredSize(new Dimension(0, tableStatus.getDimensionHeight()));
    }

    @Override
    public void reload() {
        panelGeneral.reload();
        try {
            SegmentStatus status = segment.getDeviceStatus();
            tableStatus.setValue(Shared.getMessage("Travel time"), status.travelTime);
            tableStatus.setValue(Shared.getMessage("Speed"), status.speed);
            tableStatus.setValue(Shared.getMessage("Service level"), status.level);
        } catch (Exception e) {
        }
    }

    @Override
    public void timer() {
        reload();
    }
}
