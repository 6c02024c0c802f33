package art.client.GUI.components.window;

import static art.client.StandInFixture.edt;
import static art.client.StandInFixture.find;
import static art.client.StandInFixture.onEdt;
import static art.client.StandInFixture.waitForWindow;
import static art.client.StandInFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertFalse;

import art.client.Client;
import art.client.StandInFixture;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.gost.components.accessprofiles.contracts.AccessProfilesContractSummaryTable;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;

import java.awt.Container;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A user whose Gost permissions only let them visit and list: the contracts are listed, but the panels
 * refuse creating and editing contracts, timetables and calendars
 */
class AccessProfilesViewerTest
{
    private StandInFixture fixture = null;

    @AfterEach
    void stop() throws Exception
    {
        if (fixture != null) fixture.close();
    }

    private static FlatButton button(Container root, String text) throws Exception
    {
        return find(root, FlatButton.class, b -> text.equals(b.getText()));
    }

    @Test
    void viewerListsContractsButCannotCreateOrEditThem() throws Exception
    {
        fixture = StandInFixture.start();
        Client.main(new String[] { "--autologin", "--user", "viewer", "--password", "viewer" });
        waitUntil("the devices loaded", () -> Shared.model != null && Shared.model.currentSession != null
            && Shared.model.modelDevices.getDevice("access-1") != null);
        DeviceWindow window = DeviceWindowFixture.open("access-1");
        DeviceWindowFixture.selectTab(window.getContentPane(), "Detections");
        assertFalse(find(window.getContentPane(), FlatToggleButton.class, b -> "Edit".equals(b.getText())).isVisible());

        edt(button(window.getContentPane(), "Access profiles")::doClick);
        WindowAccessProfiles profiles = waitForWindow(WindowAccessProfiles.class);
        DeviceWindowFixture.selectTab(profiles.getContentPane(), "Contracts");
        edt(button(profiles, "List contracts")::doClick);
        FlatTableVerticalFilter table = find(find(profiles, AccessProfilesContractSummaryTable.class, t -> true), FlatTableVerticalFilter.class, t -> true);
        waitUntil("the contracts listed", () -> onEdt(() -> table.getData().length) > 0);

        assertFalse(find(profiles, FlatToggleButton.class, b -> "Edit".equals(b.getText())).isEnabled());
        for (String text : new String[] { "New contract", "Enable contract", "Disable contract", "Save as new contract", "Update contract" })
            assertFalse(onEdt(() -> button(profiles, text).isEnabled()), text);

        DeviceWindowFixture.selectTab(profiles.getContentPane(), "Schedules");
        assertFalse(onEdt(() -> button(profiles, "New timetable").isEnabled()));
        DeviceWindowFixture.selectTab(profiles.getContentPane(), "Calendars");
        assertFalse(onEdt(() -> button(profiles, "Add calendar").isEnabled()));
    }
}
