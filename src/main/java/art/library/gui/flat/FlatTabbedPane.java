package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat tabbed pane. Every tab has a header ({@link FlatTab}) with a label, optionally a close button
 * ({@link #addTabClose(String, Component)}). While titles may change (see {@link #allowTitleChange(boolean)},
 * allowed by default), a double click on a tab asks for a new title.
 */
public class FlatTabbedPane extends JTabbedPane {

    /**
     * Header of a tab: its label, its title and the component shown by the tab.
     */
    public class FlatTab extends FlatPanel {

        public final FlatLabel label;
        public Component componente;
        public String title;
        public final boolean closeable;

        public FlatTab(String title, Icon icon, Component componente, boolean closeable) {
            super(new BorderLayout(4, 0));
            this.title = title;
            this.componente = componente;
            this.closeable = closeable;
            getLook().opaque = false;

            label = new FlatLabel(title);
            label.setIcon(icon);
            label.getLook().horizontalAlignment = SwingConstants.CENTER;
            label.revalidate();
            add(label, BorderLayout.CENTER);

            if (closeable) {
                FlatButton buttonClose = new FlatButton("\u00d7");
                buttonClose.getLook().opaque = false;
                buttonClose.getLook().margin = new Insets(0, 2, 0, 2);
                buttonClose.getLook().borderRollover = false;
                buttonClose.getLook().borderSelected = false;
                buttonClose.setFocusable(false);
                buttonClose.addActionListener(e -> {
                    int index = indexOfComponent(this.componente);
                    if (index >= 0) removeTabAt(index);
                });
                buttonClose.revalidate();
                add(buttonClose, BorderLayout.EAST);
            }
            applyLook();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
            label.setText(title);
        }

        public Component getComponente() {
            return componente;
        }

    }

    private boolean titleChange = true;
    private boolean nextCloseable = false;

    public FlatTabbedPane() {
        this(JTabbedPane.TOP);
    }

    public FlatTabbedPane(int placement) {
        super(placement, JTabbedPane.SCROLL_TAB_LAYOUT);
        setUI(new FlatTabbedPaneUI());
        setFont(FlatGUI.lookDesign.getFont("label.font"));
        setBackground(FlatGUI.lookDesign.getColor("tab.color.background"));
        setFocusable(false);

        // Selected tab title in the accent colour
        addChangeListener(e -> updateTabColours());

        // Double click on a tab: change its title
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!titleChange || e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e)) return;
                int index = indexAtLocation(e.getX(), e.getY());
                if (index < 0) return;
                String title = FlatDialog.showDialogInput(FlatTabbedPane.this, FlatGUI.configuration.getMessage("Title"),
                        FlatGUI.configuration.getMessage("New title"), true, FlatDialog.INPUT);
                if (title != null && !title.trim().isEmpty()) setTitleAt(index, title.trim());
            }
        });
    }

    /** Whether the user may change the tab titles with a double click */
    public void allowTitleChange(boolean value) {
        this.titleChange = value;
    }

    public boolean isTitleChangeAllowed() {
        return titleChange;
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        boolean closeable = nextCloseable;
        nextCloseable = false;
        super.insertTab(title, null, component, tip, index);
        int position = indexOfComponent(component);
        if (position >= 0) setTabComponentAt(position, new FlatTab(title, icon, component, closeable));
        updateTabColours();
    }

    /** Adds a tab at the given position */
    public void addTab(String title, int index, Component component) {
        insertTab(title, null, component, null, Math.max(0, Math.min(index, getTabCount())));
    }

    /** Adds a tab and selects it */
    public FlatTab addTabOpen(String title, Component component) {
        addTab(title, component);
        int index = indexOfComponent(component);
        setSelectedIndex(index);
        return getTab(index);
    }

    /** Adds a tab with a close button and selects it */
    public FlatTab addTabClose(String title, Component component) {
        nextCloseable = true;
        addTab(title, component);
        int index = indexOfComponent(component);
        setSelectedIndex(index);
        return getTab(index);
    }

    /** Header of the tab at the index */
    public FlatTab getTab(int index) {
        Component header = getTabComponentAt(index);
        if (header instanceof FlatTab) return (FlatTab) header;
        FlatTab tab = new FlatTab(getTitleAt(index), getIconAt(index), getComponentAt(index), false);
        setTabComponentAt(index, tab);
        return tab;
    }

    public void removeTab(int index) {
        removeTabAt(index);
    }

    @Override
    public void setTitleAt(int index, String title) {
        super.setTitleAt(index, title);
        Component header = getTabComponentAt(index);
        if (header instanceof FlatTab) ((FlatTab) header).setTitle(title);
    }

    @Override
    public void setIconAt(int index, Icon icon) {
        Component header = getTabComponentAt(index);
        if (header instanceof FlatTab) {
            ((FlatTab) header).label.setIcon(icon);
        } else {
            super.setIconAt(index, icon);
        }
    }

    @Override
    public Icon getIconAt(int index) {
        Component header = getTabComponentAt(index);
        if (header instanceof FlatTab) return ((FlatTab) header).label.getIcon();
        return super.getIconAt(index);
    }

    private void updateTabColours() {
        Color normal = FlatGUI.lookDesign.getColor("label.color.foreground");
        Color selected = FlatGUI.lookDesign.getColor("tab.color.foreground.selected");
        for (int i = 0; i < getTabCount(); i++) {
            Component header = getTabComponentAt(i);
            if (header instanceof FlatTab) {
                FlatLabel label = ((FlatTab) header).label;
                label.getLook().colorForeground = i == getSelectedIndex() ? selected : normal;
                label.repaint();
            }
        }
    }

    /** Flat tabs: plain backgrounds, accent line under the selected tab */
    private static class FlatTabbedPaneUI extends BasicTabbedPaneUI {

        @Override
        protected void installDefaults() {
            super.installDefaults();
            tabInsets = new Insets(5, 10, 5, 10);
            selectedTabPadInsets = new Insets(0, 0, 0, 0);
            tabAreaInsets = new Insets(0, 0, 0, 0);
            contentBorderInsets = new Insets(1, 0, 0, 0);
        }

        @Override
        protected void paintTabBackground(Graphics g, int placement, int index, int x, int y, int w, int h, boolean selected) {
            g.setColor(selected ? FlatGUI.lookDesign.getColor("tab.color.background.selected")
                    : FlatGUI.lookDesign.getColor("tab.color.background"));
            g.fillRect(x, y, w, h);
        }

        @Override
        protected void paintTabBorder(Graphics g, int placement, int index, int x, int y, int w, int h, boolean selected) {
            g.setColor(FlatGUI.lookDesign.getColor("panel.color.border"));
            g.drawLine(x + w - 1, y + 4, x + w - 1, y + h - 4);
            if (selected) {
                g.setColor(FlatGUI.lookDesign.getColor("tab.color.foreground.selected"));
                if (placement == BOTTOM) g.fillRect(x, y, w, 2);
                else g.fillRect(x, y + h - 2, w, 2);
            }
        }

        @Override
        protected void paintFocusIndicator(Graphics g, int placement, java.awt.Rectangle[] rects, int index,
                java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean selected) {
        }

        @Override
        protected void paintContentBorder(Graphics g, int placement, int selectedIndex) {
            Insets insets = tabPane.getInsets();
            int x = insets.left;
            int w = tabPane.getWidth() - insets.right - insets.left;
            int tabHeight = calculateTabAreaHeight(placement, runCount, maxTabHeight);
            g.setColor(FlatGUI.lookDesign.getColor("panel.color.border"));
            if (placement == BOTTOM) {
                int y = tabPane.getHeight() - insets.bottom - tabHeight - 1;
                g.drawLine(x, y, x + w, y);
            } else {
                int y = insets.top + tabHeight;
                g.drawLine(x, y, x + w, y);
            }
        }

        @Override
        protected int calculateTabHeight(int placement, int index, int fontHeight) {
            return Math.max(super.calculateTabHeight(placement, index, fontHeight), 26);
        }
    }

}
