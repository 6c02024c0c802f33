package art.client.gost.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import art.client.StandInFixture;
import art.client.gost.devices.accessenforcement.PaginationControllerAccessEnforcement;
import art.client.gost.devices.redenforcement.PaginationControllerRedEnforcement;
import art.library.gui.flat.FlatDatePicker;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_Summary;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_Summary;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The list of detections as the pagination controller asks it: the filter it builds from the state, the
 * dates and the device, and its pages of 100
 */
class DetectionListTest
{
    private static StandInFixture fixture = null;

    @BeforeAll
    static void start() throws Exception
    {
        fixture = StandInFixture.start();
    }

    @AfterAll
    static void stop() throws Exception
    {
        fixture.close();
    }

    private static List<String> plates(List<Object> page)
    {
        return page.stream().map(row -> row instanceof RedEnforcement_Detection_Summary
            ? ((RedEnforcement_Detection_Summary) row).plate : ((AccessEnforcement_Detection_Summary) row).plate).collect(Collectors.toList());
    }

    private static FlatDatePicker picker(int daysFromNow)
    {
        FlatDatePicker picker = new FlatDatePicker((byte) 0, Calendar.MONDAY, true, false);
        picker.setTimestamp(System.currentTimeMillis() + daysFromNow * 86400000L);
        return picker;
    }

    @Test
    void filterIsBuiltFromStateDatesAndDevice() throws Exception
    {
        AbstractPaginationController red = new PaginationControllerRedEnforcement(fixture.standIn.getDevice("red-1"), null);
        red.setFilter(" AND state IN (2)");
        assertEquals(List.of("9753PRS", "2468HJK"), plates(red.getPage(0)));

        red.setFromCalendar(picker(-7));
        red.setToCalendar(picker(0));
        assertEquals(List.of("2468HJK"), plates(red.getPage(0)));
        red.setFromCalendar(picker(-1));
        assertEquals(List.of(), plates(red.getPage(0)));

        red.clearCalendars();
        red.setFilter(" AND state IN (4)");
        assertEquals(List.of("1357LMN"), plates(red.getPage(0)));

        // The same state at another device
        AbstractPaginationController access = new PaginationControllerAccessEnforcement(fixture.standIn.getDevice("access-1"), null);
        access.setFilter(" AND state IN (0)");
        assertEquals(List.of("9012JKL", "4321XYZ"), plates(access.getPage(0)));
    }

    @Test
    void detectionsComeInPagesOfOneHundred() throws Exception
    {
        AbstractPaginationController red = new PaginationControllerRedEnforcement(fixture.standIn.getDevice("red-1"), null);
        red.setFilter(" AND state IN (0)");
        List<String> first = plates(red.getPage(0));
        assertEquals(100, first.size());
        assertEquals(1, red.getTotalPages());

        List<String> second = plates(red.getNextPage());
        assertEquals(List.of("9190NNN", "5678FGH", "1234BCD"), second);
        assertEquals(1, red.getCurrentPageNumber());
        assertTrue(red.getNextPage().isEmpty());
        assertEquals(1, red.getCurrentPageNumber());
        assertEquals(first, plates(red.getPreviousPage()));
    }
}
