package art.library.tutor.gui.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The action of a procedure element: the macro it runs, picked among the server's macros while editing, and the
 * operator's comments once the action has run
 */
@SuppressWarnings("serial")
public class PanelProcedureElementInformationAction extends PanelProcedureElementInformation
{
    private final ProcedureElementInformationAction information;

    private final FlatTableInput table = new FlatTableInput(150);

    private final FlatTableInput tableComments = new FlatTableInput(150);

    public PanelProcedureElementInformationAction(ProcedureElementInformationAction information, boolean editing)
    {
        this.information = information;
        table.addTitle(Shared.getMessage("Action"), 26);
        table.addTextField(Shared.getMessage("Name"), 24);
        table.setValue(Shared.getMessage("Name"), information.name);
        table.setField(Shared.getMessage("Name"), information, "name");
        table.addTextField(Shared.getMessage("Macro"), 24);
        table.setEditable(editing);
        table.setEditable(Shared.getMessage("Macro"), false);
        showMacro();

        if (information.status == null) information.status = new ProcedureElementInformationAction.Status();
        tableComments.addTextArea(Shared.getMessage("Comments"), 72);
        tableComments.setValue(Shared.getMessage("Comments"), information.status.comments);
        tableComments.setField(Shared.getMessage("Comments"), information.status, "comments");

        setLayout(new BorderLayout());
        add(table, BorderLayout.NORTH);
        add(tableComments, BorderLayout.CENTER);
        if (editing)
        {
            // The macro picker lists the server's macros; the one accepted is the action's
            PanelPickerMacroSelection macroSelection = new PanelPickerMacroSelection();
            macroSelection.setActionListener(evt -> setMacro((DeviceMacro) evt.getSource()));
            FlatButton buttonMacro = new FlatButton(Shared.getMessage("Select macro"));
            buttonMacro.addActionListener(evt -> new PanelPickerMacro(macroSelection).showPopup(buttonMacro, 320));
            buttonMacro.setPreferredSize(new Dimension(0, 30));
            add(buttonMacro, BorderLayout.SOUTH);
        }
    }

    public void setPanelCommentsVisible(boolean visible)
    {
        tableComments.setVisible(visible);
    }

    private void setMacro(DeviceMacro macro)
    {
        if (macro == null) return;
        information.macro = macro;
        information.macroFolder = macro.folder;
        information.macroName = macro.name;
        showMacro();
        repaintParent();
    }

    private void showMacro()
    {
        table.setValue(Shared.getMessage("Macro"), information.macroName != null ? information.macroFolder + " / " + information.macroName : "");
    }
}
