package art.library.model.transactions.card.types;

import java.util.ArrayList;
import java.util.List;

/**
 * The card groups of the card selector, as their file holds them
 */
public class CardGroupList
{
    public List<CardGroup> groups = new ArrayList<>();

    public CardGroupList()
    {
    }
}
