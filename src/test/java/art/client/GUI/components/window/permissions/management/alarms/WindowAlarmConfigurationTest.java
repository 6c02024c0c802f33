package art.client.GUI.components.window.permissions.management.alarms;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.AlarmsStandIn;
import art.client.StandInFixture;
import art.client.GUI.components.window.map.MapWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.user.UserAlarmConfiguration;

import java.util.Arrays;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The user's alarm configuration, from the main window's menu: a device picked in the tree, sound,
 * notification and its delay set for its alarm, saved; the stand-in keeps it and the controller follows it
 */
class WindowAlarmConfigurationTest
{
    private StandInFixture fixture;

    @AfterEach
    void stop() throws Exception
    {
        fixture.close();
    }

    @Test
    void aDevicesAlarmConfiguredAndSavedIsKeptAndFollowed() throws Exception
    {
        fixture = StandInFixture.start();
        MapWindow main = fixture.startClientLoggedIn();
        waitUntil("the alarms", () -> Shared.model.modelAlarms.getAlarmsList().size() >= 4);
        FlatButton open = find(main, FlatButton.class, button -> "Alarm configuration".equals(button.getText()) && button.isVisible());
        edt(open::doClick);
        WindowAlarmConfiguration window = waitForWindow(WindowAlarmConfiguration.class);

        FlatTreeObjects tree = find(window, FlatTreeObjects.class, t -> true);
        // The device tree is shown beside the alarms, with a width of its own
        waitUntil("the tree laid out", () -> onEdt(tree::isShowing));
        assertTrue(onEdt(tree::getWidth) > 100);
        edt(() -> Stream.of(tree.getFolders()).filter(o -> o.getObject() instanceof Device && "bollard-1".equals(((Device) o.getObject()).getIdentifier()))
            .forEach(o -> tree.setChecked(o, true)));
        FlatTableVerticalFilter alarms = find(window, FlatTableVerticalFilter.class, t -> t.isShowing());
        waitUntil("the device's alarm", () -> onEdt(() -> Arrays.asList(alarms.getData()).contains("alarm_offline")));
        edt(() -> alarms.table.setRowSelectionInterval(0, 0));

        edt(find(window, FlatToggleButton.class, b -> "Edit".equals(b.getText()))::doClick);
        FlatTableInput input = find(window, FlatTableInput.class, t -> t.getComponentValue("Sound") != null);
        edt(() -> {
            ((AbstractButton) input.getComponentValue("Sound")).doClick();
            ((AbstractButton) input.getComponentValue("Notification")).doClick();
            ((JTextComponent) input.getComponentValue("Notification delay")).setText("5");
        });
        edt(find(window, FlatButton.class, b -> "Save".equals(b.getText()))::doClick);

        waitUntil("kept by the stand-in", () -> AlarmsStandIn.configuration(fixture.standIn, USER).stream()
            .anyMatch(c -> c.isOf("bollard-1", "alarm_offline") && c.sound && c.notification && c.notificationDelay == 5));
        waitUntil("followed by the controller", () -> Shared.model.modelAlarms.getAlarmsList().stream().anyMatch(alarm -> alarm.identifier.equals("alarm-1")
            && alarm.alarmUserConfiguration.notification && alarm.alarmUserConfiguration.notificationDelay == 5));
        UserAlarmConfiguration kept = AlarmsStandIn.configuration(fixture.standIn, USER).stream().filter(c -> c.isOf("bollard-1", "alarm_offline")).findFirst().get();
        assertEquals(0xF4C7C3, kept.background, "the colour it had");
    }
}
