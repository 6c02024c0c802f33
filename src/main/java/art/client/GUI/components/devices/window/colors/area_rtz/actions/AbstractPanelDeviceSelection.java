/*
 * Base panel for picking devices inside an RTZ32 area. It holds the area and a caller-supplied
 * list that receives the chosen devices. Its constructor runs the subclass's initialise and then
 * reload, so those hooks are called before any subclass field initialisers or constructor body
 * run.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.GUI.components.ArticFlatPanel;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.util.List;
import java.util.Optional;

public abstract class AbstractPanelDeviceSelection extends ArticFlatPanel
{
    protected final RTZ32_Area area;
    /**
     * The caller owns this list; subclasses fill it so the chosen devices are visible outside the
     * panel.
     */
    protected final List<Device> lSelectedDevice; // Return the selected devices here

    /**
     * initialise and reload are called from here, before the subclass's own fields are set, so
     * these overrides may use only the area and the list.
     */
    public AbstractPanelDeviceSelection(RTZ32_Area area, List<Device> lSelectedDevice) 
    {
        this.area               = area; 
        this.lSelectedDevice    = lSelectedDevice; 
        this.initialise();
        this.reload();
    }            

    /**
     * Initialise components into this panel
     */
    protected abstract void initialise();
    
    @Override
    public abstract void reload();
    /**
     * Returns an empty Optional when there is no usable selection.
     */
    public abstract Optional<List<Device>> getSelectedDevices();

}
