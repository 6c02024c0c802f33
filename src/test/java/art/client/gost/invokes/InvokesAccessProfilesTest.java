package art.client.gost.invokes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import art.client.StandInFixture;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.permissions.List_Contracts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The contracts as the client asks them: filtered, in order, a page at a time
 */
class InvokesAccessProfilesTest
{
    private static StandInFixture fixture = null;

    private static Device device = null;

    @BeforeAll
    static void start() throws Exception
    {
        fixture = StandInFixture.start();
        device = fixture.standIn.getDevice("access-1");
    }

    @AfterAll
    static void stop() throws Exception
    {
        fixture.close();
    }

    private static List<Long> identifiers(List_Contracts list)
    {
        return list.contracts.stream().map(contract -> contract.identifier).collect(Collectors.toList());
    }

    @Test
    void contractsComeFilteredInOrderAndInPages() throws Exception
    {
        List_Contracts first = InvokesAccessProfiles.listContractsValues(device, 0, 2, null, "identifier DESC").get();
        assertEquals(3, first.pages);
        assertEquals(List.of(14L, 13L), identifiers(first));
        assertEquals(List.of(10L), identifiers(InvokesAccessProfiles.listContractsValues(device, 4, 2, null, "identifier DESC").get()));
        assertEquals(List.of(11L, 14L), identifiers(InvokesAccessProfiles.listContractsValues(device, 0, 10, "type LIKE 'Commercial'", "plate ASC").get()));

        // Inactive: unsubscribed or expired, as the filter component writes it
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String inactive = "(unsubscribe > '%init' OR expiration < '%now')".replace("%init", sdf.format(new Date(0))).replace("%now", sdf.format(new Date()));
        assertEquals(List.of(12L, 13L), identifiers(InvokesAccessProfiles.listContractsValues(device, 0, 10, inactive, "identifier ASC").get()));
        assertEquals(List.of(13L), identifiers(InvokesAccessProfiles.listContractsValues(device, 0, 10, "nifcif LIKE 'Q2826000H' AND " + inactive, null).get()));
        assertEquals(0, InvokesAccessProfiles.listContractsValues(device, 0, 10, "calendar in (3) AND type LIKE 'Commercial'", null).get().pages);
    }
}
