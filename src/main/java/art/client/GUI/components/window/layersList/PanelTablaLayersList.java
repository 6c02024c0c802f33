package art.client.GUI.components.window.layersList;

import art.client.GUI.components.ArticPanel;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.osm.Layer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * The map layers of a user or a group: listed in a table; while editing, layers are added and removed, and
 * saved to the transactions server
 */
public class PanelTablaLayersList extends ArticPanel
{
    private final FlatTableVerticalFilter tableLayers = new FlatTableVerticalFilter("table.layers");
    private final FlatPanel panelButtons = new FlatPanel();
    private final List<Layer> llayer = new ArrayList<>();
    private String owner = null;

    public PanelTablaLayersList(FlatWindow window)
    {
        super();
        this.window = window;
        tableLayers.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Layer"), "toString", 0.6f, false, true, SwingConstants.LEFT));
        tableLayers.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Identifier"), "identifier", 0.4f, false, true, SwingConstants.LEFT));
        tableLayers.initialise();
        tableLayers.setEditable(false);
        tableLayers.allowEditing(false);
        tableLayers.setNewable(false);
        tableLayers.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        FlatButton buttonAdd = new FlatButton(Shared.getMessage("Add layer"));
        buttonAdd.addActionListener(evt -> addLayer());
        FlatButton buttonRemove = new FlatButton(Shared.getMessage("Remove selected layers"));
        buttonRemove.addActionListener(evt -> removeLayers(tableLayers.getSelectedData()));
        panelButtons.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelButtons.add(buttonAdd);
        panelButtons.add(buttonRemove);
        panelButtons.setVisible(false);

        setLayout(new BorderLayout());
        add(tableLayers, BorderLayout.CENTER);
        add(panelButtons, BorderLayout.SOUTH);
    }

    private static ControllerTransactions getController()
    {
        return (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
    }

    /** Lists the layers of the user or group */
    public void reload(String owner)
    {
        this.owner = owner;
        llayer.clear();
        try
        {
            llayer.addAll(Arrays.asList(getController().getLayers(owner)));
        }
        catch (Exception e)
        {
            this.owner = null;
            FlatDialog.showDialog(window, Shared.getMessage("Error"), e, false, FlatDialog.ERROR);
        }
        showLayers();
    }

    private void showLayers()
    {
        tableLayers.table.clearSelection();
        tableLayers.tableData.setData(llayer.toArray());
        tableLayers.repaint();
    }

    /** Adds a layer of the name the user gives */
    public void addLayer()
    {
        String name = FlatDialog.showDialogInput(window, Shared.getMessage("Add layer"), Shared.getMessage("Name of the layer"), true, FlatDialog.INPUT);
        if (name == null || name.isBlank()) return;
        addLayer(new Layer(name.trim(), name.trim()));
    }

    public void addLayer(Layer layer)
    {
        if (owner == null || llayer.stream().anyMatch(old -> old.getIdentifier().equals(layer.getIdentifier()))) return;
        llayer.add(layer);
        showLayers();
    }

    public void removeLayers(Object[] lselected)
    {
        llayer.removeAll(Arrays.asList(lselected));
        showLayers();
    }

    /** The layers listed */
    public List<Layer> getLayers()
    {
        return new ArrayList<>(llayer);
    }

    /** Stores the layers of the user or group */
    public void save()
    {
        if (owner == null) return;
        try
        {
            getController().setLayers(owner, llayer.toArray(new Layer[0]));
            FlatDialog.showDialog(window, Shared.getMessage("Information"), Shared.getMessage("Layers saved"), false, FlatDialog.INFORMATION);
        }
        catch (Exception e)
        {
            FlatDialog.showDialog(window, Shared.getMessage("Error"), e, false, FlatDialog.ERROR);
        }
    }

    @Override
    public void edit(boolean value)
    {
        panelButtons.setVisible(value);
        revalidate();
    }
}
