package art.client.GUI.components.devices.window.colors.rtz;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PopupValidationResult;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatProgressBar;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The RTZ32 window's configuration tables: each shows the stand-in's values and its tooltip
 */
class WindowRTZ32TablesTest extends DeviceWindowFixture
{
    private static final String RTZ32 = "rtz32-1";

    @Test
    void eachTableShowsItsValuesAndItsTooltip() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Configuration");
        selectTab(window.getContentPane(), "Tables");
        // The panel is built again when the controller changes: each table is looked for on screen
        List<String> names = onEdt(() ->
        {
            FlatTableVerticalFilter list = find(window.getContentPane(), FlatTableVerticalFilter.class, FlatTableVerticalFilter::isShowing);
            List<String> lname = new java.util.ArrayList<>();
            for (int row = 0; row < list.table.getRowCount(); row++) lname.add(String.valueOf(list.table.getValueAt(row, 1)));
            return lname;
        });
        assertTrue(names.size() > 30, "tables listed: " + names);
        for (String name : names)
        {
            Table[] shown = new Table[1];
            waitUntil(name + " shown", () ->
            {
                FlatTableVerticalFilter list = find(window.getContentPane(), FlatTableVerticalFilter.class, FlatTableVerticalFilter::isShowing);
                edt(() ->
                {
                    for (int row = 0; row < list.table.getRowCount(); row++)
                        if (name.equals(String.valueOf(list.table.getValueAt(row, 1)))) list.table.setRowSelectionInterval(row, row);
                });
                List<Table> tables = findAll(window.getContentPane(), Table.class, Table::isShowing);
                shown[0] = tables.size() == 1 ? tables.get(0) : null;
                return shown[0] != null;
            });
            String tooltip = onEdt(() -> find(shown[0], JEditorPane.class, p -> true).getText());
            assertTrue(tooltip.contains("Table"), name + ": " + tooltip);
            if (name.equals("Table 1")) assertEquals("4", cell(shown[0], 2, 1));
        }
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

    private AbstractButton menu(String text) throws Exception
    {
        return find(window, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
    }

    private static void clickLater(AbstractButton button)
    {
        javax.swing.SwingUtilities.invokeLater(button::doClick);
    }

    // A component of a shown popup menu
    private static <T extends Component> T inMenus(Class<T> type, java.util.function.Predicate<T> predicate) throws Exception
    {
        for (Window window : onEdt(Window::getWindows))
        {
            List<T> found = findAll(window, type, predicate);
            if (!found.isEmpty()) return found.get(0);
        }
        throw new AssertionError("No " + type.getSimpleName() + " in the menus");
    }

    // Options, Copy to: distribution 3 checked, then the action
    private void copyProgram1To3(String action) throws Exception
    {
        JMenu[] menus = new JMenu[1];
        waitUntil("the options", () ->
        {
            edt(menu("Options")::doClick);
            Thread.sleep(200);
            List<JMenu> found = new java.util.ArrayList<>();
            for (Window shown : onEdt(Window::getWindows)) found.addAll(findAll(shown, JMenu.class, m -> "Copy to".equals(m.getText()) && m.isShowing()));
            menus[0] = found.isEmpty() ? null : found.get(0);
            return menus[0] != null;
        });
        JMenu copyTo = menus[0];
        FlatMenuItemCheck three = find(copyTo.getPopupMenu(), FlatMenuItemCheck.class, item -> "3".equals(item.getName()));
        edt(three::doClick);
        AbstractButton button = find(copyTo.getPopupMenu(), AbstractButton.class, item -> action.equals(item.getText()));
        edt(button::doClick);
        edt(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
    }

    // Distribution management: the item of the text, pressed later (its dialogs are modal)
    private void management(String item) throws Exception
    {
        edt(menu("Distribution management")::doClick);
        clickLater(inMenus(AbstractButton.class, b -> item.equals(b.getText()) && b.isShowing()));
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

    private static String cell(Container table, int row, int column) throws Exception
    {
        JTable jtable = find(table, JTable.class, t -> true);
        return onEdt(() -> String.valueOf(jtable.getValueAt(row, column)));
    }
}
