package art.client.controllers;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.AlarmsStandIn;
import art.client.StandInFixture;
import art.client.GUI.components.alarms.popup.AlarmAlertPopup;
import art.client.GUI.components.alarms.popup.AlarmSosPopup;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.transactions.alarms.Alarm;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The alarms controller follows the user's alarm configuration: the notification popup of a new alarm after
 * its delay (validated from the popup), and the popup of an SOS post's pending call
 */
class ControllerAlarmsTest
{
    private StandInFixture fixture;

    @AfterEach
    void stop() throws Exception
    {
        fixture.close();
    }

    @Test
    void aNewAlarmNotifiedAfterItsDelayAndAnSosCallRaiseTheirPopups() throws Exception
    {
        fixture = StandInFixture.start();
        fixture.startClientLoggedIn();
        UserAlarmConfiguration configuration = new UserAlarmConfiguration("bollard-2", "alarm_offline");
        configuration.sound = true;
        configuration.notification = true;
        configuration.notificationDelay = 3;
        AlarmsStandIn.configure(fixture.standIn, USER, configuration);

        Alarm raised = AlarmsStandIn.raise(fixture.standIn, "bollard-2", "alarm_offline");
        waitUntil("the alarm with the user's configuration", () -> Shared.model.modelAlarms.getAlarmsList().stream()
            .anyMatch(alarm -> alarm.identifier.equals(raised.identifier) && alarm.alarmUserConfiguration.notification));
        assertTrue(System.currentTimeMillis() < raised.timestampActivation + 3000);
        assertNull(findWindow(AlarmAlertPopup.class), "not before its delay");

        AlarmAlertPopup popup = waitForWindow(AlarmAlertPopup.class);
        assertTrue(System.currentTimeMillis() >= raised.timestampActivation + 3000);
        assertNotNull(find(popup.getContentPane(), FlatLabel.class, label -> "Bollard Calle Mayor".equals(label.getText())));
        FlatButton validate = find(popup.getContentPane(), FlatButton.class, button -> "Validate".equals(button.getText()));
        edt(validate::doClick);
        waitUntil("validated at the stand-in", () -> AlarmsStandIn.alarm(fixture.standIn, raised.identifier).wasValidated());

        AlarmsStandIn.raise(fixture.standIn, "sos-1", "alarm_pending_call");
        AlarmSosPopup sos = waitForWindow(AlarmSosPopup.class);
        assertNotNull(find(sos.getContentPane(), FlatLabel.class, label -> "SOS post Tunnel North 1".equals(label.getText())));
    }
}
