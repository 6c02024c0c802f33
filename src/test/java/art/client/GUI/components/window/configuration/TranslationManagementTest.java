package art.client.GUI.components.window.configuration;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.GuiManager;
import art.client.StandInFixture;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.FlatTableVerticalFilter;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The keys met without a translation are pending; translated and saved, the server keeps them and the client
 * shows them. Translated, discarded and device names are not pending.
 */
class TranslationManagementTest
{
    private StandInFixture fixture;

    private PanelTranslationManagement panel;

    @BeforeEach
    void open() throws Exception
    {
        fixture = StandInFixture.start();
        fixture.startClientLoggedIn();
        GuiManager.newTranslationWindow();
        panel = (PanelTranslationManagement) waitForWindow(ArticWindow.class, w -> w.getContent() instanceof PanelTranslationManagement).getContent();
    }

    @AfterEach
    void close() throws Exception
    {
        fixture.close();
    }

    private FlatTableVerticalFilter table() throws Exception
    {
        return find(panel, FlatTableVerticalFilter.class, t -> true);
    }

    private List<String> pending() throws Exception
    {
        edt(panel::reload);
        return onEdt(() -> Arrays.stream(table().getData()).map(Object::toString).collect(Collectors.toList()));
    }

    private void select(String key) throws Exception
    {
        FlatTableVerticalFilter table = table();
        edt(() -> table.listFlatTableListener.forEach(listener -> listener.selection(new Object[] { key })));
    }

    @Test
    void pendingKeyTranslatedAndSavedIsShownTranslated() throws Exception
    {
        assertTrue(pending().contains("Reports"), "the menu's key is pending");
        select("Reports");
        // The value field, below the table and its filter fields
        List<FlatTextField> lfield = findAll(panel, FlatTextField.class, FlatTextField::isEditable);
        FlatTextField value = lfield.get(lfield.size() - 1);
        edt(() -> value.setText("Informes"));
        edt(find(panel.getWindow(), FlatSyncButton.class, b -> "Save".equals(b.getText()))::doClick);

        ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
        waitUntil("the translation kept by the server", () -> "Informes".equals(controller.getConfigurationLanguage(0).messages.get("en").messages.get("Reports")));
        waitUntil("the translation taken", () -> "Informes".equals(Shared.getMessage("Reports")));
        assertFalse(pending().contains("Reports"));

        GuiManager.newReportsWindow();
        assertNotNull(waitForWindow(ArticWindow.class, w -> "Informes".equals(w.getTitle())));
    }

    @Test
    void saveWithoutTheServerIsShownNotSavedAndKeepsTheKey() throws Exception
    {
        fixture.stopStandIn();
        edt(find(panel.getWindow(), FlatSyncButton.class, b -> "Save".equals(b.getText()))::doClick);
        waitUntil("the failure shown", () -> DeviceWindowFixture.toasts().contains("Translations not saved"));
        assertTrue(pending().contains("Reports"));
    }

    @Test
    void translatedDiscardedAndDeviceNamesAreNotPending() throws Exception
    {
        assertEquals("Hello from the stand-in", Shared.getMessage("Stand-in greeting"));
        FlatTableVerticalFilter table = table();
        edt(() -> Shared.getMessage("A key never translated"));
        assertTrue(onEdt(() -> Arrays.asList(table.getData()).contains("A key never translated")), "listed at once");
        edt(() -> Shared.getMessage(Shared.model.modelDevices.getDevice("bollard-1").toString()));
        List<String> lpending = pending();
        assertTrue(lpending.contains("A key never translated"));
        assertFalse(lpending.contains("Stand-in greeting"));
        assertFalse(lpending.contains(Shared.model.modelDevices.getDevice("bollard-1").toString()));

        edt(() -> table.setSelectedObjects(new Object[] { "A key never translated" }));
        edt(find(panel.getWindow(), FlatButton.class, b -> "Discard keys".equals(b.getText()))::doClick);
        edt(() -> Shared.getMessage("A key never translated"));
        assertFalse(pending().contains("A key never translated"));
    }
}
