package art.client.GUI.components.window.permissions.management.alarms;

import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesAlarm;
import art.client.models.Shared;
import art.client.permissions.SessionPermissionsStore;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.model.devices.Device;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.transactions.alarms.Alarm;
import art.library.utils.resources.Resources;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * The user's configuration of the alarms: the devices checked in the tree give their alarms; for the alarms
 * selected, validation, colours, sound, notification and their delays; Save stores it in the transactions
 * server, whose alarms controller follows it
 */
public class WindowAlarmConfiguration extends ArticWindow
{
    private final PanelTreeDeviceSelection panelTree = new PanelTreeDeviceSelection();

    private final PanelAlarmConfiguration panelAlarms = new PanelAlarmConfiguration();

    // The user's configurations read, and those made here
    private final List<UserAlarmConfiguration> lconfiguration = new ArrayList<>();

    private final FlatToggleButton buttonEdit = new FlatToggleButton(Shared.getMessage("Edit"));

    private final FlatButton buttonSave = new FlatButton(Shared.getMessage("Save"));

    private final String username = Shared.model.currentSession.user.getIdentifier();

    public WindowAlarmConfiguration()
    {
        super();
        setTitle(Shared.getApplicationName() + " - " + Shared.getMessage("Alarm configuration") + " - " + username);
        initialise();
        startGUI(0, 0, 900, 600, true, true);
        reload();
    }

    private void initialise()
    {
        panelTree.setDevices(Shared.model.modelDevices.getDevicesListRead());
        panelTree.addConsumerDevices(ldevice -> SwingUtilities.invokeLater(() -> panelAlarms.setAlarmsConfiguration(getConfigurations(ldevice))));

        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit.png"));
        buttonEdit.setEnabled(SessionPermissionsStore.getEditPermissionFor(SessionPermissionsStore.PERMISSION.ALARMS_MANAGEMENT));
        buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));
        buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save.png"));
        buttonSave.setVisible(false);
        buttonSave.addActionListener(evt -> save());
        addButtonMenu(buttonEdit, buttonSave);

        // The device tree takes a third of the width
        FlatSplitPane splitPane = ArticSwingUtils.getHorizontalSplitPane(panelTree, panelAlarms);
        splitPane.setDividerLocation(0.3);
        setContent(splitPane);
    }

    /**
     * Reads the user's configuration again
     */
    @Override
    public void reload()
    {
        try
        {
            lconfiguration.clear();
            lconfiguration.addAll(List.of(InvokesAlarm.getUserAlarmConfiguration(username)));
        }
        catch (Exception e)
        {
            FlatToast.showToast(this, Shared.getMessage("Alarm configuration not available"), FlatToast.ERROR);
        }
        panelAlarms.setAlarmsConfiguration(getConfigurations(panelTree.getCheckedDevices()));
    }

    // A configuration for each alarm of the devices: the device's alarms, those raised and those configured
    private List<UserAlarmConfiguration> getConfigurations(List<Device> ldevice)
    {
        List<UserAlarmConfiguration> list = new ArrayList<>();
        for (Device device : ldevice)
        {
            Set<String> lname = new LinkedHashSet<>(List.of(device.getDeviceAlarms().getAlarmsFieldsNames()));
            for (Alarm alarm : Shared.model.modelAlarms.getAlarmsList())
                if (device.getIdentifier().equals(alarm.alarmInformation.deviceIdentifier)) lname.add(alarm.alarmInformation.alarmName);
            for (UserAlarmConfiguration configuration : lconfiguration)
                if (device.getIdentifier().equals(configuration.deviceIdentifier)) lname.add(configuration.alarmName);

            for (String name : lname)
            {
                UserAlarmConfiguration configuration = lconfiguration.stream().filter(c -> c.isOf(device.getIdentifier(), name)).findFirst().orElse(null);
                if (configuration == null)
                {
                    configuration = new UserAlarmConfiguration(device.getIdentifier(), name);
                    lconfiguration.add(configuration);
                }
                list.add(configuration);
            }
        }
        return list;
    }

    private void save()
    {
        try
        {
            if (!InvokesAlarm.setUserAlarmConfiguration(username, lconfiguration)) throw new IllegalStateException();
            FlatToast.showToast(this, Shared.getMessage("Alarm configuration saved"), FlatToast.INFORMATION);
            buttonEdit.setSelected(false);
            edit(false);
        }
        catch (Exception e)
        {
            FlatToast.showToast(this, Shared.getMessage("Alarm configuration not saved"), FlatToast.ERROR);
        }
    }

    @Override
    public void edit(boolean value)
    {
        buttonSave.setVisible(value);
        panelAlarms.edit(value);
    }

    @Override
    public void help()
    {
    }
}
