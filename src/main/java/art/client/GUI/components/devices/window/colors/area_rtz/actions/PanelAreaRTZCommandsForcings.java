/*
 * A forcings command panel for an RTZ32 area. It reuses the controller forcings panel to build the
 * command set, and adds a device selection panel on the right to choose which devices get it. On
 * send, it refreshes the shared selectedDevices list from the selection panel. It then checks, in
 * order: a selection exists, the list is not empty, the buttons pass validation, and the commands
 * are not empty. Only then does it send one bulk request holding the same commands for each
 * selected device. The per-device results fill the table, and a toast reports full success,
 * partial success or full failure.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsForcings;
import art.client.invokes.InvokesCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

public class PanelAreaRTZCommandsForcings extends RTZ32_PanelCommandsForcings
{
    /**
     * This list is shared with the selection panel and refreshed on every send, and only while
     * that panel is visible.
     */
    protected final List<Device> selectedDevices = new ArrayList<>();
    protected final RTZ32_Area area;
    protected PanelAreaRTZDeviceActionSelection panelAreaRTZDeviceActionSelection;

    /**
     * This panel has a RTZ32_Area device, some Devices list, and some action to execute on the selected devices, and show the result in the tableResults
     * @param device    RTZ32_Area device 
     */
    public PanelAreaRTZCommandsForcings(RTZ32_Area device) 
    {
        // The parent is built from an RTZ32_Controller with an empty identifier, so the command
        // editors come from the controller type while the real targets come from the selection
        // panel.
        super(new RTZ32_Controller("")); 
        this.area = device;
        // This runs after the parent constructor, so the selection panel does not exist while the
        // parent is being built.
        this.initialiseDeviceSelectionPanel();
    }
    
    /**
     * This panel has a RTZ32_Area device, some Devices list, and some action to execute on the selected devices, and show the result in the tableResults
     * @param device    RTZ32_Area device
     * @param commands  RTZ32_AreaCommands (not used)
     */
    public PanelAreaRTZCommandsForcings(RTZ32_Area device, RTZ32_AreaCommands commands)
    {
        super(new RTZ32_Controller(""), new RTZ32_ControllerCommands());
        this.area = device;
        this.initialiseDeviceSelectionPanel();
    }
    
    /**
     * This panel has a RTZ32_Area device, some Devices list, and some action to execute on the selected devices, and show the result in the tableResults
     * @param device            RTZ32_Area device
     * @param commands          RTZ32_AreaCommands (not used)
     * @param tableResults      External table results
     * @param flatTabbedPane    FlatTabbedPane passed to the parent panel
     */
    public PanelAreaRTZCommandsForcings(RTZ32_Area device, RTZ32_AreaCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) 
    {
        super(new RTZ32_Controller(""), new RTZ32_ControllerCommands(), tableResults, flatTabbedPane); 
        this.area = device;
        this.initialiseDeviceSelectionPanel();
    }
    
    @Override
    public void reload()
    {
        super.reload();
        // The parent reloads its command editors first, then the device list is reloaded.
        panelAreaRTZDeviceActionSelection.reload();
    }
   
    private void initialiseDeviceSelectionPanel() 
    {
        this.panelAreaRTZDeviceActionSelection = new PanelAreaRTZDeviceActionSelection(this.area, this.selectedDevices);
        // Only the preferred height of 450 matters here; a width of zero leaves the width to the
        // layout.
        this.panelAreaRTZDeviceActionSelection.setPreferredSize(new Dimension(0,450));
        this.setRightPanel(this.panelAreaRTZDeviceActionSelection.withBottomBorder());
    }

    @Override
    protected void sendActions()
    {
        // Results from the previous send are cleared first, so the table shows nothing if a check
        // below stops the send.
        this.tableResults.tableData.clearData();
        List<Optional<String>> selectedButtonValidations = this.getButtonValidations();
        
        // When the selection panel is hidden, selectedDevices keeps its earlier contents and is
        // not refreshed.
        if (this.panelAreaRTZDeviceActionSelection.isVisible())
        {
            this.selectedDevices.clear();
            this.panelAreaRTZDeviceActionSelection.getSelected().ifPresent(devices -> this.selectedDevices.addAll(devices));
        }
        
        // Checks stop at the first failure: no selection, then an empty list, then button
        // validation messages, then empty commands; a send happens only if all of them pass.
        if (this.panelAreaRTZDeviceActionSelection.isVisible() && !this.panelAreaRTZDeviceActionSelection.getSelected().isPresent())
        {
            FlatToast.showToast((FlatWindow)SwingUtilities.getRoot(this), Shared.getMessage("No devices selected"), (byte) 1);
        }
        else if (this.selectedDevices.isEmpty())
        {
            FlatToast.showToast((FlatWindow)SwingUtilities.getRoot(this), Shared.getMessage("No devices selected"), (byte) 1);
        }
        else if (selectedButtonValidations.size() > 0) // One button has a validation and invalid state
            selectedButtonValidations.forEach(value -> FlatToast.showToast((FlatWindow)SwingUtilities.getRoot(this), value.get(), (byte) 1) );        
        else if (this.commandsEmpty() )
            this.showWarningNoSelectedCommands();
        else
            this.sendCommands();
        
        // Clearing the selection and repainting run after every branch, including the ones that
        // only show a warning.
        this.tableResults.clearSelection();
        this.tableResults.repaint();
    }
    
    /**
     * Takes an empty command object from the first selected device and blanks its
     * deviceIdentifier, so the identifier never counts as a difference. It then compares it with
     * the current commands through serialization. A SerializationException gives false, so the
     * send goes ahead.
     */
    public boolean commandsEmpty()
    {
        try
        {
            DeviceCommands emptyCommands = this.panelAreaRTZDeviceActionSelection.getSelected().get().get(0).getDeviceCommandsEmpty() ;
            emptyCommands.deviceIdentifier = "";
            return Serialization.equals(this.getDeviceCommands(), emptyCommands);
        }
        catch (SerializationException ex) {} 
            
        return false;
    }
    
    private void sendCommands()
    {
        // Each selected device gets its own request carrying the same commands from
        // getDeviceCommands, and all of them go out in one bulk call.
        DeviceActionBean[] beans = InvokesCommands.sendBulkCommands(this.panelAreaRTZDeviceActionSelection.getSelected().get()
                                                                    .stream()
                                                                    .map(device -> InvokesCommands.getDeviceCommandsRequest(device, this.getDeviceCommands()))
                                                                    .toArray(InvokesCommands.DeviceCommandsRequest[]::new));
        this.tableResults.tableData.setData(beans);
        
        // Only result code 1 counts as success. With 3 beans and 1 failure, totalErrors is 1,
        // below 3, so the warning toast shows. With 3 failures, the error toast shows. An empty
        // bean array gives 0 errors and the success toast.
        long totalErrors = Stream.of(beans).filter(bean -> bean.getResultCode() != 1).count();
        if (totalErrors == 0)
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Commands succesfully sent"), (byte) 0);
        else if (totalErrors < beans.length)
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Commands sent with errors"), (byte) 1);
        else
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Commands not sent"), (byte) 2);
    }
}
