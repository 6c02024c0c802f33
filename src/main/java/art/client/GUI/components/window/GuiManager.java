package art.client.GUI.components.window;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.debugger.WindowDebugger;
import art.client.GUI.components.devices.window.colors.rtz_route.WindowRouteRTZ32;
import art.client.GUI.components.devices.window.colors.rtz_zone.WindowZoneRTZ32;
import art.client.GUI.components.window.configuration.PanelTranslationManagement;
import art.client.GUI.components.window.layoutmanager.WindowLayoutManager;
import art.client.GUI.components.window.login.LoginWindow;
import art.client.GUI.components.window.reports.actions.PanelReportsActions;
import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.permissions.management.alarms.WindowAlarmConfiguration;
import art.client.models.Shared;
import art.library.card.gui.WindowCardSelector;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.transactions.card.types.CardGroup;
import art.library.model.transactions.card.types.CardGroupList;
import art.library.model.transactions.tutor.Procedure;
import art.library.tutor.gui.executor.WindowProcedureExecutor;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * Opens the client's windows
 */
public class GuiManager
{
    // The card files: the groups, the events (cards) and the drawings of their maps
    public static final String CARDS_FOLDER = "data/art.client/cardevents";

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
        SwingUtilities.invokeLater(() -> new WindowProcedureExecutor(procedure).startGUI(0, 0, 1100, 700, true, true));
    }

    /**
     * A window of the tools that holds one panel, whose selection puts its buttons in the window's menu
     */
    public static ArticWindow newPanelWindow(String title, ArticPanel panel)
    {
        ArticWindow window = new ArticWindow()
        {
            @Override
            public void help()
            {
                panel.help();
            }

            @Override
            public void edit(boolean value)
            {
                panel.edit(value);
            }

            @Override
            public void timer()
            {
                panel.timer();
            }
        };
        window.setTitle(title);
        window.setContent(panel);
        window.startGUI(0, 0, 1000, 700, true, true);
        panel.selection();
        return window;
    }

    public static void newReportsWindow()
    {
        SwingUtilities.invokeLater(() -> newPanelWindow(Shared.getMessage("Reports"), new PanelReportsActions()));
    }

    /**
     * The card selector, with the card groups of the cards folder of the working directory
     */
    public static void newCardSelectorWindow()
    {
        SwingUtilities.invokeLater(() -> {
            try
            {
                CardGroupList list = (CardGroupList) Serialization.deserialize(CardGroupList.class, new File(CARDS_FOLDER, "groups.json"));
                CardGroup root = new CardGroup();
                root.groups = list.groups;
                new WindowCardSelector(root).startGUI(0, 0, 1024, 768, true, true);
            }
            catch (Exception e)
            {
                getWindows().stream().findAny().ifPresent(window -> FlatToast.showToast(window, Shared.getMessage("No cards") + ": " + e.getMessage(), FlatToast.ERROR));
            }
        });
    }

    public static void newTranslationWindow()
    {
        SwingUtilities.invokeLater(() -> newPanelWindow(Shared.getMessage("Translations"), new PanelTranslationManagement()));
    }

    public static void newLayoutManagerWindow()
    {
        SwingUtilities.invokeLater(() -> new WindowLayoutManager().startGUI(0, 0, 600, 500, true, true));
    }

    public static void newDebuggerWindow()
    {
        SwingUtilities.invokeLater(WindowDebugger::new);
    }

    /**
     * The user's configuration of the alarms
     */
    public static void newAlarmConfigurationWindow()
    {
        SwingUtilities.invokeLater(WindowAlarmConfiguration::new);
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
