package art.client.GUI.components.window.map.view.maps;

import art.client.GUI.components.window.map.schema.PanelMapSchema;

import java.util.ArrayList;
import java.util.List;

/**
 * The maps and schemas of one division of the map window, in the order of their tabs
 */
public class ListMap
{
    public final List<MapTileGeneral> maps = new ArrayList<>();

    public final List<PanelMapSchema> schemas = new ArrayList<>();
}
