package art.client.GUI.alarms.controllers;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.alarms.popup.AlarmSosPopup;
import art.library.gui.flat.FlatLabel;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosAlarms;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * An SOS post's popup names its latest pending call, once per call
 */
class AlarmSosPopupControllerTest
{
    @Test
    void thePopupShowsTheLatestPendingCallOncePerCall() throws Exception
    {
        Sos sos = new Sos();
        sos.information.identifier = "sos-1";
        sos.information.name = "SOS post";
        sos.alarms = new SosAlarms();
        sos.getDeviceAlarms().setAlarm("alarm_pending_call", 1000);
        sos.getDeviceAlarms().setAlarm("alarm_maintenance_pending_call", 2000);

        edt(() -> AlarmSosPopupController.sosWithPendingCall(sos));
        assertEquals(List.of("alarm_maintenance_pending_call"), calls());

        edt(() -> AlarmSosPopupController.sosWithPendingCall(sos));
        assertEquals(1, calls().size(), "the same call, no new popup");

        sos.getDeviceAlarms().setAlarm("alarm_pending_call", 3000);
        edt(() -> AlarmSosPopupController.sosWithPendingCall(sos));
        assertEquals(List.of("alarm_maintenance_pending_call", "alarm_pending_call"), calls());
    }

    // The calls the popups on screen name, in the order they were opened
    private static List<String> calls() throws Exception
    {
        return onEdt(() -> {
            List<String> lcall = new java.util.ArrayList<>();
            for (AlarmSosPopup popup : windows(AlarmSosPopup.class, popup -> true))
                for (FlatLabel label : findAll(popup.getContentPane(), FlatLabel.class, label -> label.getText().contains("pending_call"))) lcall.add(label.getText());
            return lcall;
        });
    }
}
