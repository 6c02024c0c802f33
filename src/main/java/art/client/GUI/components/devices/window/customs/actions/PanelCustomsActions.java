package art.client.GUI.components.devices.window.customs.actions;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsCommands;

import java.awt.BorderLayout;

/**
 * Actions of a customs: its commands and the results of those sent
 *
 * @see PanelCustomsCommands
 */
public class PanelCustomsActions extends ArticPanel
{
    private final PanelCustomsCommands panelCustomsCommands;
    private final PanelDeviceCommandsResult panelDeviceCommandsResult;
    private final FlatTabbedPane flatTabbedPane;
    private FlatPanel panelSelected;

    public PanelCustomsActions(Customs customs)
    {
        FlatTableVerticalFilter tableResults = new FlatTableVerticalFilter("actions.results");
        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.allowTitleChange(false);
        panelDeviceCommandsResult = new PanelDeviceCommandsResult(tableResults);
        panelCustomsCommands = new PanelCustomsCommands(customs, (CustomsCommands) customs.getDeviceCommandsEmpty(), tableResults, flatTabbedPane);
        flatTabbedPane.addTab(Shared.getMessage("Actions"), panelCustomsCommands);
        flatTabbedPane.addTab(Shared.getMessage("Results"), panelDeviceCommandsResult);
        flatTabbedPane.addChangeListener(e -> selection());
        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
    }

    @Override
    public void selection()
    {
        deselection();
        panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        if (panelSelected != null)
        {
            panelSelected.selection();
        }
    }

    @Override
    public void deselection()
    {
        if (panelSelected != null)
        {
            panelSelected.deselection();
        }
    }
}
