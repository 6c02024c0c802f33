package art.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import art.client.GUI.components.window.login.LoginWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceStatus;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The start of the client against the stand-in: autologin to the main window and its device tree, and
 * the start and the device tree while the servers are down
 */
class ClientStartTest
{
    private StandInFixture fixture;

    @AfterEach
    void tearDown() throws Exception
    {
        if (fixture != null) fixture.close();
    }

    @Test
    void autologinOpensMainWindowListingServedDevicesByType() throws Exception
    {
        fixture = StandInFixture.start();
        MapWindow window = fixture.startClientLoggedIn();

        Map<String, TreeSet<String>> expected = StandInFixture.servedDevicesByType();
        StandInFixture.waitUntil("device tree listing the stand-in's devices by type",
            () -> expected.equals(identifiersByType(window)));
    }

    @Test
    void loginWindowRefusesWrongPasswordAndOpensMainWindowWithRightOne() throws Exception
    {
        fixture = StandInFixture.start();
        Client.main(new String[0]);
        LoginWindow login = StandInFixture.waitForWindow(LoginWindow.class);

        StandInFixture.login(login, StandInFixture.USER, "wrong");
        StandInFixture.waitUntil("refusal shown", () -> StandInFixture.loginMessage(login).startsWith("Login refused: "));
        assertTrue(login.isDisplayable(), "the login window stays");
        assertNull(StandInFixture.findWindow(MapWindow.class));

        StandInFixture.login(login, StandInFixture.USER, StandInFixture.PASSWORD);
        StandInFixture.waitForWindow(MapWindow.class);
        StandInFixture.waitUntil("login window closed", () -> !login.isDisplayable());
    }

    @Test
    void startsWithServersDownAndLogsInOnceTheyAreBack() throws Exception
    {
        fixture = StandInFixture.start();
        fixture.stopStandIn();

        // Autologin fails without the transactions server: the client shows the login window instead
        Client.main(new String[] { "--autologin", "--user", StandInFixture.USER, "--password", StandInFixture.PASSWORD });
        LoginWindow login = StandInFixture.waitForWindow(LoginWindow.class);

        fixture.restartStandIn();
        StandInFixture.login(login, StandInFixture.USER, StandInFixture.PASSWORD);
        MapWindow window = StandInFixture.waitForWindow(MapWindow.class);
        StandInFixture.waitUntil("devices loaded once the servers are back", () -> !tree(window).isEmpty());
    }

    @Test
    void devicesTurnUnknownWhileServersAreDownAndRecoverOnReconnect() throws Exception
    {
        fixture = StandInFixture.start();
        MapWindow window = fixture.startClientLoggedIn();
        int served = StandInFixture.servedDevicesByType().values().stream().mapToInt(TreeSet::size).sum();
        StandInFixture.waitUntil("devices loaded", () -> tree(window).size() == served);

        fixture.stopStandIn();
        StandInFixture.waitUntil("every device of the tree unknown",
            () -> tree(window).stream().allMatch(device -> device.getStatus() == DeviceStatus.STATUS_UNKNOWN));

        fixture.restartStandIn();
        StandInFixture.waitUntil("every device of the tree back to its served status",
            () -> tree(window).stream().allMatch(device -> device.getStatus() == fixture.standIn.getDevice(device.getIdentifier()).getStatus()));
        assertEquals(served, tree(window).size());
    }

    private static List<Device> tree(MapWindow window) throws Exception
    {
        return StandInFixture.devicesInTreeList(window);
    }

    private static Map<String, TreeSet<String>> identifiersByType(MapWindow window) throws Exception
    {
        Map<String, TreeSet<String>> mtype = new TreeMap<>();
        StandInFixture.devicesInTree(window).forEach((type, ldevice) -> mtype.put(type,
            ldevice.stream().map(Device::getIdentifier).collect(Collectors.toCollection(TreeSet::new))));
        return mtype;
    }
}
