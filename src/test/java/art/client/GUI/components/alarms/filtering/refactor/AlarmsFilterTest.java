package art.client.GUI.components.alarms.filtering.refactor;

import static org.junit.jupiter.api.Assertions.*;

import art.client.models.Model;
import art.client.models.Shared;
import art.library.model.devices.Device;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.tunnel.jetfan.JetFan;
import art.library.model.transactions.alarms.Alarm;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What an alarms tab lets through: the state rule of the fixed tabs, each list rule (types, groups,
 * devices, alarms, routes) and the activation window
 */
class AlarmsFilterTest
{
    private static final long NOW = System.currentTimeMillis();

    @BeforeAll
    static void devices()
    {
        Shared.model = new Model();
        Shared.model.modelDevices.setDevices(new Device[] { device(new Bollard(), "bollard-1", "Access"), device(new JetFan(), "jetfan-1", "Tunnel") });
    }

    private static Device device(Device device, String identifier, String group)
    {
        device.information.identifier = identifier;
        device.information.group = group;
        return device;
    }

    private static Alarm alarm(String device, String name, long activation)
    {
        Alarm alarm = new Alarm();
        alarm.identifier = device + name;
        alarm.alarmInformation.deviceIdentifier = device;
        alarm.alarmInformation.alarmName = name;
        alarm.timestampActivation = activation;
        return alarm;
    }

    @Test
    void theStatesOfThePendingTotalAndDisabledTabs()
    {
        Alarm raised = alarm("bollard-1", "alarm_offline", NOW);
        Alarm validated = alarm("bollard-1", "alarm_offline", NOW);
        validated.timestampValidation = NOW;
        Alarm cancelled = alarm("bollard-1", "alarm_offline", NOW);
        cancelled.timestampDisable = NOW + 60000;
        Alarm cancelledBefore = alarm("bollard-1", "alarm_offline", NOW);
        cancelledBefore.timestampDisable = NOW - 60000;

        AlarmsFilter pending = new AlarmsFilter("Pending", AlarmsFilter.STATE.PENDING);
        AlarmsFilter disabled = new AlarmsFilter("Disabled", AlarmsFilter.STATE.DISABLED);
        AlarmsFilter total = new AlarmsFilter("Total", AlarmsFilter.STATE.TOTAL);
        assertTrue(pending.passesFilter(raised) && pending.passesFilter(cancelledBefore));
        assertFalse(pending.passesFilter(validated) || pending.passesFilter(cancelled));
        assertTrue(disabled.passesFilter(cancelled));
        assertFalse(disabled.passesFilter(raised) || disabled.passesFilter(cancelledBefore));
        assertTrue(total.passesFilter(raised) && total.passesFilter(validated) && total.passesFilter(cancelled));
    }

    @Test
    void eachListRuleKeepsOnlyItsValues()
    {
        Alarm bollard = alarm("bollard-1", "alarm_offline", NOW);
        Alarm jetfan = alarm("jetfan-1", "alarm_fault", NOW);
        Alarm unknown = alarm("nothing-1", "alarm_offline", NOW);

        AlarmsFilter filter = new AlarmsFilter();
        filter.lTypes.add(Bollard.class.getName());
        assertTrue(filter.passesFilter(bollard));
        assertFalse(filter.passesFilter(jetfan) || filter.passesFilter(unknown));

        filter = new AlarmsFilter();
        filter.lGroups.add("Tunnel");
        assertTrue(filter.passesFilter(jetfan) && !filter.passesFilter(bollard));

        filter = new AlarmsFilter();
        filter.lDevices.add("bollard-1");
        assertTrue(filter.passesFilter(bollard) && !filter.passesFilter(jetfan));

        filter = new AlarmsFilter();
        filter.lAlarms.add("alarm_offline");
        assertTrue(filter.passesFilter(bollard) && filter.passesFilter(unknown) && !filter.passesFilter(jetfan));

        RTZ32_AreaInformation_Route route = new RTZ32_AreaInformation_Route();
        RTZ32_AreaInformation_Junction junction = new RTZ32_AreaInformation_Junction();
        junction.identifier = "jetfan-1";
        route.junctions.add(junction);
        filter = new AlarmsFilter();
        filter.lRoutes.add(route);
        assertTrue(filter.passesFilter(jetfan) && !filter.passesFilter(bollard));

        assertTrue(new AlarmsFilter().passesFilter(unknown), "no rule, every alarm");
    }

    @Test
    void theActivationWindowBoundsTheActivation()
    {
        AlarmsFilter filter = new AlarmsFilter();
        filter.timestampActiVation = NOW - 60000;
        assertTrue(filter.passesFilter(alarm("bollard-1", "alarm_offline", NOW - 60000)));
        assertFalse(filter.passesFilter(alarm("bollard-1", "alarm_offline", NOW - 60001)));

        filter.timestampDeactivation = NOW;
        assertTrue(filter.passesFilter(alarm("bollard-1", "alarm_offline", NOW)));
        assertFalse(filter.passesFilter(alarm("bollard-1", "alarm_offline", NOW + 1)));

        filter.timestampActiVation = 0;
        assertTrue(filter.passesFilter(alarm("bollard-1", "alarm_offline", 1)), "no lower bound");
    }
}
