/*
 * A Citilux status panel that only hands the device to the generic panel base; its initialise,
 * reload, timer and edit hooks do nothing, so it shows no content of its own.
 */
package art.client.GUI.components.devices.window.lighting.citilux.status;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.library.model.devices.lighting.citilux.Citilux;

public class PanelCitiluxStatus extends AbstractGenericDevicePanel<Citilux> {

    public PanelCitiluxStatus(final Citilux device) {
        super(device);
    }

    @Override
    protected void initialise() {
    }

    @Override
    public void reload() {
    }

    @Override
    public void timer() {
    }

    // edit mode on/off
    @Override
    public void edit(boolean value) {
    }
}
