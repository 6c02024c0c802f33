package art.client.gost.components.windows;

import art.client.gost.Gost;
import art.client.gost.components.accessprofiles.calendars.AccessProfilesCalendars;
import art.client.gost.components.accessprofiles.vehicles.AccessProfilesVehicles;
import art.client.gost.interfaces.IGostPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.utils.resources.Resources;

/**
 * Access profiles of the access enforcement points: timetables, yearly calendars and contracts, and the
 * vehicles; the server of serverAccess answers
 */
public class WindowAccessProfiles extends FlatWindow
{
    // Access enforcement device whose server keeps the profiles
    public static AccessEnforcement serverAccess = null;

    public WindowAccessProfiles(AccessEnforcement device)
    {
        super(Gost.getMessage("Access profiles") + " " + device.getDeviceInformation().getName());
        serverAccess = device;
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/speed-camera.png"));

        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);
        tabbedPane.addTab(Gost.getMessage("Profiles"), new AccessProfilesCalendars());
        tabbedPane.addTab(Gost.getMessage("Vehicles"), new AccessProfilesVehicles());
        tabbedPane.addChangeListener(e -> ((IGostPanel) tabbedPane.getSelectedComponent()).selected());
        setContent(tabbedPane);
        startGUI(0, 0, 1200, 800, true, true);
    }
}
