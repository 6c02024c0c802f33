package art.client.GUI.components.devices.window;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.DeviceInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * General information of a device (identifier, name, location, server...). The editable values are bound
 * to the information object given to reload: in edition mode that is the copy being edited.
 */
public class PanelDeviceInformationGeneral extends FlatPanel
{
    private DeviceInformation information = null;
    private final String classname;
    private final FlatTableInput table;
    private boolean editing = false;
    
    public PanelDeviceInformationGeneral(DeviceInformation information, String classname)
    {
        this(information, classname, "General information");
    }
    
    public PanelDeviceInformationGeneral(DeviceInformation information, String classname, String title)
    {
        this.classname = classname;
        
        this.table = new FlatTableInput(200);
        this.table.addTitle(Shared.getMessage(title), 26);
        this.table.addTextField(Shared.getMessage("Type"), 24);
        this.table.addTextField(Shared.getMessage("Identifier"), 24);
        this.table.addTextField(Shared.getMessage("Name"), 24);
        this.table.addTextField(Shared.getMessage("Description"), 24);
        this.table.addTextField(Shared.getMessage("Group"), 24);
        this.table.addNumericTextField(Shared.getMessage("Number"), 0, Integer.MAX_VALUE, 24);
        this.table.addTextField(Shared.getMessage("Mnemonic"), 24);
        this.table.addTitle(Shared.getMessage("Location"), 26);
        this.table.addTextField(Shared.getMessage("Location") + " ", 24);
        this.table.addTextField(Shared.getMessage("Road"), 24);
        this.table.addTextField(Shared.getMessage("Kilometric point"), 24);
        this.table.addNumericTextField(Shared.getMessage("Latitude"), -90, 90, 24);
        this.table.addNumericTextField(Shared.getMessage("Longitude"), -180, 180, 24);
        this.table.addTitle(Shared.getMessage("Server"), 26);
        this.table.addTextField(Shared.getMessage("Server") + " ", 24);
        this.table.setEditable(false);
        
        setLayout(new BorderLayout());
        add(this.table.getScrollPane(), BorderLayout.CENTER);
        setPreferredSize(new Dimension(0, this.table.getDimensionHeight() + 1));
        
        reload(information);
    }
    
    public void edit(boolean value)
    {
        this.editing = value;
        this.table.setEditable(value);
    }
    
    // Shows the information and binds the editable values to it
    public void reload(DeviceInformation information)
    {
        // Keep what is being typed in the copy under edition
        if (this.editing && (information == this.information))
            return;
        this.information = information;
        if (information == null)
            return;
        
        // Bound to the new information first, so that its values are not written into the previous one
        this.table.setField(Shared.getMessage("Name"), information, "name");
        this.table.setField(Shared.getMessage("Description"), information, "description");
        this.table.setField(Shared.getMessage("Group"), information, "group");
        this.table.setField(Shared.getMessage("Number"), information, "number");
        this.table.setField(Shared.getMessage("Mnemonic"), information, "mnemonic");
        this.table.setField(Shared.getMessage("Location") + " ", information, "location");
        this.table.setField(Shared.getMessage("Road"), information, "road");
        this.table.setField(Shared.getMessage("Kilometric point"), information, "kilometricPoint");
        this.table.setField(Shared.getMessage("Latitude"), information, "latitude");
        this.table.setField(Shared.getMessage("Longitude"), information, "longitude");
        
        this.table.setValue(Shared.getMessage("Type"), (this.classname != null) ? Shared.getMessage(this.classname) : "");
        this.table.setValue(Shared.getMessage("Identifier"), information.identifier);
        this.table.setValue(Shared.getMessage("Name"), information.name);
        this.table.setValue(Shared.getMessage("Description"), information.description);
        this.table.setValue(Shared.getMessage("Group"), information.group);
        this.table.setValue(Shared.getMessage("Number"), information.number);
        this.table.setValue(Shared.getMessage("Mnemonic"), information.mnemonic);
        this.table.setValue(Shared.getMessage("Location") + " ", information.location);
        this.table.setValue(Shared.getMessage("Road"), information.road);
        this.table.setValue(Shared.getMessage("Kilometric point"), information.kilometricPoint);
        this.table.setValue(Shared.getMessage("Latitude"), information.latitude);
        this.table.setValue(Shared.getMessage("Longitude"), information.longitude);
        this.table.setValue(Shared.getMessage("Server") + " ", information.getServerMessage());
    }
}
