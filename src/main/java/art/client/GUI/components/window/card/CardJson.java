package art.client.GUI.components.window.card;

import art.library.model.transactions.card.CardEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the card events file (events.json)
 */
public class CardJson
{
    public List<CardEvent> lCards = new ArrayList<>();

    public CardJson()
    {
    }
}
