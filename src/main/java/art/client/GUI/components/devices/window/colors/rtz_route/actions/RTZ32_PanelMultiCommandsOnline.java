/*
 * Provides an online-actions command panel preset to a fixed set of junction devices instead of a
 * user selection. The constructors all hide the inherited device-selection panel. The three
 * setters rebuild selectedDevices from the junctions of a route, a zone or a given list, resolving
 * each identifier through the shared device model. They then force that list into the hidden
 * selection panel.
 */
package art.client.GUI.components.devices.window.colors.rtz_route.actions;

import art.client.GUI.components.devices.window.colors.area_rtz.actions.PanelAreaRTZCommandsOnline;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaCommands;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class RTZ32_PanelMultiCommandsOnline extends PanelAreaRTZCommandsOnline {
    public RTZ32_PanelMultiCommandsOnline(RTZ32_Area device) {
        super(device);
        // Hidden because the target devices come from the setters, not from user choice.
        this.panelAreaRTZDeviceActionSelection.setVisible(false);
    }

    public RTZ32_PanelMultiCommandsOnline(RTZ32_Area device, RTZ32_AreaCommands commands) {
        super(device, commands);
        this.panelAreaRTZDeviceActionSelection.setVisible(false);
    }

    public RTZ32_PanelMultiCommandsOnline(RTZ32_Area device, RTZ32_AreaCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
        this.panelAreaRTZDeviceActionSelection.setVisible(false);
    }

    public void setRoute(RTZ32_AreaInformation_Route route)
    {
        // Clearing before adding makes repeated calls replace the selection; a zone with two
        // junctions after a route with five leaves two devices.
        selectedDevices.clear();
        // The raw cast skips generic checks so the mapped device list can be added directly.
        selectedDevices.addAll((Collection) route.junctions.stream().map(j->Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));
        // Pushes the same devices into the hidden selection panel so both hold one target set.
        this.panelAreaRTZDeviceActionSelection.forceSelectionDevices(selectedDevices);
    }

    public void setZone(RTZ32_AreaInformation_Zone zone)
    {
        selectedDevices.clear();
        selectedDevices.addAll((Collection) zone.junctions.stream().map(j->Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));
        this.panelAreaRTZDeviceActionSelection.forceSelectionDevices(selectedDevices);
    }

    public void setJunctionGroup(List<RTZ32_AreaInformation_Junction> junctions)
    {
        selectedDevices.clear();
        // One device lookup per junction, in the list's order, with no cast needed.
        selectedDevices.addAll(junctions.stream().map(j->Shared.model.modelDevices.getDevice(j.identifier)).collect(Collectors.toList()));
        this.panelAreaRTZDeviceActionSelection.forceSelectionDevices(selectedDevices);
    }
}
