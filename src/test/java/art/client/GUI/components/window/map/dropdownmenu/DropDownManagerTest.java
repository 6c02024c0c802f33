package art.client.GUI.components.window.map.dropdownmenu;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.Device;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.information.PvvInformationConfigurationAddressSpeed;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * The drop-down commands are offered only for a selection of devices of one type that has commands, with
 * what every device of the selection can do
 */
class DropDownManagerTest
{
    @Test
    void onlyASelectionOfOneTypeWithCommandsGetsThem() throws Exception
    {
        assertNull(actions(List.of()));
        assertNull(actions(List.of(pvv(60, 80), new Bollard())), "mixed types");
        assertNull(actions(List.of(new Bollard(), new Bollard())), "a type without commands");
        FlatMenu actions = actions(List.of(pvv(40, 60, 80), pvv(60, 80, 100), pvv(80, 60)));
        assertEquals(List.of("60", "80", "Turn off", "Liberate", "Reset"),
            Stream.of(actions.getMenuComponents()).map(item -> ((javax.swing.AbstractButton) item).getText()).toList());
    }

    private static FlatMenu actions(List<Device> ldevice) throws Exception
    {
        FlatPopupMenu menu = onEdt(() -> DropDownManager.addDropDownCommands(ldevice, new FlatPopupMenu(), null));
        return (FlatMenu) Stream.of(menu.getComponents()).filter(FlatMenu.class::isInstance).findFirst().orElse(null);
    }

    private static Pvv pvv(int... lspeed)
    {
        Pvv pvv = new Pvv();
        for (int speed : lspeed)
        {
            PvvInformationConfigurationAddressSpeed addressSpeed = new PvvInformationConfigurationAddressSpeed();
            addressSpeed.speed = speed;
            pvv.getDeviceInformation().configuration.lspeed.add(addressSpeed);
        }
        return pvv;
    }
}
