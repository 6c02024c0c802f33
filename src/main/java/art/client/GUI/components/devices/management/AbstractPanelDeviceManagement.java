package art.client.GUI.components.devices.management;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Management of a device picked on the map, in a panel beside the map: the device's tabs (built by the
 * subclass for its device class) on a copy of the device, which Edit lets the user change and Save stores
 * in the device's server
 */
public abstract class AbstractPanelDeviceManagement extends FlatPanel
{
    /** Edit methods of each tab: each is called with the edit state */
    protected HashMap<JPanel, String[]> mMethodNames = null;

    /** The map the device was picked on */
    protected final MapTileGeneral parentMap;

    private final Class<? extends Device> deviceClass;
    private final FlatSplitPane parentSplitPane;
    private final FlatTabbedPane tabbedPane = new FlatTabbedPane();
    private final FlatLabel labelDevice = new FlatLabel();
    private final FlatToggleButton buttonEdit = new FlatToggleButton(Shared.getMessage("Edit"));
    private final FlatButton buttonSave = new FlatButton(Shared.getMessage("Save"));
    private Device device = null;

    protected AbstractPanelDeviceManagement(Class<? extends Device> deviceClass, MapTileGeneral mapTile, FlatSplitPane parentSplitPane)
    {
        this.deviceClass = deviceClass;
        this.parentMap = mapTile;
        this.parentSplitPane = parentSplitPane;
        initialise();
    }

    /** Icon of the device class */
    protected abstract URL getDeviceIcon();

    /** Tabs of the device (the device is the copy being managed); each tab's name is its title */
    protected abstract JPanel[] createDeviceTabs(Device device);

    /** Edit methods of the tabs made by the last createDeviceTabs */
    protected abstract HashMap<JPanel, String[]> getEditMethods();

    /** Name of the device class shown in the header, when not the class's own */
    protected Optional<String> overrideDeviceClassName()
    {
        return Optional.empty();
    }

    /** Title of the information tab */
    protected String overrideDefaultInformationPanel()
    {
        return "Information";
    }

    public Class<? extends Device> getDeviceClass()
    {
        return deviceClass;
    }

    /** The copy of the device being managed */
    public Device getDevice()
    {
        return device;
    }

    private void initialise()
    {
        FlatLabel labelClass = new FlatLabel(overrideDeviceClassName().orElse(Shared.getMessage(deviceClass.getSimpleName())));
        labelClass.setIcon(getDeviceIcon());

        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));
        buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        buttonSave.addActionListener(evt -> save());
        FlatButton buttonClose = new FlatButton(Shared.getMessage("Close"));
        buttonClose.addActionListener(evt -> close());

        FlatPanel panelButtons = new FlatPanel();
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonSave);
        panelButtons.add(buttonClose);

        FlatPanel panelHeader = new FlatPanel();
        panelHeader.setLayout(new BorderLayout());
        panelHeader.setPreferredSize(new Dimension(0, 40));
        panelHeader.add(labelClass, BorderLayout.WEST);
        panelHeader.add(labelDevice, BorderLayout.CENTER);
        panelHeader.add(panelButtons, BorderLayout.EAST);

        setLayout(new BorderLayout());
        add(panelHeader, BorderLayout.NORTH);
        add(tabbedPane, BorderLayout.CENTER);
    }

    /** Shows a copy of the device beside the map */
    public void setDevice(Device device)
    {
        if (parentSplitPane.getRightComponent() != this)
        {
            parentSplitPane.setRightComponent(this);
            parentSplitPane.setDividerLocation(0.6);
        }
        this.device = Serialization.clone(device);
        labelDevice.setText(device.toString());
        tabbedPane.removeAll();
        for (JPanel tab : createDeviceTabs(this.device)) tabbedPane.addTab(tab.getName(), tab);
        boolean editable = Shared.model.currentSession.getPermissionFeature("art.client.GUI.DeviceManagerWindow", "Modify")
                && Shared.model.currentSession.getPermissionDeviceWrite(device.getIdentifier());
        buttonEdit.setVisible(editable);
        buttonEdit.setSelected(false);
        buttonSave.setVisible(false);
        revalidate();
        repaint();
    }

    /** Calls the tabs' edit methods with the edit state */
    public void edit(boolean value)
    {
        buttonEdit.setSelected(value);
        buttonSave.setVisible(value);
        HashMap<JPanel, String[]> methods = getEditMethods();
        if (methods == null) return;
        for (Map.Entry<JPanel, String[]> entry : methods.entrySet())
        {
            for (String name : entry.getValue())
            {
                try
                {
                    entry.getKey().getClass().getMethod(name, boolean.class).invoke(entry.getKey(), value);
                }
                catch (Exception e)
                {
                    FlatDialog.showDialog(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"), e, true, FlatDialog.ERROR);
                }
            }
        }
    }

    /** Ends the edition, so the tabs keep their values in the copy, and stores the copy in the device's server */
    public boolean save()
    {
        // Information panels edit a copy of the information: it becomes the managed device's
        HashMap<JPanel, String[]> methods = getEditMethods();
        if (methods != null)
        {
            for (JPanel tab : methods.keySet())
                if (tab instanceof PanelDeviceInformation && ((PanelDeviceInformation) tab).isEditing()) device.information = ((PanelDeviceInformation) tab).getDeviceInformation();
        }
        edit(false);
        boolean saved = Invokes.saveDevice(device);
        if (saved)
        {
            parentMap.timer();
            FlatDialog.showDialog(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Information"), Shared.getMessage("Information saved"), false, FlatDialog.INFORMATION);
        }
        else
        {
            FlatDialog.showDialog(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"), Shared.getMessage("Device not saved"), false, FlatDialog.ERROR);
        }
        return saved;
    }

    /** Takes the panel away from beside the map */
    public void close()
    {
        if (buttonEdit.isSelected()) edit(false);
        parentSplitPane.setRightComponent(null);
        parentSplitPane.revalidate();
    }
}
