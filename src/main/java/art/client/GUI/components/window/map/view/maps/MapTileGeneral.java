package art.client.GUI.components.window.map.view.maps;

import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;
import art.library.osm.OSM;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * General map: the devices with a position, drawn as marks coloured by their alarm severity; a double click
 * on a device opens its window
 */
public class MapTileGeneral extends MapTile {

    private static final int MARK_SIZE = 12;

    public MapTileGeneral(FlatWindow window, OSM osm) {
        super(window, osm);
    }

    /** Devices drawn on the map */
    protected List<Device> getVisibleDevices() {
        List<Device> lDevices = new ArrayList<>();
        try {
            for (Device device : Shared.model.modelDevices.getDevices().values()) {
                DeviceInformation information = device.getDeviceInformation();
                if (information != null && (information.latitude != 0 || information.longitude != 0)) lDevices.add(device);
            }
        } catch (Exception e) {
        }
        return lDevices;
    }

    @Override
    protected void paintOverlay(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.5f));
        for (Device device : getVisibleDevices()) {
            DeviceInformation information = device.getDeviceInformation();
            Point2D.Double screen = toScreen(information.latitude, information.longitude);
            if (screen.x < -MARK_SIZE || screen.y < -MARK_SIZE || screen.x > getWidth() + MARK_SIZE || screen.y > getHeight() + MARK_SIZE) continue;
            Ellipse2D.Double mark = new Ellipse2D.Double(screen.x - MARK_SIZE / 2.0, screen.y - MARK_SIZE / 2.0, MARK_SIZE, MARK_SIZE);
            g2.setColor(getSeverityColor(device));
            g2.fill(mark);
            g2.setColor(Color.darkGray);
            g2.draw(mark);
        }
    }

    private static Color getSeverityColor(Device device) {
        try {
            switch (device.getServerityAlarm()) {
                case 0: return new Color(46, 160, 67);
                case 1: return new Color(230, 200, 40);
                case 2: return new Color(230, 140, 30);
                default: return new Color(200, 40, 40);
            }
        } catch (Exception e) {
            return Color.gray;
        }
    }

    /** Device under a point of the map, or null */
    public Device getDeviceAt(int x, int y) {
        for (Device device : getVisibleDevices()) {
            DeviceInformation information = device.getDeviceInformation();
            if (toScreen(information.latitude, information.longitude).distance(x, y) <= MARK_SIZE / 2.0 + 2) return device;
        }
        return null;
    }

    @Override
    protected void mouseDoubleClickedOnMap(MouseEvent e) {
        Device device = getDeviceAt(e.getX(), e.getY());
        if (device != null) GuiManager.openDeviceWindowProperties(device);
    }
}
