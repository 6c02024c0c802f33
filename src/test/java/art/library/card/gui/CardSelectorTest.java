package art.library.card.gui;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.card.WindowCard;
import art.client.StandInFixture;
import art.library.card.gui.components.CardButton1;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.transactions.card.CardMap;
import art.library.utils.resources.Resources;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The card selector lists the card groups of the card files, opens a group and then a card
 */
class CardSelectorTest
{
    private StandInFixture fixture;

    @BeforeEach
    void start() throws Exception
    {
        // The card files in the working directory, as an installation has them
        for (String name : new String[] { "groups.json", "events.json", "svg/tunnelOverview.svg", "svg/tunnelFocus.svg", "svg/roadOverview.svg" })
        {
            File file = new File(GuiManager.CARDS_FOLDER, name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Resources.getResourceBytes(GuiManager.CARDS_FOLDER + "/" + name));
        }
        fixture = StandInFixture.start();
        fixture.startClientLoggedIn();
    }

    @AfterEach
    void close() throws Exception
    {
        fixture.close();
    }

    private static PanelCardSelection card(WindowCardSelector selector, String name) throws Exception
    {
        waitUntil("the card " + name, () -> !findAll(selector.getContentPane(), PanelCardSelection.class, p -> name.equals(p.getCardGroup().name)).isEmpty());
        return find(selector.getContentPane(), PanelCardSelection.class, p -> name.equals(p.getCardGroup().name));
    }

    private static void click(PanelCardSelection card) throws Exception
    {
        CardButton1 button = find(card, CardButton1.class, b -> true);
        edt(() -> {
            for (int id : new int[] { MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
                button.dispatchEvent(new MouseEvent(button, id, System.currentTimeMillis(), 0, 10, 10, 1, false, MouseEvent.BUTTON1));
        });
    }

    @Test
    void selectorListsTheGroupsAndOpensACard() throws Exception
    {
        GuiManager.newCardSelectorWindow();
        WindowCardSelector selector = waitForWindow(WindowCardSelector.class);
        card(selector, "Traffic");
        click(card(selector, "Tunnel"));
        click(card(selector, "Fire"));

        WindowCard window = waitForWindow(WindowCard.class);
        assertEquals("Tunnel fire", window.card.name);
        FlatTableVerticalFilter overview = find(window.getContentPane(), FlatTableVerticalFilter.class, t -> t.getData().length == 1);
        CardMap map = (CardMap) overview.getData()[0];
        assertEquals("tunnel", map.identifier);
        assertTrue(map.svg.length > 0, "its drawing read from the card files");
    }
}
