package art.library.tutor.gui.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.tutor.Procedure;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The procedure itself, shown while no single element is selected: its folder, name and description
 */
@SuppressWarnings("serial")
public class PanelProcedureElementInformationProcedure extends PanelProcedureElementInformation
{
    public PanelProcedureElementInformationProcedure(Procedure procedure, boolean editing)
    {
        FlatTableInput table = new FlatTableInput(150);
        table.addTitle(Shared.getMessage("Procedure"), 26);
        String[][] lrow = { { "Folder", "folder" }, { "Name", "name" }, { "Description", "description" } };
        for (String[] row : lrow)
        {
            table.addTextField(Shared.getMessage(row[0]), 24);
            table.setField(Shared.getMessage(row[0]), procedure, row[1]);
        }
        table.setValue(Shared.getMessage("Folder"), procedure.folder);
        table.setValue(Shared.getMessage("Name"), procedure.name);
        table.setValue(Shared.getMessage("Description"), procedure.description);
        table.addTextField(Shared.getMessage("Elements"), 24);
        table.setValue(Shared.getMessage("Elements"), procedure.lelement.size());
        table.setEditable(editing);
        table.setEditable(Shared.getMessage("Elements"), false);
        table.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
        setLayout(new BorderLayout());
        add(table.getScrollPane(), BorderLayout.CENTER);
    }
}
