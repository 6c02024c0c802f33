package art.library.tutor.gui.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.tutor.ProcedureElementInformationProcedure;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The jump of a procedure element to another procedure, by its folder and name
 */
@SuppressWarnings("serial")
public class PanelProcedureElementInformationProcedureJump extends PanelProcedureElementInformation
{
    public PanelProcedureElementInformationProcedureJump(ProcedureElementInformationProcedure information, boolean editing)
    {
        FlatTableInput table = new FlatTableInput(150);
        table.addTitle(Shared.getMessage("Procedure"), 26);
        table.addTextField(Shared.getMessage("Name"), 24);
        table.setValue(Shared.getMessage("Name"), information.name);
        table.setField(Shared.getMessage("Name"), information, "name");
        table.addTextField(Shared.getMessage("Folder"), 24);
        table.setValue(Shared.getMessage("Folder"), information.procedureFolder);
        table.setField(Shared.getMessage("Folder"), information, "procedureFolder");
        table.addTextField(Shared.getMessage("Procedure"), 24);
        table.setValue(Shared.getMessage("Procedure"), information.procedureName);
        table.setField(Shared.getMessage("Procedure"), information, "procedureName");
        table.setEditable(editing);
        table.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
        setLayout(new BorderLayout());
        add(table.getScrollPane(), BorderLayout.CENTER);
    }
}
