package art.client.GUI.components.devices.management.geographicarea;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.view.maps.MapTileGeographicArea;
import art.client.models.Shared;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.geographicarea.GeographicArea;
import art.library.osm.OSM;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

/**
 * Data of a geographic area in its management panel: its general information and its outline on a map;
 * while editing, the outline is drawn on the map and kept in the area when the edition ends
 */
public class PanelGeographicAreaDatosInformacion extends ArticPanel
{
    private GeographicArea area = null;
    private PanelDeviceInformationGeneral panelGeneral = null;
    private final MapTileGeographicArea map;

    public PanelGeographicAreaDatosInformacion(ArticWindow window)
    {
        super(window);
        map = new MapTileGeographicArea(window, new OSM());
        map.data.name = Shared.configuration.gis.map.name;
        map.setOperation(MapTileGeographicArea.OPERATION_EDIT);
        map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);
        map.setZoomMin(Shared.configuration.gis.map.zoomMin);
        map.setZoomMax(Shared.configuration.gis.map.zoomMax);
        map.setMinimumSize(new Dimension(0, 0));
        setLayout(new BorderLayout());
    }

    /** Called when the edition of the area ended and its outline was kept */
    protected void geoGraphicAreaChanged()
    {
    }

    public void reload(GeographicArea area)
    {
        this.area = area;
        removeAll();
        panelGeneral = new PanelDeviceInformationGeneral(area.getDeviceInformation(), area.getClassName());
        panelGeneral.setPreferredSize(new Dimension(0, 250));
        FlatSplitPane splitPane = new FlatSplitPane(0);
        splitPane.setTopComponent(panelGeneral);
        splitPane.setBottomComponent(map);
        splitPane.setDividerLocation(250);
        add(splitPane, BorderLayout.CENTER);
        map.lVisibleGeographicArea.clear();
        map.lVisibleGeographicArea.add(area);
        map.createGeometryGeoArea();
    }

    @Override
    public void edit(boolean value)
    {
        if (area == null) return;
        if (!value && map.isEditing())
        {
            area.getDeviceInformation().lpoints = new ArrayList<>(map.getGeometryGeoarea().getPoints2D());
            geoGraphicAreaChanged();
        }
        panelGeneral.edit(value);
        map.edit(value);
        map.getGeometryGeoarea().setDrawPolyLine(value);
        map.repaint();
    }
}
