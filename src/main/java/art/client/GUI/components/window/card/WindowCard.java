package art.client.GUI.components.window.card;

import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.card.CardEvent;
import art.library.model.transactions.card.CardMap;

import java.util.List;

import javax.swing.JLabel;

/**
 * A card: its maps at the overview, focus and detail levels, a tab each
 */
public class WindowCard extends ArticWindow
{
    public final CardEvent card;

    public WindowCard(CardEvent card)
    {
        super();
        this.card = card;
        setTitle(Shared.getMessage("Card") + " " + card.name);
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.addTab(Shared.getMessage("Overview"), newTable(card.overview));
        tabbedPane.addTab(Shared.getMessage("Focus"), newTable(card.focus));
        tabbedPane.addTab(Shared.getMessage("Detail"), newTable(card.detail));
        setContent(tabbedPane);
    }

    private FlatTableVerticalFilter newTable(List<CardMap> lmap)
    {
        FlatTableVerticalFilter table = new FlatTableVerticalFilter();
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Map"), "identifier", 0.3f, false, true, JLabel.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.4f, false, true, JLabel.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Drawing"), this, "getDrawing", 0.3f, false, true, JLabel.LEFT));
        table.initialise();
        table.setEditable(false);
        table.allowEditing(false);
        table.tableData.setData(lmap.toArray());
        return table;
    }

    // Size of the drawing read from the card files
    private String getDrawing(Object map)
    {
        byte[] svg = ((CardMap) map).svg;
        return svg != null ? svg.length + " " + Shared.getMessage("bytes") : Shared.getMessage("Missing");
    }

    @Override
    public void help()
    {
    }

    @Override
    public void edit(boolean value)
    {
    }
}
