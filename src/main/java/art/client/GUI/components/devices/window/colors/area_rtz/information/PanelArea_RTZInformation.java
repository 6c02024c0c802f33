/*
 * Shows the area's polling interval, in seconds, as a single row of a table input that starts
 * read-only. The constructor builds the table and then fills it. reload(RTZ32_AreaInformation)
 * swaps in a given information object, while reload() falls back to the device's own information
 * when none is held. edit switches whether the row can be changed.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.information;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaInformation;

import java.awt.BorderLayout;

public class PanelArea_RTZInformation extends AbstractGenericDevicePanel<RTZ32_Area> {

    private RTZ32_AreaInformation information;
    private FlatTableInput tableInput;

    public PanelArea_RTZInformation(RTZ32_Area area) {
        super(area);
        initialise();
        reload();
    }

    @Override
    protected void initialise() {
        final ArticFlatPanel panel = new ArticFlatPanel();
        tableInput = new FlatTableInput(200);
        tableInput.addTextField(Shared.getMessage("Polling"), 24);
        tableInput.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"),100, 2);
        tableInput.setEditable(false);
        tableInput.revalidate();
        tableInput.repaint();

        panel.setLayout(new BorderLayout());
        panel.add(tableInput.getScrollPane(), BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /**
     * Holds the given object and redraws from it; passing null makes the next reload ask the
     * device again.
     */
    public void reload(RTZ32_AreaInformation information) {
        this.information = information;
        reload();
    }

    @Override
    public void reload() {
        // While no information is held, each reload asks the device; once an object is held it is
        // kept until reload(RTZ32_AreaInformation) replaces it.
        if (information == null) {
            information = device.getDeviceInformation();
        }
        if (information != null) {
            tableInput.setValue(Shared.getMessage("Polling"), information.polling);
            // Binds the row by name to the polling field of the held object, so the row and that
            // object stay paired.
            tableInput.setField(Shared.getMessage("Polling"), information, "polling");
        } else {
            // Without any information the row is shown blank.
            tableInput.setValue(Shared.getMessage("Polling"), "");
        }
        tableInput.repaint();
    }

    /**
     * Nothing is refreshed on the timer; values change only through reload.
     */
    @Override
    public void timer() {
    }

    @Override
    public void edit(boolean value) {
        tableInput.setEditable(value);
    }
}
