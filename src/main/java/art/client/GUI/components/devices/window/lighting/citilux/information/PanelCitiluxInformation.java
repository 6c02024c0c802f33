package art.client.GUI.components.devices.window.lighting.citilux.information;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.lighting.citilux.Citilux;
import art.library.model.devices.lighting.citilux.CitiluxInformation;

import java.awt.BorderLayout;
import java.util.function.Consumer;

/**
 * Information tab that shows polling and connection settings in one table.
 */
public class PanelCitiluxInformation extends AbstractGenericDevicePanel<Citilux> {
    
    private Consumer<CitiluxInformation> reloadTableInformation;
    private Consumer<Boolean> editTableInformation;
    
    private CitiluxInformation information;

    public PanelCitiluxInformation(Citilux device) {
        super(device);
    }
    
    @Override
    protected void initialise() {
        setLayout(new BorderLayout());
        
        FlatTableInput tableInformation = new FlatTableInput(200);
        tableInformation.addTitle(Shared.getMessage("Detailed information"), 26);
        tableInformation.addTextField(Shared.getMessage("Polling"), 24);
        tableInformation.addTitle(Shared.getMessage("Connection information"));
        tableInformation.addTextField(Shared.getMessage("Address"), 24);
        tableInformation.addNumericTextField(Shared.getMessage("Port"), 0, 65500, 24);
        tableInformation.addNumericTextField(Shared.getMessage("Connection timeout"), 0, 0, 24);
        tableInformation.addNumericTextField(Shared.getMessage("Read timeout"), 0, 0, 24);
        tableInformation.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 150, 0);
        tableInformation.setMeasurementUnits(Shared.getMessage("Connection timeout"), Shared.getMessage("ms"), 150, 0);
        tableInformation.setMeasurementUnits(Shared.getMessage("Read timeout"), Shared.getMessage("ms"), 150, 0);
        
        // Both consumers capture the local table, so initialise() must run before reload() or
        // edit() is called.
        reloadTableInformation = information -> reloadTableInformation(tableInformation, information);
        
        editTableInformation = tableInformation::setEditable;
        // The table starts read-only until edit(true) is called.
        editTableInformation.accept(false);

        this.add(tableInformation.getScrollPane(), BorderLayout.CENTER);
        
        revalidate();
        repaint();
    }
        
    /**
     * The information argument must not be null. The field names are strings and must match the
     * model's fields exactly, since the compiler does not check them.
     */
    private static void reloadTableInformation(FlatTableInput table, CitiluxInformation information) {
        table.setValue(Shared.getMessage("Polling"), information.period);
        table.setField(Shared.getMessage("Polling"), information, "period");
        
        if(information.connection != null) {
            table.setValue(Shared.getMessage("Address"), information.connection.address);
            table.setValue(Shared.getMessage("Port"), information.connection.port);
            table.setValue(Shared.getMessage("Connection timeout"), information.connection.connectionTimeout);
            table.setValue(Shared.getMessage("Read timeout"), information.connection.readTimeout);

            table.setField(Shared.getMessage("Address"), information.connection, "address");
            table.setField(Shared.getMessage("Port"), information.connection, "port");
            table.setField(Shared.getMessage("Connection timeout"), information.connection, "connectionTimeout");
            table.setField(Shared.getMessage("Read timeout"), information.connection, "readTimeout");
        } else {
            table.setValue(Shared.getMessage("Address"), "");
            table.setValue(Shared.getMessage("Port"), "");
            table.setValue(Shared.getMessage("Connection timeout"), "");
            table.setValue(Shared.getMessage("Read timeout"), "");
        }
    }

    /**
     * Once set, this object is used by every later reload() instead of the device's own
     * information. Passing null switches back to the device's information.
     */
    public void reload(CitiluxInformation information) {
        this.information = information;
        this.reload();
    }

    @Override
    public void reload() {
        reloadTableInformation.accept(information != null ? information : device.getDeviceInformation());
    }

    @Override
    public void timer() {
    }

    @Override
    public void edit(boolean value) {
        editTableInformation.accept(value);
    }
}
