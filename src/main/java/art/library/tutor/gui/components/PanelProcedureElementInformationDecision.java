package art.library.tutor.gui.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.tutor.ProcedureElementInformationDecision;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The decision of a procedure element: its question and the elements each answer leads to
 */
@SuppressWarnings("serial")
public class PanelProcedureElementInformationDecision extends PanelProcedureElementInformation
{
    public PanelProcedureElementInformationDecision(ProcedureElementInformationDecision information, boolean editing)
    {
        FlatTableInput table = new FlatTableInput(150);
        table.addTitle(Shared.getMessage("Decision"), 26);
        table.addTextField(Shared.getMessage("Name"), 24);
        table.setValue(Shared.getMessage("Name"), information.name);
        table.setField(Shared.getMessage("Name"), information, "name");
        table.addTextArea(Shared.getMessage("Question"), 72);
        table.setValue(Shared.getMessage("Question"), information.question);
        table.setField(Shared.getMessage("Question"), information, "question");
        table.addTextField(Shared.getMessage("Yes"), 24);
        table.setValue(Shared.getMessage("Yes"), information.identifierYes);
        table.setField(Shared.getMessage("Yes"), information, "identifierYes");
        table.addTextField(Shared.getMessage("No"), 24);
        table.setValue(Shared.getMessage("No"), information.identifierNo);
        table.setField(Shared.getMessage("No"), information, "identifierNo");
        table.setEditable(editing);
        table.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
        setLayout(new BorderLayout());
        add(table.getScrollPane(), BorderLayout.CENTER);
    }
}
