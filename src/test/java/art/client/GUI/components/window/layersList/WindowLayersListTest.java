package art.client.GUI.components.window.layersList;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.osm.Layer;

import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * User layers: the layers of the picked user are listed, one is added and one removed, saved at the server
 */
class WindowLayersListTest extends DeviceWindowFixture
{
    private WindowLayersList layers;

    @AfterEach
    void closeLayers() throws Exception
    {
        close(layers);
    }

    @Test
    void layersOfTheUserAreListedChangedAndSaved() throws Exception
    {
        layers = onEdt(WindowLayersList::new);
        FlatTableVerticalFilter users = find(layers.getContentPane(), FlatTableVerticalFilter.class, t -> "table.users".equals(t.getName()));
        waitUntil("the users listed", () -> onEdt(users.table::getRowCount) == 2);
        edt(() -> users.table.setRowSelectionInterval(0, 0));
        PanelTablaLayersList table = find(layers.getContentPane(), PanelTablaLayersList.class, t -> true);
        waitUntil("the operator's layers", () -> names(onEdt(table::getLayers)).equals(List.of("Traffic")));

        edt(() -> layers.edit(true));
        edt(() ->
        {
            table.addLayer(new Layer("bus", "Bus lanes"));
            table.removeLayers(new Object[] { table.getLayers().get(0) });
        });
        AbstractButton save = find(layers, AbstractButton.class, b -> "Save".equals(b.getText()) && b.isShowing());
        edt(save::doClick);
        assertTrue(acceptDialog().contains("Layers saved"));

        ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
        assertEquals(List.of("Bus lanes"), names(List.of(controller.getLayers("operator"))));
        assertEquals(List.of("Cycle lanes", "Public transport"), names(List.of(controller.getLayers("Operators"))));
    }

    private static List<String> names(List<Layer> llayer)
    {
        return Stream.of(llayer.toArray(new Layer[0])).map(Layer::toString).toList();
    }
}
