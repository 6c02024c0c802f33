package art.library.card.gui;

import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatToggleButton;
import art.library.model.transactions.card.types.CardGroup;
import art.library.model.transactions.card.types.CardGroupList;
import art.library.utils.resources.Resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class shows a window with the list of cards available.
 */
public class WindowCardSelector extends ArticWindow {

    private CardGroupList cardslist = null;

    private FlatMenuItem menuReload = null;

    private FlatButton buttonReload = null;

    private FlatToggleButton buttonEdit = null;

    private FlatMenuItemCheck menuEdit = null;

    private PanelCardsSelection panelCardSelection = null;

    /**
     * Creates new form WindowCardSelector
     *
     * @param cardgroup Card group to be shown.
     */
    public WindowCardSelector(CardGroup cardgroup) {
        this.cardslist = cardslist;
        setTitle(Shared.getMessage("Cards selector"));
        // menuBar and menuButtons wire listeners that refer to each other's widgets; those
        // listeners only run on user action, after both exist.
        menuBar();
        menuButtons();
        // content creates panelCardSelection, so reload and edit must not be called before it.
        content(cardgroup);
    }

    /**
     * Reloads the GUI.
     *
     * @param group Card group to be shown.
     */
    public void reload(CardGroup group) {
        // Redraws the grid for the given group; the panel's current page is clamped to the new
        // range.
        panelCardSelection.reload(group);
    }

    /**
     * Reloads the GUI.
     */
    @Override
    public void reload() {
        panelCardSelection.reload();
    }

    /**
     * This function checks for authorized actions and cancels the ones not
     * authorized.
     */
    @Override
    public void grants() {
        super.grants();
    }

    /**
     * This functions gets called periodically to update certain things in the
     * GUI.
     */
    @Override
    public void timer() {
        super.timer();
    }

    /**
     * This function sets the edition to the GUI.
     *
     * @param selectedEdit Defines if the GUI is in edition mode or not.
     */
    @Override
    public void edit(boolean selectedEdit) {
        panelCardSelection.edit(selectedEdit);
    }

    /**
     * This function gives help to the user about the content.
     */
    @Override
    public void help() {
    }

    /**
     * Initialises the menus of this window.
     */
    private void menuBar() {
        menuReload = new FlatMenuItem();
        menuReload.setText(Shared.getMessage("&Reload"));
        menuReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent aevent) {
                reload();
            }
        });

        menuEdit = new FlatMenuItemCheck();
        menuEdit.setText(Shared.getMessage("&Edit"));
        menuEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent aevent) {
                // The menu check and the toolbar toggle mirror each other, so both show the same
                // edit state.
                buttonEdit.setSelected(menuEdit.isSelected());
                edit(menuEdit.isSelected());
            }
        });

        menu.add(menuReload);
        menu.add(menuEdit);
        menu.addSeparator();
    }

    /**
     * Initialises the menu buttons of this window.
     */
    private void menuButtons() {
        buttonReload = new FlatButton(Shared.getMessage("&Reload"));
        // This icon path is fixed to data/art.client, while the panel builds its icon paths from
        // the application name.
        buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
        buttonReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent aevent) {
                reload();
            }
        });

        buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        buttonEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent aevent) {
                menuEdit.setSelected(buttonEdit.isSelected());
                // menuEdit was just synced to the button, so its state equals the button's.
                edit(menuEdit.isSelected());
            }
        });

        addButtonMenu(buttonReload);
        addTransparentSeparator(4);
        addButtonMenu(buttonEdit);
    }

    /**
     * This function creates the content of the panel.
     *
     * @param group Card group to be rendered.
     */
    private void content(CardGroup group) {
        panelCardSelection = new PanelCardsSelection(group);

        setContent(panelCardSelection);
        // selection runs after setContent so that SwingUtilities.getRoot can reach the window.
        panelCardSelection.selection();
    }

    /**
     * Disposes the window.
     */
    @Override
    public void dispose() {
        super.dispose();
    }
}
