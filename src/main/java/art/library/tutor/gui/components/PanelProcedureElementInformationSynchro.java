package art.library.tutor.gui.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.tutor.ProcedureElementInformationSynchro;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The synchronisation of a procedure element: the elements it waits for
 */
@SuppressWarnings("serial")
public class PanelProcedureElementInformationSynchro extends PanelProcedureElementInformation
{
    public PanelProcedureElementInformationSynchro(ProcedureElementInformationSynchro information, boolean editing)
    {
        FlatTableInput table = new FlatTableInput(150);
        table.addTitle(Shared.getMessage("Synchronisation"), 26);
        table.addTextField(Shared.getMessage("Name"), 24);
        table.setValue(Shared.getMessage("Name"), information.name);
        table.setField(Shared.getMessage("Name"), information, "name");
        table.addTextField(Shared.getMessage("Waits for"), 24);
        table.setValue(Shared.getMessage("Waits for"), String.join(",", information.lidentifier));
        table.setEditable(editing);
        table.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
        setLayout(new BorderLayout());
        add(table.getScrollPane(), BorderLayout.CENTER);
    }
}
