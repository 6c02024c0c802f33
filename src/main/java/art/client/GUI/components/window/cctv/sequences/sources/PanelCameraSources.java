package art.client.GUI.components.window.cctv.sequences.sources;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.cctv.camera.Camera;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

/**
 * The cameras the session may see, the sources of a sequence
 */
public class PanelCameraSources extends ArticPanel
{
    public final FlatTable tableCameraSource = new FlatTable();

    public PanelCameraSources()
    {
        tableCameraSource.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Camera"), "toString", 1f, false, true, JLabel.LEFT));
        tableCameraSource.initialise();
        tableCameraSource.tableData.properties.sortNameColumn = Shared.getMessage("Camera");
        tableCameraSource.tableData.properties.sortAscendent = true;
        tableCameraSource.setEditable(false);
        tableCameraSource.allowEditing(false);
        tableCameraSource.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setLayout(new BorderLayout());
        add(tableCameraSource, BorderLayout.CENTER);
    }

    @Override
    public void reload()
    {
        tableCameraSource.tableData.setData(Shared.model.modelDevices.getDevicesListRead(Camera.class.getName()));
        tableCameraSource.repaint();
    }
}
