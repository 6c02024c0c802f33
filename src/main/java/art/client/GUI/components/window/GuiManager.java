package art.client.GUI.components.window;

import art.client.GUI.components.devices.window.colors.rtz_route.WindowRouteRTZ32;
import art.client.GUI.components.devices.window.colors.rtz_zone.WindowZoneRTZ32;
import art.client.GUI.components.window.login.LoginWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.transactions.tutor.Procedure;
import art.library.tutor.gui.executor.WindowProcedureExecutor;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * Opens the client's windows
 */
public class GuiManager
{
    public static void newLoginWindow()
    {
        SwingUtilities.invokeLater(LoginWindow::new);
    }

    /**
     * The main window, once the session is open
     */
    public static void newMainWindow()
    {
        SwingUtilities.invokeLater(MapWindow::new);
    }

    /**
     * The window of the device, chosen by its class
     */
    public static void openDeviceWindowProperties(Device device)
    {
        if (device != null) SwingUtilities.invokeLater(() -> device.accept(new DeviceWindowVisitor()));
    }

    public static void newZoneManagerWindow(RTZ32_AreaInformation_Zone zone)
    {
        SwingUtilities.invokeLater(() -> new WindowZoneRTZ32(zone).startGUI(0, 0, 1024, 771, true, true));
    }

    public static void newRouteManagerWindow(RTZ32_AreaInformation_Route route)
    {
        SwingUtilities.invokeLater(() -> new WindowRouteRTZ32(route).startGUI(0, 0, 1280, 900, true, true));
    }

    public static void newTutorExecutorWindow(Procedure procedure)
    {
        SwingUtilities.invokeLater(() -> new WindowProcedureExecutor(procedure).setVisible(true));
    }

    /**
     * The client's windows that are open
     */
    public static List<FlatWindow> getWindows()
    {
        return Arrays.stream(Window.getWindows())
            .filter(window -> window instanceof FlatWindow && window.isDisplayable())
            .map(FlatWindow.class::cast)
            .collect(Collectors.toList());
    }
}
