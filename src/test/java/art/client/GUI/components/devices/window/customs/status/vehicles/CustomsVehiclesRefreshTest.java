package art.client.GUI.components.devices.window.customs.status.vehicles;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.customs.status.beans.ParkingStatusVehicleBean;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.invokes.InvokesCustoms;
import art.client.models.Shared;
import art.library.model.devices.rzeszow.customs.Customs;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The vehicle lists ask for the changes after the last change they hold: the list comes whole when one of
 * its vehicles changed, nothing otherwise; a vehicle registered later shows up
 */
class CustomsVehiclesRefreshTest extends DeviceWindowFixture
{
    @Test
    void refreshByLastChange() throws Exception
    {
        Customs customs = (Customs) Shared.model.modelDevices.getDevice("customs-1");
        PanelCustomsStatusOnWayVehicles panel = onEdt(() -> new PanelCustomsStatusOnWayVehicles(customs));
        panel.timer();
        waitUntil("the vehicles on their way", () -> plates(panel).contains("LU 88213"));
        long last = onEdt(() -> Arrays.stream(panel.tableRealtime.getData()).mapToLong(row -> ((ParkingStatusVehicleBean) row).getLastTimestampChange()).max().getAsLong());
        assertEquals(last, panel.timestamp);

        // Nothing changed after the last change, everything after an older one
        assertEquals(0, InvokesCustoms.getVehicles(customs, "getRegisteredOnWayVehiclesLastChange", String.valueOf(last)).getValue().length);
        assertEquals(plates(panel).size(), InvokesCustoms.getVehicles(customs, "getRegisteredOnWayVehiclesLastChange", String.valueOf(last - 1)).getValue().length);

        // The truck registered 20 s after the start arrives with its change
        waitUntil("the truck registered later", () ->
        {
            panel.timer();
            Thread.sleep(200);
            return plates(panel).contains("KR 1077A");
        });
        assertTrue(panel.timestamp > last);
        assertEquals(3, plates(panel).size());
    }

    private static List<String> plates(PanelCustomsStatusOnWayVehicles panel) throws Exception
    {
        return onEdt(() -> Arrays.stream(panel.tableRealtime.getData()).map(row -> ((ParkingStatusVehicleBean) row).getPlate()).toList());
    }
}
