package art.client.GUI.components.window;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.meteo.WindowMeteo;
import art.library.gui.flat.FlatTableInput;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * A device's window as the tree's double click opens it: its information and status tabs, and the
 * information edited, saved and kept by the server
 */
class DeviceWindowInformationTest extends DeviceWindowFixture
{
    @Test
    void showsInformationAndStatusOfTheServer() throws Exception
    {
        window = open("bollard-2");
        assertTrue(texts(window.getContentPane()).contains("Bollard Calle Mayor"));
        selectTab(window.getContentPane(), "Status");
        String status = texts(find(window.getContentPane(), FlatTableInput.class, table -> table.getComponentValue("Position") != null));
        assertTrue(status.contains("Down"), status);
    }

    @Test
    void editedInformationIsSavedAndKeptOnReopen() throws Exception
    {
        window = open("bollard-2");
        edit(window);
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("Description") != null);
        JTextComponent description = (JTextComponent) table.getComponentValue("Description");
        assertTrue(onEdt(description::isEditable), "Description not editable after Edit");
        edt(() -> description.setText("Bollard at the old gate"));
        assertTrue(save(window).contains("Information saved"));
        assertEquals("Bollard at the old gate", server.getDevice("bollard-2").getDeviceInformation().description);
        close(window);

        waitUntil("the saved device in the model", () -> "Bollard at the old gate".equals(art.client.models.Shared.model.modelDevices.getDevice("bollard-2").getDeviceInformation().description));
        window = open("bollard-2");
        assertTrue(texts(window.getContentPane()).contains("Bollard at the old gate"));
    }

    @Test
    void informationChangedWhenLeavingEditIsSavedAndShown() throws Exception
    {
        window = open("bollard-2");
        edit(window);
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("Description") != null);
        edt(() -> ((JTextComponent) table.getComponentValue("Description")).setText("Bollard at the south gate"));
        // Edit pressed again asks whether to save the changes: yes
        AbstractButton editButton = find(window, AbstractButton.class, b -> "Edit".equals(b.getText()) && b.isShowing());
        SwingUtilities.invokeLater(editButton::doClick);
        acceptDialog();
        assertEquals("Bollard at the south gate", server.getDevice("bollard-2").getDeviceInformation().description);
        assertTrue(texts(window.getContentPane()).contains("Bollard at the south gate"));
    }

    @Test
    void deviceWithoutOwnPanelsOpensInItsPlainWindow() throws Exception
    {
        window = open("meteo-1");
        assertInstanceOf(WindowMeteo.class, window);
        String texts = texts(window.getContentPane());
        assertTrue(texts.contains("Meteo station Tunnel North"), texts);
        assertTrue(texts.contains("Online"), texts);
    }
}
