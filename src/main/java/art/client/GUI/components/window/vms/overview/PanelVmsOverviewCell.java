package art.client.GUI.components.window.vms.overview;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.views.PanelBoard;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.document.VmsDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Overview of a variable message sign: the board with the first message it shows and, when asked, a table
 * with the sign's name, state and number of messages below it
 */
public class PanelVmsOverviewCell extends FlatPanel
{
    private FlatTableInput table = null;

    public PanelVmsOverviewCell(VmsGeneral vmsGeneral, boolean showTable)
    {
        VmsDocument document = new VmsDocument();
        document.width = vmsGeneral.getDeviceInformation().getResolutionWidth();
        document.height = vmsGeneral.getDeviceInformation().getResolutionHeight();
        if (vmsGeneral.getDeviceStatus().hasMessages())
            document = vmsGeneral.getDeviceStatus().lmessage.get(0).document;

        setLayout(new BorderLayout());
        add(new PanelBoard(document, false), BorderLayout.CENTER);
        if (showTable)
        {
            table = new FlatTableInput(120);
            table.addTextField(Shared.getMessage("Name"));
            table.addTextField(Shared.getMessage("Status"));
            table.addTextField(Shared.getMessage("Messages"));
            table.setValue(Shared.getMessage("Name"), vmsGeneral.getDeviceInformation().getName());
            table.setValue(Shared.getMessage("Status"), Shared.getMessage(vmsGeneral.getDeviceStatus().getStatusMessage()));
            table.setValue(Shared.getMessage("Messages"), String.valueOf(vmsGeneral.getDeviceStatus().hasMessages() ? vmsGeneral.getDeviceStatus().lmessage.size() : 0));
            table.setEditable(false);
            table.getScrollPane().setPreferredSize(new Dimension(0, getDimensionHeightTable()));
            add(table.getScrollPane(), BorderLayout.SOUTH);
        }
    }

    /**
     * Height of the table, 0 without it
     */
    public int getDimensionHeightTable()
    {
        return (table != null) ? table.getDimensionHeight() : 0;
    }
}
