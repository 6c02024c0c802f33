package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ListSelectionModel;

/**
 * Results tab of the commands: the table of the answers (DeviceActionBean) of the commands sent.
 * The commands panels fill the table given here when they send.
 */
public class PanelDeviceCommandsResult extends ArticPanel
{
    private final FlatTableVerticalFilter tableResults;
    
    public PanelDeviceCommandsResult(FlatTableVerticalFilter tableResults)
    {
        this.tableResults = tableResults;
        initialise();
    }
    
    public FlatTableVerticalFilter getTableResults()
    {
        return this.tableResults;
    }
    
    // Columns of the results table (getters of DeviceActionBean)
    private void initialise()
    {
        this.tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "getTimestamp", "dd/MM/yyyy HH:mm:ss", 0.15f, false, true, 0));
        this.tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Device"), "getDeviceName", 0.15f, false, true, 2));
        this.tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Result"), "getResult", 0.1f, false, true, 2));
        this.tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Message"), "getResultMessage", 0.2f, false, true, 2));
        this.tableResults.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Commands"), "getCommandsText", 0.4f, false, true, 2));
        this.tableResults.initialise();
        
        this.tableResults.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
        this.tableResults.tableData.properties.sortAscendent = false;
        this.tableResults.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        this.tableResults.setMinimumSize(new Dimension(0, 0));
        this.tableResults.setEditable(false);
        this.tableResults.allowEditing(false);
        this.tableResults.setDeletable(false);
        this.tableResults.setNewable(false);
        this.tableResults.setIndexable(false);
        
        setLayout(new BorderLayout());
        add(this.tableResults, BorderLayout.CENTER);
    }
    
    @Override
    public void reload()
    {
        this.tableResults.repaint();
    }
}
