/*
 * Status panel for an area that shows the area's junctions in a child panel. The junction
 * identifiers in the area's configuration are looked up in the shared device model, and any that
 * are not found are dropped. The timer reloads that list before passing the tick on, and selection
 * and deselection are forwarded with errors ignored. A resize listener sizes the parent to a share
 * of the root window's width.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public class PanelArea_RTZStatus extends PanelDeviceStatus {

    private RTZ32_Area area = null;
    private PanelArea_RTZStatusJunctions_RTZ32 panelAreaStatusJunctions_RTZ32;

    public PanelArea_RTZStatus(RTZ32_Area area) {
        // The area must be set before initialise, because getAreaJunctions reads it.
        this.area = area;
        initialise();
        reload();
    }

    @Override
    public void timer() {
        // The list is refreshed first, so the child's timer works on the current junctions.
        reload();
        if (panelAreaStatusJunctions_RTZ32 != null) {
            panelAreaStatusJunctions_RTZ32.timer();
        }
    }

    @Override
    public void edit(boolean value) {
    }

    @Override
    public void selection() {
        try {
            if (panelAreaStatusJunctions_RTZ32 != null) {
                panelAreaStatusJunctions_RTZ32.selection();
            }
        }
        catch (Exception ignored) {
        }

    }

    @Override
    public void deselection() {
        try {
            if (panelAreaStatusJunctions_RTZ32 != null) {
                panelAreaStatusJunctions_RTZ32.deselection();
            }
        }
        catch (Exception ignored) {
        }
    }

    @Override
    public void reload() {
        if (panelAreaStatusJunctions_RTZ32 != null) {
            panelAreaStatusJunctions_RTZ32.reload(getAreaJunctions());
        }
    }

    /**
     * Keeps configuration order. Example: junctions J1, J2 and J3 where J2 is unknown to the model
     * give the devices for J1 and J3.
     */
    public List<Device> getAreaJunctions() {
        return area
                .getDeviceConfiguration()
                .junctions
                .stream()
                .map(junction -> Shared.model.modelDevices.getDevice(junction.identifier)).
                filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    @Override
    protected void initialise() {
        // If building fails, the child stays null and reload, timer and selection skip it, leaving
        // the panel empty.
        try {
            panelAreaStatusJunctions_RTZ32 = new PanelArea_RTZStatusJunctions_RTZ32(getAreaJunctions());

            setLayout(new BorderLayout());
            add(panelAreaStatusJunctions_RTZ32, BorderLayout.CENTER);

            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {

                    // set tabs panel with the horizontal available space based on his parent
                    final float width = SwingUtilities.getRoot(PanelArea_RTZStatus.this).getWidth() * 0.65f;
                    PanelArea_RTZStatus.this.getParent().setPreferredSize(new Dimension((int) width, 0));
                }
            });

        } catch (Exception ex) {
        }
    }
}
