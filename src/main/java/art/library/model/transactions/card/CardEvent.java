package art.library.model.transactions.card;

import java.util.ArrayList;
import java.util.List;

/**
 * A card: the maps of an event at three levels, the overview, the focus and the detail
 */
public class CardEvent
{
    public String name = null;

    public String description = null;

    public List<CardMap> overview = new ArrayList<>();

    public List<CardMap> focus = new ArrayList<>();

    public List<CardMap> detail = new ArrayList<>();

    public CardEvent()
    {
    }
}
