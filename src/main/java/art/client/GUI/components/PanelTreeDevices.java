package art.client.GUI.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.DeviceStatus;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree of devices grouped by their type (by their group in a tree of one type); double-clicking a device
 * hands it to the listeners
 */
public class PanelTreeDevices extends ArticFlatPanel
{
    private final String className;

    public final TreeFilter treeFilter;

    protected ImageIcon[] iconNodeSquareState;

    protected ImageIcon[] iconNodeSquareAlarm;

    // Icons of a device node with children, expanded (down) or not (right): the status dots too
    protected ImageIcon[] iconNodeDownState;

    protected ImageIcon[] iconNodeDownAlarm;

    protected ImageIcon[] iconNodeRightState;

    protected ImageIcon[] iconNodeRightAlarm;

    // Identifiers of the devices shown, to rebuild the tree only when they change
    private List<String> lidentifier = new ArrayList<>();

    /**
     * @param className class of the devices that timer() loads from the model; empty for every device
     * @param title title of the tree's root
     */
    public PanelTreeDevices(String className, String title)
    {
        this.className = className;
        this.treeFilter = new TreeFilter(title);
        iconNodeSquareState = icons(DeviceGraphics.COLOR_STATUS);
        iconNodeSquareAlarm = icons(DeviceGraphics.COLOR_ALARM);
        iconNodeDownState = iconNodeRightState = iconNodeSquareState;
        iconNodeDownAlarm = iconNodeRightAlarm = iconNodeSquareAlarm;
        setLayout(new BorderLayout());
        add(treeFilter, BorderLayout.CENTER);
    }

    private static ImageIcon[] icons(Color[] colors)
    {
        ImageIcon[] icons = new ImageIcon[colors.length];
        for (int i = 0; i < colors.length; i++)
            icons[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, colors[i], 15, Resources.getResourceURL("data/art.client/icons/16x16/stand-by.png")));
        return icons;
    }

    /**
     * Shows the devices, grouped by their type
     */
    public void reload(List<Device> ldevice)
    {
        List<Device> lsorted = ldevice.stream().sorted(Comparator.comparing(Device::toString)).collect(Collectors.toList());
        List<String> lnewIdentifier = lsorted.stream().map(Device::getIdentifier).collect(Collectors.toList());
        if (lnewIdentifier.equals(lidentifier))
        {
            // Same devices: the leaves take the model's current copies, a reload replaces them
            Map<String, Device> mdevice = lsorted.stream().collect(Collectors.toMap(Device::getIdentifier, device -> device, (a, b) -> b));
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeFilter.tree.getModel().getRoot();
            for (Enumeration<TreeNode> e = root.depthFirstEnumeration(); e.hasMoreElements();)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                if (node.getUserObject() instanceof Device) node.setUserObject(mdevice.get(((Device) node.getUserObject()).getIdentifier()));
            }
            treeFilter.tree.repaint();
            return;
        }
        lidentifier = lnewIdentifier;

        Map<String, DefaultMutableTreeNode> mtype = new TreeMap<>();
        for (Device device : lsorted)
        {
            String type = Shared.getMessage(device.getClass().getSimpleName());
            if (className != null && !className.isEmpty())
                type = device.getGroup() != null ? device.getGroup() : Shared.getMessage("No group");
            mtype.computeIfAbsent(type, DefaultMutableTreeNode::new).add(new DefaultMutableTreeNode(device, false));
        }
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeFilter.tree.getModel().getRoot();
        root.removeAllChildren();
        mtype.values().forEach(root::add);
        ((DefaultTreeModel) treeFilter.tree.getModel()).reload();
        treeFilter.tree.expandAll();
    }

    /**
     * Selects the leaves of the devices
     */
    public void selectDevices(List<Device> ldevice)
    {
        List<String> lselected = ldevice.stream().map(Device::getIdentifier).collect(Collectors.toList());
        List<TreePath> lpath = new ArrayList<>();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeFilter.tree.getModel().getRoot();
        for (Enumeration<TreeNode> e = root.depthFirstEnumeration(); e.hasMoreElements();)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() instanceof Device && lselected.contains(((Device) node.getUserObject()).getIdentifier()))
                lpath.add(new TreePath(node.getPath()));
        }
        treeFilter.tree.setSelectionPaths(lpath.toArray(new TreePath[0]));
    }

    /**
     * Reloads the devices of the model that the session may read
     */
    @Override
    public void timer()
    {
        reload();
    }

    /**
     * Shows the devices of the model (of the tree's class) that the session may read
     */
    public void reload()
    {
        if (className == null || className.isEmpty()) reload(Shared.model.modelDevices.getDevicesListRead());
        else reload(Shared.model.modelDevices.getDevicesListRead(className));
    }

    /**
     * Icon of a device, by its status, or by its alarm severity when it is in alarm
     */
    protected ImageIcon getIconDevice(Device device, boolean leaf, boolean expanded)
    {
        int state = device.getStatus();
        if (state == DeviceStatus.STATUS_ALARM)
            return iconNodeSquareAlarm[Math.min(device.getServerityAlarm(), iconNodeSquareAlarm.length - 1)];
        return iconNodeSquareState[Math.max(0, Math.min(state, iconNodeSquareState.length - 1))];
    }

    /**
     * Text of a device's node
     */
    protected void setTextLeaf(FlatLabel component, String valueMessage, DefaultMutableTreeNode node)
    {
        component.setText(valueMessage);
    }

    /**
     * Text of a node with children (the root, a type or group)
     */
    protected void setLabelText(FlatLabel component, String message, DefaultMutableTreeNode node)
    {
        component.setText(message);
    }

    /**
     * The tree with its listeners
     */
    public class TreeFilter extends FlatPanel
    {
        public final DeviceTree tree;

        private final List<FlatTreeListener> llistener = new ArrayList<>();

        TreeFilter(String title)
        {
            tree = new DeviceTree(new DefaultMutableTreeNode(title));
            setLayout(new BorderLayout());
            add(new FlatScrollPane(tree), BorderLayout.CENTER);
            tree.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                    if (e.getClickCount() == 2 && path != null)
                    {
                        Object object = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                        llistener.forEach(listener -> listener.doubleClick(object));
                    }
                }
            });
            tree.addTreeSelectionListener(e -> {
                List<Object> lselected = new ArrayList<>();
                if (tree.getSelectionPaths() != null)
                    for (TreePath path : tree.getSelectionPaths())
                        lselected.add(((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
                llistener.forEach(listener -> listener.selected(lselected));
            });
        }

        public JTree getTree()
        {
            return tree;
        }

        public void addListener(FlatTreeListener listener)
        {
            llistener.add(listener);
        }
    }

    /**
     * A tree whose leaves are devices, drawn with their status icons
     */
    public class DeviceTree extends JTree
    {
        DeviceTree(DefaultMutableTreeNode root)
        {
            super(new DefaultTreeModel(root));
            setCellRenderer(new DefaultTreeCellRenderer()
            {
                // Holds the text that setTextLeaf and setLabelText give
                private final FlatLabel labelText = new FlatLabel();

                @Override
                public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                    boolean leaf, int row, boolean hasFocus)
                {
                    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                    Object object = node.getUserObject();
                    if (object instanceof Device) setTextLeaf(labelText, getText(), node);
                    else setLabelText(labelText, getText(), node);
                    setText(labelText.getText());
                    if (object instanceof Device)
                    {
                        Device device = (Device) object;
                        setIcon(getIconDevice(device, leaf, expanded));
                        setToolTipText(Shared.getMessage(device.getDeviceStatus() != null ? device.getDeviceStatus().getStatusMessage() : "Unknown"));
                    }
                    return this;
                }
            });
            ToolTipManager.sharedInstance().registerComponent(this);
        }

        public void expandAll()
        {
            for (int i = 0; i < getRowCount(); i++)
                expandRow(i);
        }
    }
}
