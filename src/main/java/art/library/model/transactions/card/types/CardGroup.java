package art.library.model.transactions.card.types;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of the card selector: a button with its name, description, icon and colours, holding either more groups
 * or a card (the name of a card event)
 */
public class CardGroup
{
    public String name = "";

    public String description = "";

    // PNG of the icon
    public byte[] icon = null;

    // Colours, RGB
    public int background = 0xFFFFFF;

    public int foreground = 0x000000;

    public String fontName = "Dialog";

    public int fontSize = 14;

    public List<CardGroup> groups = new ArrayList<>();

    public String card = null;

    // The group this one is inside, while browsing
    @JsonIgnore
    public CardGroup parent = null;

    public CardGroup()
    {
    }

    public Font getFont()
    {
        return new Font(fontName, Font.BOLD, fontSize);
    }
}
