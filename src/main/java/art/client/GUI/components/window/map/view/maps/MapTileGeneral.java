package art.client.GUI.components.window.map.view.maps;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.dropdownmenu.DropDownManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceStatus;
import art.library.osm.Layer;
import art.library.osm.OSM;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * The general map: the devices of the model drawn at their positions with the colour of their state. A click
 * selects a device (with control, adds it to the selection), a double click opens its window, the right button
 * offers the menu of the map and of the selected devices.
 */
public class MapTileGeneral extends MapTile
{
    private static final int MARK_SIZE = 14;

    /**
     * Data of the general map: its menus of layers and device types and the selected devices
     */
    public static class MapDataGeneral extends MapData
    {
        /** Tile layers shown over the map, one check item per layer (object: the Layer) */
        public final FlatMenu menuMapLayers = new FlatMenu(Shared.getMessage("Layers"));

        /** Device types shown on the map, one check item per type (name: the class name) */
        public final FlatMenu menuDevices = new FlatMenu(Shared.getMessage("Devices"));

        /** Devices selected on the map */
        public final List<Device> listMarkedDevices = new ArrayList<>();
    }

    public final MapDataGeneral data;

    /** Index of the map's tab in its tabbed pane */
    public int tabIndex = 0;

    /** Opens the management panel of a device, when the window offers one */
    public Consumer<Device> deviceManagement = null;

    // Devices of a moment of the history; null shows the model's devices
    private List<Device> ldeviceFixed = null;

    public MapTileGeneral(FlatWindow window, OSM osm)
    {
        this(window, osm, new MapDataGeneral());
    }

    private MapTileGeneral(FlatWindow window, OSM osm, MapDataGeneral data)
    {
        super(window, osm, data);
        this.data = data;
    }

    /** Shows these devices instead of the model's (null: the model's again) */
    public void setDevices(List<Device> ldevice)
    {
        ldeviceFixed = ldevice == null ? null : new ArrayList<>(ldevice);
        timer();
    }

    /** Layers offered in the layers menu; the checked ones are drawn over the map */
    public void setLayers(List<Layer> llayer)
    {
        data.menuMapLayers.removeAll();
        for (Layer layer : llayer)
        {
            FlatMenuItemCheck item = new FlatMenuItemCheck(layer.toString(), layer.visible);
            item.setObject(layer);
            item.setStayOpen(true);
            item.addActionListener(evt -> repaint());
            data.menuMapLayers.add(item);
        }
        repaint();
    }

    /** Adds the device types that are not in the devices menu yet, and repaints */
    public void timer()
    {
        for (Device device : getDevices())
        {
            String className = device.getClass().getName();
            if (getMenuDevice(className) != null) continue;
            FlatMenuItemCheck item = new FlatMenuItemCheck(Shared.getMessage(device.getClass().getSimpleName()), true);
            item.setName(className);
            item.setStayOpen(true);
            item.addActionListener(evt -> repaint());
            data.menuDevices.add(item);
        }
        repaint();
    }

    private FlatMenuItemCheck getMenuDevice(String className)
    {
        for (Component component : data.menuDevices.getMenuComponents())
            if (className.equals(component.getName())) return (FlatMenuItemCheck) component;
        return null;
    }

    private List<Device> getDevices()
    {
        if (ldeviceFixed != null) return ldeviceFixed;
        try
        {
            return Shared.model.modelDevices.getDevicesListRead();
        }
        catch (Exception e)
        {
            return new ArrayList<>();
        }
    }

    /** Devices drawn: those with a position whose type is checked in the devices menu */
    public List<Device> getVisibleDevices()
    {
        List<Device> ldevice = new ArrayList<>();
        for (Device device : getDevices())
        {
            DeviceInformation information = device.getDeviceInformation();
            if (information == null || (information.latitude == 0 && information.longitude == 0)) continue;
            FlatMenuItemCheck item = getMenuDevice(device.getClass().getName());
            if (item == null || item.getState()) ldevice.add(device);
        }
        return ldevice;
    }

    @Override
    protected List<String> getOverlayLayers()
    {
        List<String> llayer = new ArrayList<>();
        for (Component component : data.menuMapLayers.getMenuComponents())
        {
            FlatMenuItemCheck item = (FlatMenuItemCheck) component;
            if (item.getState()) llayer.add(((Layer) item.getObject()).getIdentifier());
        }
        return llayer;
    }

    // ---------------------------------------------------------------------------------------------
    // Painting
    // ---------------------------------------------------------------------------------------------

    @Override
    protected void paintOverlay(Graphics2D g2)
    {
        for (Device device : getVisibleDevices())
        {
            DeviceInformation information = device.getDeviceInformation();
            Point2D.Double screen = toScreen(information.latitude, information.longitude);
            if (screen.x < -MARK_SIZE || screen.y < -MARK_SIZE || screen.x > getWidth() + MARK_SIZE || screen.y > getHeight() + MARK_SIZE) continue;
            Ellipse2D.Double mark = new Ellipse2D.Double(screen.x - MARK_SIZE / 2.0, screen.y - MARK_SIZE / 2.0, MARK_SIZE, MARK_SIZE);
            g2.setColor(getStateColor(device));
            g2.fill(mark);
            g2.setStroke(new BasicStroke(1.5f));
            g2.setColor(Color.darkGray);
            g2.draw(mark);
            if (isMarked(device))
            {
                g2.setStroke(new BasicStroke(3f));
                g2.setColor(new Color(30, 110, 230));
                g2.draw(new Ellipse2D.Double(screen.x - MARK_SIZE, screen.y - MARK_SIZE, MARK_SIZE * 2, MARK_SIZE * 2));
            }
            g2.setColor(Color.black);
            g2.drawString(device.toString(), (float) screen.x + MARK_SIZE, (float) screen.y + 4);
        }
    }

    /** Colour of the device's state, or of its alarm severity when in alarm */
    private static Color getStateColor(Device device)
    {
        int status = device.getStatus();
        if (status == DeviceStatus.STATUS_ALARM)
            return DeviceGraphics.COLOR_ALARM[Math.max(0, Math.min(device.getServerityAlarm(), DeviceGraphics.COLOR_ALARM.length - 1))];
        return DeviceGraphics.COLOR_STATUS[Math.max(0, Math.min(status, DeviceGraphics.COLOR_STATUS.length - 1))];
    }

    private boolean isMarked(Device device)
    {
        return data.listMarkedDevices.stream().anyMatch(marked -> marked.getIdentifier().equals(device.getIdentifier()));
    }

    /** Device under a point of the map, or null */
    public Device getDeviceAt(int x, int y)
    {
        for (Device device : getVisibleDevices())
        {
            DeviceInformation information = device.getDeviceInformation();
            if (toScreen(information.latitude, information.longitude).distance(x, y) <= MARK_SIZE / 2.0 + 2) return device;
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Mouse
    // ---------------------------------------------------------------------------------------------

    @Override
    protected boolean mousePressedOnMap(MouseEvent e)
    {
        Device device = getDeviceAt(e.getX(), e.getY());
        if (SwingUtilities.isRightMouseButton(e))
        {
            if (device != null && !isMarked(device))
            {
                data.listMarkedDevices.clear();
                data.listMarkedDevices.add(device);
            }
            repaint();
            createMenu().show(this, e.getX(), e.getY());
            return true;
        }
        if (device == null)
        {
            if (!e.isControlDown()) data.listMarkedDevices.clear();
            repaint();
            return false;
        }
        if (e.isControlDown())
        {
            if (isMarked(device)) data.listMarkedDevices.removeIf(marked -> marked.getIdentifier().equals(device.getIdentifier()));
            else data.listMarkedDevices.add(device);
        }
        else if (!isMarked(device) || data.listMarkedDevices.size() > 1)
        {
            data.listMarkedDevices.clear();
            data.listMarkedDevices.add(device);
        }
        repaint();
        return true;
    }

    @Override
    protected void mouseDoubleClickedOnMap(MouseEvent e)
    {
        Device device = getDeviceAt(e.getX(), e.getY());
        if (device != null) GuiManager.openDeviceWindowProperties(device);
    }

    /** Menu of the right button: the map's options, the management of one device and the selection's commands */
    public FlatPopupMenu createMenu()
    {
        FlatPopupMenu menu = new FlatPopupMenu();
        FlatMenuItem itemCenter = new FlatMenuItem(Shared.getMessage("Center map"));
        itemCenter.addActionListener(evt -> centerDefaultLocation());
        menu.add(itemCenter);
        menu.add(data.menuMapLayers);
        menu.add(data.menuDevices);
        List<Device> lmarked = new ArrayList<>(data.listMarkedDevices);
        if (lmarked.size() == 1 && deviceManagement != null)
        {
            FlatMenuItem itemManagement = new FlatMenuItem(Shared.getMessage("Device management"));
            itemManagement.addActionListener(evt -> deviceManagement.accept(lmarked.get(0)));
            menu.add(itemManagement);
        }
        DropDownManager.addDropDownCommands(lmarked, menu, window);
        return menu;
    }
}
