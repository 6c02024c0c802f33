package art.library.tutor.gui.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.tutor.ProcedureElementInformationObservation;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The observation of a procedure element: its name and what the operator checks
 */
@SuppressWarnings("serial")
public class PanelProcedureElementInformationObservation extends PanelProcedureElementInformation
{
    public PanelProcedureElementInformationObservation(ProcedureElementInformationObservation information, boolean editing)
    {
        FlatTableInput table = new FlatTableInput(150);
        table.addTitle(Shared.getMessage("Observation"), 26);
        table.addTextField(Shared.getMessage("Name"), 24);
        table.setValue(Shared.getMessage("Name"), information.name);
        table.setField(Shared.getMessage("Name"), information, "name");
        table.addTextArea(Shared.getMessage("Observation"), 96);
        table.setValue(Shared.getMessage("Observation"), information.text);
        table.setField(Shared.getMessage("Observation"), information, "text");
        table.setEditable(editing);
        table.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
        setLayout(new BorderLayout());
        add(table.getScrollPane(), BorderLayout.CENTER);
    }
}
