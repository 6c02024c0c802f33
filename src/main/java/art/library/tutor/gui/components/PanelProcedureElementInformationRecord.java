package art.library.tutor.gui.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.tutor.ProcedureElementInformationRecord;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The record of a procedure element: what to note and what the operator noted
 */
@SuppressWarnings("serial")
public class PanelProcedureElementInformationRecord extends PanelProcedureElementInformation
{
    public PanelProcedureElementInformationRecord(ProcedureElementInformationRecord information, boolean editing)
    {
        FlatTableInput table = new FlatTableInput(150);
        table.addTitle(Shared.getMessage("Record"), 26);
        table.addTextField(Shared.getMessage("Name"), 24);
        table.setValue(Shared.getMessage("Name"), information.name);
        table.setField(Shared.getMessage("Name"), information, "name");
        table.addTextArea(Shared.getMessage("Text"), 72);
        table.setValue(Shared.getMessage("Text"), information.text);
        table.setField(Shared.getMessage("Text"), information, "text");
        table.addTextArea(Shared.getMessage("Value"), 72);
        table.setValue(Shared.getMessage("Value"), information.value);
        table.setField(Shared.getMessage("Value"), information, "value");
        table.setEditable(editing);
        table.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
        setLayout(new BorderLayout());
        add(table.getScrollPane(), BorderLayout.CENTER);
    }
}
