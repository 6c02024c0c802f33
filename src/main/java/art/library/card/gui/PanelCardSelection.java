/*
 * Wraps one CardGroup in a raised-border panel holding a single CardButton1 that shows the group's
 * icon. A click on the button is fired again to the one listener set through setActionListener,
 * with this panel as the event source, so the receiver can read the group back through
 * getCardGroup.
 */
package art.library.card.gui;

import art.library.card.gui.components.CardButton1;
import art.library.gui.flat.FlatPanel;
import art.library.model.transactions.card.types.CardGroup;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This panel holds a card button and is used in "PanelCardsSelection".
 */
public class PanelCardSelection extends FlatPanel {

    private CardGroup card = null;

    private CardButton1 button = null;

    private ActionListener listener = null;

    /**
     * Creates new form PanelCardSelection
     */
    public PanelCardSelection(CardGroup card) {
        // Any exception from initialise, for example from card.icon when card is null, is
        // swallowed and leaves an empty panel that still fills its grid cell.
        try {
            this.card = card;
            initialise();
        } catch (Exception ex) {
        }
    }

    /**
     * Initialise the content.
     */
    private void initialise() {
        FlatPanel panel1 = new FlatPanel();
        button = new CardButton1(card);
        button.setIcon(card.icon);

        panel1.setLayout(new BorderLayout());
        panel1.add(button);

        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent aevent) {
                // The listener field is read at click time, so it may be set after construction;
                // with no listener set, the click is dropped.
                if (listener != null) {
                    listener.actionPerformed(new ActionEvent(PanelCardSelection.this, 0, null));
                }
            }
        });

        setRaisedBorder(2, 2, 2, 2);
        setLayout(new java.awt.BorderLayout());
        add(panel1, java.awt.BorderLayout.CENTER);
    }

    /**
     * Sets the action listener of this panel.
     *
     * @param listener Listener to be set.
     */
    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public CardGroup getCardGroup() {
        return card;
    }
}
