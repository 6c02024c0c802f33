package art.client.GUI.components.devices.window.colors.junction;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.junction.status.PanelJunctionStatusSubcontrollerGeneral1;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.gui.flat.FlatTableInput;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The M junction's window: information with its detail and documents, status per subcontroller, and the
 * configuration report the server builds written into the folder chosen
 */
class WindowJunctionTest extends DeviceWindowFixture
{
    @Test
    void informationShowsTheDetailAndTheDocuments() throws Exception
    {
        window = open("junction-1");
        assertEquals("BP-201", value(window.getContentPane(), "Serial number"));
        selectTab(window.getContentPane(), "Documents");
        JList<?> documents = find(window.getContentPane(), JList.class, JList::isShowing);
        waitUntil("the documents of the server", () -> onEdt(() -> documents.getModel().getSize() == 1 && "wiring.txt".equals(documents.getModel().getElementAt(0))));

        // A double click writes the document's bytes into a file for the program of the system
        long start = System.currentTimeMillis() - 1000;
        edt(() ->
        {
            documents.setSelectedIndex(0);
            documents.dispatchEvent(new MouseEvent(documents, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        });
        File[] written = new File[1];
        waitUntil("the document written", () ->
        {
            File[] files = new File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith("document") && name.endsWith(".txt"));
            for (File file : files) if (file.lastModified() >= start) written[0] = file;
            return written[0] != null;
        });
        assertTrue(Files.readString(written[0].toPath()).startsWith("Junction Castellana - Colon"));
    }

    @Test
    void statusShowsEachSubcontrollerWithItsPendingChange() throws Exception
    {
        window = open("junction-1");
        selectTab(window.getContentPane(), "Status");
        selectTab(window.getContentPane(), "Detailed status");
        String texts = texts(find(window.getContentPane(), PanelJunctionStatusSubcontrollerGeneral1.class, p -> true));
        // Running plan 3 (cycle 70), plan 4 (cycle 90) coming
        assertTrue(texts.contains("Operation mode\nFixed time\nSemiactuated\n"), texts);
        assertTrue(texts.contains("Number\n3\n4\nCycle\n70\n90\nPhases duration\n30 - 25 - 15\n40 - 30 - 20\nOffset\n5+\n0\n"), texts);
    }

    @Test
    void configurationReportIsWrittenIntoTheFolderChosen(@TempDir Path folder) throws Exception
    {
        window = open("junction-1");
        selectTab(window.getContentPane(), "Configuration report");
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("Folder") != null);
        edt(() -> ((JTextComponent) table.getComponentValue("Folder")).setText(folder.toString()));
        edt(find(window, javax.swing.AbstractButton.class, b -> "Export".equals(b.getText()) && b.isShowing())::doClick);
        waitUntil("the success", () -> toasts().contains("Configuration files succesfully generated"));

        String general = Files.readString(folder.resolve("Junction Castellana - Colon-general.pdf"), StandardCharsets.UTF_8);
        assertTrue(general.contains("address 127.0.0.1:6201"), general);
        String subcontroller = Files.readString(folder.resolve("Junction Castellana - Colon-subcontroller.pdf"), StandardCharsets.UTF_8);
        assertTrue(subcontroller.contains("Plan 4 structure 2 offset 0 phases [40, 30, 20] cycle 90"), subcontroller);
    }
}
