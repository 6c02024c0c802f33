package art.library.model.transactions.card;

/**
 * A map of a card, by its identifier: its drawing (SVG) and its code, read from the card files
 */
public class CardMap
{
    public String identifier = null;

    public String name = null;

    public byte[] svg = null;

    public byte[] java = null;

    public CardMap()
    {
    }
}
