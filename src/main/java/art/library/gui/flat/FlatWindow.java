package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Flat window. Its top bar holds the window menu ({@link #menu}, shown once it has items) and the
 * buttons that the window and its panels add with {@link #addButtonMenu(Component...)} and remove with
 * {@link #removeComponentMenu(Component...)}. The content goes in the content pane (add, setContent).
 * While open, {@link #timer()} is called every second; reload/grants/help/print/edit are hooks for
 * subclasses.
 */
public class FlatWindow extends JFrame {

    /** Period of the timer() calls, in milliseconds */
    public static final int TIMER_PERIOD = 1000;

    /** Menu of the window */
    protected final FlatMenu menu;

    /** Top bar with the menu and the buttons */
    protected final JMenuBar menuBar;
    private static final int MENU_BAR_HEIGHT = 36;

    private final Timer timerWindow;

    public FlatWindow() {
        this("");
    }

    public FlatWindow(String title) {
        super(title);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        FlatPanel content = new FlatPanel(new BorderLayout());
        content.getLook().background = FlatGUI.lookDesign.getColor("window.color.background.content");
        content.revalidate();
        setContentPane(content);

        menu = new FlatMenu("menu", FlatGUI.configuration.getMessage("&Options"));
        // Buttons of the bar are given no height of their own (preferred height 0): the bar gives them its height
        menuBar = new JMenuBar() {
            @Override
            public Dimension getPreferredSize() {
                Dimension size = super.getPreferredSize();
                return new Dimension(size.width, Math.max(size.height, MENU_BAR_HEIGHT));
            }
        };
        menuBar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, FlatGUI.lookDesign.getColor("panel.color.border")));
        menuBar.setBackground(FlatGUI.lookDesign.getColor("window.color.background"));
        menuBar.add(menu);
        setJMenuBar(menuBar);
        menu.getPopupMenu().addContainerListener(new ContainerAdapter() {
            @Override
            public void componentAdded(ContainerEvent e) {
                updateMenuBar();
            }

            @Override
            public void componentRemoved(ContainerEvent e) {
                updateMenuBar();
            }
        });
        updateMenuBar();

        timerWindow = new Timer(TIMER_PERIOD, e -> {
            try {
                timer();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                timerWindow.start();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                timerWindow.stop();
            }
        });
    }

    // Hooks

    public void reload() {
    }

    public void grants() {
    }

    public void help() {
    }

    public void timer() {
    }

    public void print() {
    }

    public void edit(boolean value) {
    }

    /** Called once content built out of the event thread was placed (see IFlatAsyncInit) */
    public void contentReady() {
    }

    /**
     * Places the window at (x, y) with the size given (or centred on the screen) and shows it.
     */
    public void startGUI(int x, int y, int width, int height, boolean visible, boolean center) {
        Rectangle screen = GraphicsEnvironment.isHeadless() ? new Rectangle(0, 0, width, height)
                : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        width = Math.min(width, screen.width);
        height = Math.min(height, screen.height);
        setSize(new Dimension(width, height));
        if (center) {
            setLocationRelativeTo(null);
        } else {
            x = Math.max(screen.x, Math.min(x, screen.x + screen.width - width));
            y = Math.max(screen.y, Math.min(y, screen.y + screen.height - height));
            setLocation(x, y);
        }
        setVisible(visible);
    }

    public void setIcon(URL url) {
        if (url != null) setIconImage(new ImageIcon(url).getImage());
    }

    public void setIcon(Image image) {
        if (image != null) setIconImage(image);
    }

    /** Replaces the content of the window */
    public void setContent(Component content) {
        Container pane = getContentPane();
        pane.removeAll();
        pane.setLayout(new BorderLayout());
        if (content != null) pane.add(content, BorderLayout.CENTER);
        pane.revalidate();
        pane.repaint();
    }

    /** The component placed with setContent, or null */
    public Component getContent() {
        Container pane = getContentPane();
        return pane.getComponentCount() > 0 ? pane.getComponent(0) : null;
    }

    /** Clears the content of the window (not its menu bar) */
    @Override
    public void removeAll() {
        getContentPane().removeAll();
    }

    public FlatMenu getMenu() {
        return menu;
    }

    // Top bar buttons

    /** Adds buttons to the top bar */
    public void addButtonMenu(Component... components) {
        addComponent(components);
    }

    /** Adds components (buttons, progress bars ...) to the top bar */
    public void addComponent(Component... components) {
        for (Component component : components) {
            if (component == null) continue;
            if (component.getParent() == menuBar) menuBar.remove(component);
            menuBar.add(component);
        }
        updateMenuBar();
    }

    /** Adds a separator line, unless the bar is empty or already ends with one */
    public void addButtonSeparator() {
        int count = menuBar.getComponentCount();
        if (count <= 1 || isSeparator(menuBar.getComponent(count - 1))) return;
        JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
        separator.setMaximumSize(new Dimension(6, 28));
        separator.setPreferredSize(new Dimension(6, 24));
        menuBar.add(separator);
        updateMenuBar();
    }

    /** Adds an empty gap of the given width */
    public void addTransparentSeparator(int width) {
        menuBar.add(Box.createHorizontalStrut(width));
        updateMenuBar();
    }

    /** Removes components from the top bar */
    public void removeComponentMenu(Component... components) {
        for (Component component : components) {
            if (component != null && component.getParent() == menuBar) menuBar.remove(component);
        }
        updateMenuBar();
    }

    public void showComponentMenu(Component... components) {
        Arrays.stream(components).filter(c -> c != null).forEach(c -> c.setVisible(true));
        updateMenuBar();
    }

    public void hideComponentMenu(Component... components) {
        Arrays.stream(components).filter(c -> c != null).forEach(c -> c.setVisible(false));
        updateMenuBar();
    }

    private static boolean isSeparator(Component component) {
        return component instanceof JSeparator || component instanceof Box.Filler;
    }

    // Drops separators that separate nothing, and hides the bar when it is empty
    private void updateMenuBar() {
        boolean previousSeparator = true;
        for (Component component : menuBar.getComponents()) {
            if (component == menu) continue;
            if (component instanceof JSeparator) {
                if (previousSeparator) menuBar.remove(component);
                else previousSeparator = true;
            } else if (!(component instanceof Box.Filler)) {
                previousSeparator = false;
            }
        }
        int count = menuBar.getComponentCount();
        while (count > 1 && menuBar.getComponent(count - 1) instanceof JSeparator) {
            menuBar.remove(count - 1);
            count--;
        }

        menu.setVisible(menu.getItemCount() > 0);
        boolean visible = menu.isVisible();
        for (Component component : menuBar.getComponents()) {
            if (component != menu && !isSeparator(component) && component.isVisible()) visible = true;
        }
        menuBar.setVisible(visible);
        menuBar.revalidate();
        menuBar.repaint();
    }

    @Override
    public void dispose() {
        timerWindow.stop();
        super.dispose();
    }

}
