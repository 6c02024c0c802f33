package art.client.GUI.components.devices.window.colors.rtz;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.rtz.configuration.components.Diagram_Distribution_Bars;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PopupValidationResult;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatProgressBar;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The RTZ32 window's configuration against the stand-in: reading the tables, and the working copies edited
 * (their diagram's elements added and dragged), saved with and without validation and removed
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WindowRTZ32ConfigurationTest extends DeviceWindowFixture
{
    private static final String RTZ32 = "rtz32-1";

    @Test
    void readingTheTablesWithADescriptionShowsTheStandInProgress() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Configuration");
        int before = server.getCommandsReceived().size();
        clickLater(menu("Read tables"));
        FlatDialog dialog = waitForWindow(FlatDialog.class);
        JTextComponent description = find(dialog.getContentPane(), JTextComponent.class, JTextComponent::isEditable);
        edt(() -> description.setText("Before the works"));
        edt(find(dialog.getContentPane(), AbstractButton.class, b -> "Accept".equals(b.getText()))::doClick);

        WindowRTZ32Test.waitForCommand(before, commands -> commands.online != null && commands.online.configurationRead != null
            && "Before the works".equals(commands.online.configurationRead.description));
        waitUntil("the progress shown", () -> findAll(window, FlatProgressBar.class, p -> p.isShowing() && p.getValue() > 0 && p.getString().startsWith("Table ")).size() == 1);
        waitUntil("the reading done", () -> controller().getDeviceRealtime().rtz32.reading == null);
        assertTrue(controller().getDeviceStatus().rtz32.tables.containsKey(95));
    }

    @Test
    @Order(2)
    void elementsAddedToTheDiagramAndDraggedAreSaved() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Working copies");
        edt(menu("Edit")::doClick);
        edt(menu("Options")::doClick);
        waitUntil("the Add menu", () -> !inAnyWindow(JMenu.class, m -> "Add".equals(m.getText())).isEmpty());
        for (Component item : onEdt(inAnyWindow(JMenu.class, m -> "Add".equals(m.getText())).get(0)::getMenuComponents)) edt(((AbstractButton) item)::doClick);
        edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());

        // Each added one lies at 0 or 5 s: the variable phase's end to 20, the saturation's end to 40 and
        // then the master correlation (under it at 5) to 30, dragged by their markers; the retractable's
        // end to 25, by its edge on the bars
        Diagram_Distribution_Bars bars = find(window, Diagram_Distribution_Bars.class, Component::isShowing);
        drag(bars, 5, 12, 20);
        drag(bars, 5, 42, 40);
        drag(bars, 5, 42, 30);
        drag(bars, 5, 120, 25);

        management("Save distribution");
        assertTrue(acceptDialogsUntil("Distribution saved succesfully"));
        RTZ32_Configuration_Program program = copy(RTZ32, 1).get().configuration.rtz32.getProgram(1);
        assertEquals(List.of(0, 20), List.of(program.variablePhases[0].startTime, program.variablePhases[0].endTime));
        assertEquals(List.of(0, 40), List.of(program.trolley.saturations[0].startTime, program.trolley.saturations[0].endTime));
        assertEquals(30, program.trolley.correlationsMaster[0].time);
        assertEquals(5, program.trolley.correlationsSlave[0].time);
        assertEquals(List.of(0, 1), List.of(program.trolley.cancellations[0].time, program.trolley.cancellations[0].timeout));
        assertEquals(List.of(0, 25), List.of(program.trolley.retractables[0].startTime, program.trolley.retractables[0].endTime));
    }

    @Test
    @Order(3)
    void workingCopyIsEditedUndoneRedoneSavedAndRemoved() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Working copies");
        edt(menu("Edit")::doClick);
        impulses("G1", "0, 25, 28");
        impulses("G1", "0, 20, 23");
        edt(menu("Undo")::doClick);
        assertEquals("0, 25, 28", impulsesShown("G1"));
        edt(menu("Redo")::doClick);
        assertEquals("0, 20, 23", impulsesShown("G1"));

        management("Save distribution");
        assertTrue(acceptDialogsUntil("Distribution saved succesfully"));
        assertEquals(List.of(0, 20, 23), copy(RTZ32, 1).get().configuration.rtz32.getProgram(1).getGroup(1).impulses);
        assertFalse(copy(RTZ32, 1).get().validated);

        // The panel of the copy is rebuilt after the save; the removal is asked of the new one
        Thread.sleep(2000);
        management("Remove distribution");
        assertTrue(acceptDialogsUntil("Distribution removed succesfully"));
        assertFalse(copy(RTZ32, 1).isPresent());
    }

    @Test
    @Order(1)
    void validationListsWhatTheStandInFoundAndStoresAProgramThatPasses() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Working copies");
        edt(menu("Edit")::doClick);
        // Group 1 green while its incompatible group 2 is green
        impulses("G1", "0, 40, 43");
        management("Save with validation");
        RTZ32_PopupValidationResult popup = waitForWindow(RTZ32_PopupValidationResult.class);
        String found = onEdt(() -> find(popup.getContentPane(), JEditorPane.class, p -> true).getText());
        assertTrue(found.contains("Incompatible groups 1 and 2"), found);
        edt(popup::dispose);
        assertEquals(List.of(0, 27, 30), controller().getDeviceConfiguration().rtz32.getProgram(1).getGroup(1).impulses);

        impulses("G1", "0, 25, 28");
        management("Save with validation ( EPROM )");
        assertTrue(acceptDialog().contains("Validation succesfull"));
        assertTrue(copy(RTZ32, 1).get().validated);
        assertEquals(List.of(0, 25, 28), controller().getDeviceConfiguration().rtz32.getProgram(1).getGroup(1).impulses);
    }

    // ---------------------------------------------------------------------------------------------

    private static RTZ32_Controller controller()
    {
        return (RTZ32_Controller) server.getDevice(RTZ32);
    }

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

    private static void clickLater(AbstractButton button)
    {
        javax.swing.SwingUtilities.invokeLater(button::doClick);
    }



    // Distribution management: the item of the text, pressed later (its dialogs are modal); the items that
    // change the copy are there in edition only
    private void management(String item) throws Exception
    {
        AbstractButton[] found = new AbstractButton[1];
        waitUntil(item, () ->
        {
            try
            {
                edt(menu("Distribution management")::doClick);
            }
            catch (Throwable e)
            {
                // The working copy's panel was being rebuilt: its button again, once shown
                return false;
            }
            List<AbstractButton> lbutton = inAnyWindow(AbstractButton.class, b -> item.equals(b.getText()) && b.isShowing());
            found[0] = lbutton.isEmpty() ? null : lbutton.get(0);
            if (found[0] == null)
            {
                edt(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
                edt(menu("Edit")::doClick);
            }
            return found[0] != null;
        });
        clickLater(found[0]);
    }

    // Accepts the dialogs shown (the confirmation first) until the one with the text
    private static boolean acceptDialogsUntil(String text) throws Exception
    {
        for (int dialogs = 0; dialogs < 3; dialogs++)
            if (acceptDialog().contains(text)) return true;
        return false;
    }

    // The components of the type that pass the test in every window, the popups shown in their own included
    private static <T extends Component> List<T> inAnyWindow(Class<T> type, java.util.function.Predicate<T> predicate) throws Exception
    {
        List<T> list = new java.util.ArrayList<>();
        for (Window shown : onEdt(Window::getWindows)) list.addAll(findAll(shown, type, predicate));
        return list;
    }

    // Drags on the bars (the editing strips above them included), from the time to the other at the height given
    private static void drag(Diagram_Distribution_Bars bars, int from, int y, int to) throws Exception
    {
        double dx = (bars.getWidth() - 220.0) / 60;
        int[][] steps = { { MouseEvent.MOUSE_PRESSED, from }, { MouseEvent.MOUSE_DRAGGED, to }, { MouseEvent.MOUSE_RELEASED, to } };
        for (int[] step : steps)
            edt(() -> bars.dispatchEvent(new MouseEvent(bars, step[0], System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                (int) Math.round(220 + step[1] * dx), y, 1, false, MouseEvent.BUTTON1)));
    }

    private void impulses(String group, String text) throws Exception
    {
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue(group) != null && t.isShowing());
        JTextComponent field = (JTextComponent) table.getComponentValue(group);
        edt(() ->
        {
            field.setText(text);
            ((javax.swing.JTextField) field).postActionEvent();
        });
    }

    private String impulsesShown(String group) throws Exception
    {
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue(group) != null && t.isShowing());
        return onEdt(() -> String.valueOf(table.getValue(group)));
    }

}
