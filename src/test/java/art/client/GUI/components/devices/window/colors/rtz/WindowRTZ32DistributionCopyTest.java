package art.client.GUI.components.devices.window.colors.rtz;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A distribution of the RTZ32 window copied to another distribution and to another controller
 */
class WindowRTZ32DistributionCopyTest extends DeviceWindowFixture
{
    private static final String RTZ32 = "rtz32-1";

    @Test
    void distributionIsCopiedToAnotherDistributionAndToAnotherController() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Configuration");
        copyProgram1To3("Copy");
        waitUntil("the copy", () -> copy(RTZ32, 3).isPresent());
        assertEquals(List.of(0, 27, 30), copy(RTZ32, 3).get().configuration.rtz32.getProgram(3).getGroup(1).impulses);

        // The copy sent to the controller from the list changes its program 3 only
        selectTab(window.getContentPane(), "Configuration management");
        FlatTableVerticalFilter copies = find(window.getContentPane(), FlatTableVerticalFilter.class, Component::isShowing);
        waitUntil("the copy listed", () -> onEdt(() -> Arrays.stream(copies.getData()).anyMatch(c -> ((RTZ32_Information_Program) c).program == 3)));
        edt(() -> copies.setSelectedObjects(Arrays.stream(copies.getData()).filter(c -> ((RTZ32_Information_Program) c).program == 3).toArray()));
        SwingUtilities.invokeLater(menu("Send")::doClick);
        acceptDialog();
        assertTrue(acceptDialog().contains("Validation succesfull"));
        RTZ32_Configuration controller = ((RTZ32_Controller) server.getDevice(RTZ32)).getDeviceConfiguration().rtz32;
        assertEquals(List.of(1, 2, 3), List.of(controller.getProgram(1).number, controller.getProgram(2).number, controller.getProgram(3).number));
        assertEquals(List.of(0, 27, 30), controller.getProgram(3).getGroup(1).impulses);

        // Once the server changed the window's device, its distributions can still be copied
        waitUntil("the device updated", () -> window.getDevice() != Shared.model.modelDevices.getDevice(RTZ32));
        selectTab(window.getContentPane(), "Configuration");
        copyProgram1To3("Copy to other controllers");
        FlatDialog dialog = waitForWindow(FlatDialog.class, d -> "Controller selection".equals(d.getTitle()));
        FlatTableVerticalFilter junctions = find(dialog.getContentPane(), FlatTableVerticalFilter.class, t -> true);
        edt(() ->
        {
            for (int row = 0; row < junctions.table.getRowCount(); row++)
            {
                junctions.table.setRowSelectionInterval(row, row);
                if ("rtz32-2".equals(((AbstractRTZ32_Bean) junctions.getSelectedData()[0]).getController().getIdentifier())) break;
            }
        });
        AbstractButton select = find(dialog.getContentPane(), AbstractButton.class, b -> "(1)".equals(b.getText()));
        edt(select::doClick);
        waitUntil("the copy at the other controller", () -> copy("rtz32-2", 3).isPresent());
        assertEquals(List.of(0, 27, 30), copy("rtz32-2", 3).get().configuration.rtz32.getProgram(3).getGroup(1).impulses);
    }

    @Test
    void workingCopyNotSavedOnLeavingEditIsShownNotSaved() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Working copies");
        edit(window);
        onEdt(() ->
        {
            FlatTableInput impulses = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("G1") != null && t.getComponentValue("G1").isShowing());
            FlatTextField group1 = (FlatTextField) impulses.getComponentValue("G1");
            group1.setText("0, 27, 31");
            group1.postActionEvent();
            return null;
        });
        fixture.stopStandIn();
        try
        {
            // Leaving edit asks to save the changes: the save fails
            SwingUtilities.invokeLater(menu("Edit")::doClick);
            assertTrue(acceptDialog().contains("unsaved changes"));
            waitUntil("the failure shown", () -> toasts().stream().anyMatch(toast -> toast.contains("Connection refused")));
        }
        finally
        {
            fixture.restartStandIn();
        }
    }

    // ---------------------------------------------------------------------------------------------


    private static Optional<RTZ32_Information_Program> copy(String identifier, int program)
    {
        Device device = Shared.model.modelDevices.getDevice(identifier);
        return InvokesColorsRTZ32.getProgramIgnoreException(device, program);
    }

    // The window menu's button of the text, once shown
    private AbstractButton menu(String text) throws Exception
    {
        waitUntil(text, () -> !findAll(window, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing()).isEmpty());
        return find(window, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
    }



    // Options, Copy to: distribution 3 checked, then the action
    private void copyProgram1To3(String action) throws Exception
    {
        // Found and clicked in one step on the event thread, until its menu shows: the panel may be rebuilt meanwhile
        JMenu[] menus = new JMenu[1];
        waitUntil("the options", () -> onEdt(() ->
        {
            for (Window shown : Window.getWindows())
                for (JMenu found : findAll(shown, JMenu.class, m -> "Copy to".equals(m.getText()) && m.isShowing())) menus[0] = found;
            if (menus[0] == null) findAll(window, AbstractButton.class, b -> "Options".equals(b.getText()) && b.isShowing()).stream().findFirst().ifPresent(AbstractButton::doClick);
            return menus[0] != null;
        }));
        JMenu copyTo = menus[0];
        FlatMenuItemCheck three = find(copyTo.getPopupMenu(), FlatMenuItemCheck.class, item -> "3".equals(item.getName()));
        edt(three::doClick);
        AbstractButton button = find(copyTo.getPopupMenu(), AbstractButton.class, item -> action.equals(item.getText()));
        edt(button::doClick);
        edt(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
    }




}
