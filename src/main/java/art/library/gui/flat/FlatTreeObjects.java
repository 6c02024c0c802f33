package art.library.gui.flat;

import art.library.gui.FlatGUI;
import art.library.gui.flat.listeners.FlatTreeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Flat tree of objects grouped in folders. Each object ({@link FlatTreeObject}) has a folder path
 * ("group/subgroup") and a name. The tree may show check boxes ({@link TREE_TYPE#CHECK}); listeners
 * ({@link FlatTreeListener}) get selection, double click, popup, key, check and drag events.
 * With the edit options enabled an object can be dragged to another folder.
 */
public class FlatTreeObjects extends FlatPanel {

    public enum TREE_TYPE {
        NORMAL, CHECK
    }

    /** Told when the check of an object changes */
    public interface NodeCheckedChangedListener {
        void nodeCheckedChanged(FlatTreeObject object, boolean checked);
    }

    /**
     * Object of the tree: the object itself, its folder path ("a/b") and the name shown.
     */
    public static class FlatTreeObject {

        protected Object object;
        protected String path;
        protected String name;
        protected boolean checked = false;

        public FlatTreeObject(Object object, String path, String name) {
            this.object = object;
            this.path = path;
            this.name = name;
        }

        public Object getObject() {
            return object;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Tree with expand / collapse helpers */
    public static class FlatTree extends JTree {

        public FlatTree(DefaultTreeModel model) {
            super(model);
        }

        public void expandAll() {
            for (int row = 0; row < getRowCount(); row++) {
                expandRow(row);
            }
        }

        public void collapseAll() {
            for (int row = getRowCount() - 1; row > 0; row--) {
                collapseRow(row);
            }
        }
    }

    // Folder node of the tree
    private static final class Folder {
        final String name;
        final String path;

        Folder(String name, String path) {
            this.name = name;
            this.path = path;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public final FlatTree tree;
    protected final DefaultMutableTreeNode root;
    protected final DefaultTreeModel model;
    protected final FlatScrollPane scrollPane;

    protected final List<FlatTreeListener> listeners = new CopyOnWriteArrayList<>();
    protected final List<NodeCheckedChangedListener> checkedListeners = new CopyOnWriteArrayList<>();

    protected FlatTreeObject[] objects = new FlatTreeObject[0];

    private final Function<String, String> translator;
    private TREE_TYPE treeType = TREE_TYPE.NORMAL;
    private boolean editOptions = true;
    private boolean tooltip = false;
    private boolean bold = false;
    private boolean dynamicLabelResize = false;

    // Object being dragged (edit options)
    private DefaultMutableTreeNode dragged = null;

    // Filter above the tree: its first row, named as the root, shows the objects whose name has its text
    private final FlatTableInput table1;
    private final FlatPanel panel1 = new FlatPanel(new BorderLayout());

    public FlatTreeObjects(String rootName) {
        this(rootName, text -> text);
    }

    public FlatTreeObjects(String rootName, Function<String, String> translator) {
        super(new BorderLayout());
        this.translator = translator != null ? translator : text -> text;

        root = new DefaultMutableTreeNode(new Folder(rootName, ""));
        model = new DefaultTreeModel(root);
        tree = new FlatTree(model);
        tree.setRootVisible(true);
        tree.setShowsRootHandles(true);
        tree.setRowHeight(22);
        tree.setBackground(Color.white);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        tree.setCellRenderer(new Renderer());
        tree.setToggleClickCount(0);

        scrollPane = new FlatScrollPane(tree);
        scrollPane.getViewport().setBackground(Color.white);
        add(scrollPane, BorderLayout.CENTER);

        table1 = new FlatTableInput(100);
        table1.addTextField(rootName);
        ((JTextComponent) table1.getComponentValue(rootName)).getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { reload(objects); }
            public void removeUpdate(DocumentEvent e) { reload(objects); }
            public void changedUpdate(DocumentEvent e) { reload(objects); }
        });
        panel1.add(table1, BorderLayout.CENTER);
        panel1.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
        add(panel1, BorderLayout.NORTH);

        events();
    }

    // Configuration

    public void setTreeType(TREE_TYPE treeType) {
        this.treeType = treeType;
        tree.repaint();
    }

    public TREE_TYPE getTreeType() {
        return treeType;
    }

    /** Allows dragging objects to other folders */
    public void enableEditOptions(boolean value) {
        this.editOptions = value;
    }

    /** Calls the listeners' tooltip() while the mouse moves over the objects */
    public void enableTooltip(boolean value) {
        this.tooltip = value;
    }

    /** Names in bold */
    public void setBold(boolean value) {
        this.bold = value;
        tree.repaint();
    }

    /** Lays out the names again when the tree is resized */
    public void enableDynamicLabelResize(boolean value) {
        this.dynamicLabelResize = value;
    }

    public void addListener(FlatTreeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FlatTreeListener listener) {
        listeners.remove(listener);
    }

    public void addNodeCheckedChangedListener(NodeCheckedChangedListener listener) {
        checkedListeners.add(listener);
    }

    public void removeNodeCheckedChangedListener(NodeCheckedChangedListener listener) {
        checkedListeners.remove(listener);
    }

    // Content

    public void reload(List<? extends FlatTreeObject> objects) {
        reload(objects.toArray(new FlatTreeObject[0]));
    }

    /** Shows the objects, keeping the folders expanded and the objects selected */
    public void reload(FlatTreeObject[] objects) {
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> reload(objects));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return;
        }

        Set<String> expanded = new HashSet<>();
        for (int row = 0; row < tree.getRowCount(); row++) {
            TreePath path = tree.getPathForRow(row);
            if (tree.isExpanded(path) && ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() instanceof Folder) {
                expanded.add(((Folder) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject()).path);
            }
        }
        List<Object> selected = getSelectedInnerObjects();

        // Keep the checks of the objects already shown
        Map<Object, Boolean> checks = new java.util.HashMap<>();
        for (FlatTreeObject object : this.objects) {
            if (object.getObject() != null) checks.put(object.getObject(), object.isChecked());
        }

        this.objects = objects == null ? new FlatTreeObject[0] : objects.clone();
        for (FlatTreeObject object : this.objects) {
            Boolean checked = object.getObject() == null ? null : checks.get(object.getObject());
            if (checked != null && !object.isChecked()) object.setChecked(checked);
        }

        root.removeAllChildren();
        Map<String, DefaultMutableTreeNode> folders = new LinkedHashMap<>();
        folders.put("", root);
        List<FlatTreeObject> sorted = new ArrayList<>(Arrays.asList(this.objects));
        sorted.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(Objects.toString(a.name, ""), Objects.toString(b.name, "")));
        String filter = getFilterText();
        for (FlatTreeObject object : sorted) {
            if (!filter.isEmpty() && !Objects.toString(object.name, "").toLowerCase().contains(filter)) continue;
            getFolder(folders, object.path).add(new DefaultMutableTreeNode(object, false));
        }
        sortFolders(root);
        model.reload();

        // Expansion and selection back
        tree.expandRow(0);
        for (int row = 0; row < tree.getRowCount(); row++) {
            Object node = ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();
            if (node instanceof Folder && expanded.contains(((Folder) node).path)) tree.expandRow(row);
        }
        if (!selected.isEmpty()) selectObjects(selected);
    }

    // Text of the name filter, when the filter still has its row
    private String getFilterText() {
        Component field = table1.getComponentValue(((Folder) root.getUserObject()).name);
        return field instanceof JTextComponent ? ((JTextComponent) field).getText().trim().toLowerCase() : "";
    }

    private DefaultMutableTreeNode getFolder(Map<String, DefaultMutableTreeNode> folders, String path) {
        if (path == null) return root;
        String key = "";
        DefaultMutableTreeNode parent = root;
        for (String part : path.split("/")) {
            if (part.trim().isEmpty()) continue;
            key = key.isEmpty() ? part : key + "/" + part;
            DefaultMutableTreeNode folder = folders.get(key);
            if (folder == null) {
                folder = new DefaultMutableTreeNode(new Folder(translator.apply(part), key));
                parent.add(folder);
                folders.put(key, folder);
            }
            parent = folder;
        }
        return parent;
    }

    // Folders first, by name
    private static void sortFolders(DefaultMutableTreeNode node) {
        List<DefaultMutableTreeNode> children = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            children.add((DefaultMutableTreeNode) node.getChildAt(i));
        }
        List<DefaultMutableTreeNode> folders = new ArrayList<>();
        List<DefaultMutableTreeNode> leaves = new ArrayList<>();
        for (DefaultMutableTreeNode child : children) {
            (child.getUserObject() instanceof Folder ? folders : leaves).add(child);
        }
        folders.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.getUserObject().toString(), b.getUserObject().toString()));
        node.removeAllChildren();
        for (DefaultMutableTreeNode folder : folders) {
            sortFolders(folder);
            node.add(folder);
        }
        for (DefaultMutableTreeNode leaf : leaves) {
            node.add(leaf);
        }
    }

    /** All the objects of the tree */
    public FlatTreeObject[] getFolders() {
        return objects.clone();
    }

    /** Tree objects selected (folders excluded) */
    public List<Object> getSelectedObjects() {
        List<Object> result = new ArrayList<>();
        TreePath[] paths = tree.getSelectionPaths();
        if (paths == null) return result;
        for (TreePath path : paths) {
            Object node = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (node instanceof FlatTreeObject) result.add(node);
        }
        return result;
    }

    /** Objects held by the tree objects selected */
    public List<Object> getSelectedInnerObjects() {
        List<Object> result = new ArrayList<>();
        for (Object object : getSelectedObjects()) {
            result.add(((FlatTreeObject) object).getObject());
        }
        return result;
    }

    /** First tree object selected, or null */
    public FlatTreeObject getSelected() {
        List<Object> selected = getSelectedObjects();
        return selected.isEmpty() ? null : (FlatTreeObject) selected.get(0);
    }

    /** Selects the nodes of the objects (tree objects or the objects they hold) */
    public void selectObjects(List<Object> objects) {
        List<TreePath> paths = new ArrayList<>();
        Enumeration<?> nodes = root.depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() instanceof FlatTreeObject) {
                FlatTreeObject object = (FlatTreeObject) node.getUserObject();
                if (objects.contains(object) || (object.getObject() != null && objects.contains(object.getObject()))) {
                    paths.add(new TreePath(node.getPath()));
                }
            }
        }
        tree.setSelectionPaths(paths.toArray(new TreePath[0]));
        if (!paths.isEmpty()) tree.scrollPathToVisible(paths.get(0));
    }

    /** Tree objects checked */
    public List<FlatTreeObject> getCheckedObjects() {
        List<FlatTreeObject> result = new ArrayList<>();
        for (FlatTreeObject object : objects) {
            if (object.isChecked()) result.add(object);
        }
        return result;
    }

    /** Checks or unchecks the object, as a click would */
    public void setChecked(FlatTreeObject object, boolean checked) {
        if (object.isChecked() == checked) return;
        object.setChecked(checked);
        checkedListeners.forEach(listener -> listener.nodeCheckedChanged(object, checked));
        listeners.forEach(FlatTreeListener::checked);
        tree.repaint();
    }

    public void expandAll() {
        tree.expandAll();
    }

    public void collapseAll() {
        tree.collapseAll();
    }

    /** Expands the root and its first folder */
    public void expandFirstNode() {
        tree.expandRow(0);
        if (tree.getRowCount() > 1) tree.expandRow(1);
    }

    // Events

    private void events() {
        tree.addTreeSelectionListener(e -> {
            List<Object> selected = getSelectedObjects();
            listeners.forEach(listener -> listener.selected(selected));
        });

        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                listeners.forEach(listener -> listener.keyPressed(e));
            }
        });

        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                DefaultMutableTreeNode node = getNode(e);
                dragged = null;
                if (node == null) return;

                // Check box click
                if (treeType == TREE_TYPE.CHECK && SwingUtilities.isLeftMouseButton(e) && isOnCheck(e)) {
                    toggle(node);
                    return;
                }

                if (SwingUtilities.isRightMouseButton(e)) {
                    TreePath path = new TreePath(node.getPath());
                    if (!tree.isPathSelected(path)) tree.setSelectionPath(path);
                    List<Object> selected = getSelectedObjects();
                    listeners.forEach(listener -> listener.popup(selected, tree, e));
                    return;
                }

                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    if (node.getUserObject() instanceof FlatTreeObject) {
                        Object object = node.getUserObject();
                        listeners.forEach(listener -> listener.doubleClick(object));
                    } else {
                        TreePath path = new TreePath(node.getPath());
                        if (tree.isExpanded(path)) tree.collapsePath(path);
                        else tree.expandPath(path);
                    }
                    return;
                }

                if (editOptions && node.getUserObject() instanceof FlatTreeObject) dragged = node;
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (dragged == null) return;
                tree.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                Object object = dragged.getUserObject();
                listeners.forEach(listener -> listener.dragging(object));
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (dragged == null) return;
                tree.setCursor(Cursor.getDefaultCursor());
                DefaultMutableTreeNode target = getNode(e);
                FlatTreeObject object = (FlatTreeObject) dragged.getUserObject();
                dragged = null;
                if (target == null) return;
                if (target.getUserObject() instanceof FlatTreeObject) target = (DefaultMutableTreeNode) target.getParent();
                String folder = ((Folder) target.getUserObject()).path;
                if (!folder.equals(Objects.toString(object.path, ""))) {
                    object.setPath(folder);
                    reload(objects);
                    listeners.forEach(listener -> listener.dragDrop(object));
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                if (!tooltip) return;
                DefaultMutableTreeNode node = getNode(e);
                Object object = node != null && node.getUserObject() instanceof FlatTreeObject ? node.getUserObject() : null;
                listeners.forEach(listener -> listener.tooltip(object, tree, e));
            }
        };
        tree.addMouseListener(mouse);
        tree.addMouseMotionListener(mouse);

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (dynamicLabelResize) tree.treeDidChange();
            }
        });
    }

    private DefaultMutableTreeNode getNode(MouseEvent e) {
        int row = tree.getRowForLocation(e.getX(), e.getY());
        if (row < 0) return null;
        return (DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent();
    }

    private boolean isOnCheck(MouseEvent e) {
        int row = tree.getRowForLocation(e.getX(), e.getY());
        Rectangle bounds = tree.getRowBounds(row);
        return bounds != null && e.getX() < bounds.x + new JCheckBox().getPreferredSize().width;
    }

    // Checks or unchecks all the objects under the node
    private void toggle(DefaultMutableTreeNode node) {
        boolean checked = !isChecked(node);
        for (FlatTreeObject object : getObjects(node)) {
            if (object.isChecked() != checked) {
                object.setChecked(checked);
                checkedListeners.forEach(listener -> listener.nodeCheckedChanged(object, checked));
            }
        }
        listeners.forEach(FlatTreeListener::checked);
        tree.repaint();
    }

    private static List<FlatTreeObject> getObjects(DefaultMutableTreeNode node) {
        if (node.getUserObject() instanceof FlatTreeObject) return Collections.singletonList((FlatTreeObject) node.getUserObject());
        List<FlatTreeObject> result = new ArrayList<>();
        Enumeration<?> nodes = node.depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            Object object = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
            if (object instanceof FlatTreeObject) result.add((FlatTreeObject) object);
        }
        return result;
    }

    // A folder is checked when all its objects are
    private static boolean isChecked(DefaultMutableTreeNode node) {
        List<FlatTreeObject> objects = getObjects(node);
        return !objects.isEmpty() && objects.stream().allMatch(FlatTreeObject::isChecked);
    }

    /** Folder / object icon and name, with a check box in check trees */
    private class Renderer implements TreeCellRenderer {

        private final DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();
        private final JCheckBox check = new JCheckBox();
        private final FlatPanel panel = new FlatPanel(new BorderLayout());

        Renderer() {
            check.setOpaque(false);
            panel.getLook().opaque = false;
            panel.add(check, BorderLayout.WEST);
            label.setBackgroundSelectionColor(FlatGUI.lookDesign.getColor("button.color.selected.background"));
            label.setTextSelectionColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
            label.setBorderSelectionColor(null);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            boolean object = node.getUserObject() instanceof FlatTreeObject;
            label.getTreeCellRendererComponent(tree, value, selected, expanded, object, row, false);
            Font font = FlatGUI.lookDesign.getFont("label.font");
            label.setFont(bold || !object ? font.deriveFont(Font.BOLD) : font);
            if (treeType != TREE_TYPE.CHECK) return label;
            check.setSelected(isChecked(node));
            panel.add(label, BorderLayout.CENTER);
            return panel;
        }
    }

}
