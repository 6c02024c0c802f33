package art.client.utils;

import art.client.GUI.components.ArticFlatPanel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTable;

/**
 * Swing helpers of the client: bordered and titled panels, split panes, listeners built from lambdas,
 * component trees, reflection, waits and the operating system
 */
public class ArticSwingUtils {

    // Height of the titles of the titled panels
    private static final int TITLE_HEIGHT = 26;

    // Step of the waits (milliseconds)
    private static final long WAIT_STEP = 100;

    // Wait when no time is given (seconds)
    private static final int WAIT_DEFAULT = 60;

    /**
     * Raised borders of a panel (see getPanelWithBorders)
     */
    public enum Border {
        EMPTY(0, 0, 0, 0),
        TOP(1, 0, 0, 0),
        BOTTOM(0, 0, 1, 0),
        LEFT(0, 1, 0, 0),
        RIGHT(0, 0, 0, 1),
        TOP_BOTTOM(1, 0, 1, 0),
        LEF_RIGHT(0, 1, 0, 1);

        public final int top;
        public final int left;
        public final int bottom;
        public final int right;

        Border(int top, int left, int bottom, int right) {
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
        }
    }

    /**
     * A code block that may throw
     */
    @FunctionalInterface
    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    /**
     * A value supplier that may throw
     */
    @FunctionalInterface
    public interface ThrowingSupplier<T> {
        T get() throws Exception;
    }

    // ---------------------------------------------------------------- Panels

    /**
     * The component in a panel with the given raised borders
     */
    public static FlatPanel getPanelWithBorders(Component component, Border border) {
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(component, BorderLayout.CENTER);
        panel.setRaisedBorder(border.top, border.left, border.bottom, border.right);
        panel.setMinimumSize(new Dimension(0, 0));
        return panel;
    }

    /**
     * The component under a title
     */
    public static ArticFlatPanel getPanelWithTitle(Component component, String title) {
        ArticFlatPanel panel = new ArticFlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(getPanelWithBorders(new FlatTitle(title, TITLE_HEIGHT), Border.BOTTOM), BorderLayout.NORTH);
        panel.add(getPanelWithBorders(component, Border.TOP), BorderLayout.CENTER);
        panel.setMinimumSize(new Dimension(0, 0));
        return panel;
    }

    /**
     * Split pane with the first component at the left and the second at the right
     */
    public static FlatSplitPane getHorizontalSplitPane(Component left, Component right) {
        return getSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
    }

    /**
     * Split pane with the first component at the top and the second at the bottom
     */
    public static FlatSplitPane getVerticalSplitPane(Component top, Component bottom) {
        return getSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
    }

    private static FlatSplitPane getSplitPane(int orientation, Component first, Component second) {
        FlatSplitPane splitPane = new FlatSplitPane(orientation);
        first.setMinimumSize(new Dimension(0, 0));
        second.setMinimumSize(new Dimension(0, 0));
        splitPane.setLeftComponent(first);
        splitPane.setRightComponent(second);
        splitPane.setMinimumSize(new Dimension(0, 0));
        return splitPane;
    }

    /**
     * The components one under the other, separated by raised borders
     */
    public static JComponent getPanelBoxLayout(JComponent... components) {
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (int i = 0; i < components.length; i++) {
            Border border = Border.TOP_BOTTOM;
            if (components.length == 1)
                border = Border.EMPTY;
            else if (i == 0)
                border = Border.BOTTOM;
            else if (i == components.length - 1)
                border = Border.TOP;
            panel.add(getPanelWithBorders(components[i], border));
        }
        return panel;
    }

    /**
     * The components one under the other
     */
    public static JComponent getPanelBoxLayoutNoBorders(JComponent... components) {
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (JComponent component : components) {
            component.setAlignmentX(Component.LEFT_ALIGNMENT);
            panel.add(component);
        }
        return panel;
    }

    // ---------------------------------------------------------------- Listeners

    /**
     * Table listener that gives the selected rows to the consumer
     */
    public static FlatTableListener getFlatTableListenerSelection(Consumer<Object[]> consumer) {
        return new FlatTableListener() {
            @Override
            public void selection(Object[] objects) {
                consumer.accept(objects);
            }
        };
    }

    /**
     * Table listener that gives the double clicked rows to the consumer
     */
    public static FlatTableListener getFlatTableListenerDoubleClick(Consumer<Object[]> consumer) {
        return new FlatTableListener() {
            @Override
            public void doubleClick(Object[] objects) {
                consumer.accept(objects);
            }
        };
    }

    /**
     * Tree listener that gives the double clicked object to the consumer
     */
    public static FlatTreeListener getTreeListenerDoubleClick(Consumer<Object> consumer) {
        return new FlatTreeListener() {
            @Override
            public void doubleClick(Object object) {
                consumer.accept(object);
            }
        };
    }

    /**
     * Tree listener that gives the selected objects to the consumer
     */
    public static FlatTreeListener getTreeListenerSelected(Consumer<List<Object>> consumer) {
        return new FlatTreeListener() {
            @Override
            public void selected(List<Object> lObjects) {
                consumer.accept(lObjects);
            }
        };
    }

    /**
     * Cell render that draws each value with the component the function gives for (value, selected)
     */
    public static FlatCellRender getFlatCellRender(FlatTable table, BiFunction<Object, Boolean, Component> render) {
        return new FlatCellRender(table) {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                return render.apply(value, isSelected);
            }
        };
    }

    // ---------------------------------------------------------------- Component trees

    /**
     * The container and every component inside it, at any depth
     */
    public static List<Component> getAllComponents(Container container) {
        List<Component> lcomponent = new ArrayList<>();
        if (container == null)
            return lcomponent;
        lcomponent.add(container);
        addChildren(container, lcomponent);
        return lcomponent;
    }

    /**
     * The component tree of the container (the container and its descendants)
     */
    public static List<Component> getAllChildComponents(Container container) {
        return getAllComponents(container);
    }

    /**
     * Every component of the tree of the container that is of the given type
     */
    public static <T> List<T> getComponentsOfType(Container container, Class<T> type) {
        return getAllComponents(container).stream()
                .filter(type::isInstance)
                .map(type::cast)
                .collect(Collectors.toList());
    }

    private static void addChildren(Container container, List<Component> lcomponent) {
        for (Component component : container.getComponents()) {
            lcomponent.add(component);
            if (component instanceof Container)
                addChildren((Container) component, lcomponent);
        }
    }

    // ---------------------------------------------------------------- Execution

    /**
     * Runs each block, going on with the next one when a block fails
     *
     * @param printErrors print the failures
     * @return true when every block ran without failing
     */
    public static boolean doTry(boolean printErrors, ThrowingRunnable... blocks) {
        boolean result = true;
        for (ThrowingRunnable block : blocks) {
            try {
                block.run();
            } catch (Exception e) {
                result = false;
                if (printErrors)
                    e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The value the supplier gives, empty when it fails or gives null
     */
    public static <T> Optional<T> tryGetOpt(ThrowingSupplier<T> supplier) {
        try {
            return Optional.ofNullable(supplier.get());
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static void sleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Waits until the condition holds, at most one minute
     *
     * @return whether the condition holds
     */
    public static boolean waitTo(BooleanSupplier condition) {
        return waitTo(condition, WAIT_DEFAULT);
    }

    /**
     * Waits until the condition holds, at most the given seconds
     *
     * @return whether the condition holds
     */
    public static boolean waitTo(BooleanSupplier condition, int seconds) {
        long limit = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            try {
                if (condition.getAsBoolean())
                    return true;
            } catch (Exception e) {
            }
            if (System.currentTimeMillis() >= limit || Thread.currentThread().isInterrupted())
                return false;
            sleep(WAIT_STEP);
        }
    }

    // ---------------------------------------------------------------- Nested helpers

    /**
     * Values as the user reads them
     */
    public static class DataMapping {

        private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

        /**
         * Timestamp (milliseconds) as date and time, empty when there is none
         */
        public static String getDateString(Long timestamp) {
            if (timestamp == null || timestamp <= 0)
                return "";
            return new SimpleDateFormat(DATE_FORMAT).format(new Date(timestamp));
        }
    }

    /**
     * Access to fields and methods by name, also private ones of the superclasses; a field name may be a path
     * ("online.colorsMode")
     */
    public static class Reflection {

        /**
         * Calls the method with that name and those arguments, when the object has it
         *
         * @return what the method returned, empty when it returned nothing or could not be called
         */
        public static <T> Optional<T> callMethod(String name, Object object, Object... arguments) {
            if (object == null)
                return Optional.empty();
            Object[] args = arguments == null ? new Object[0] : arguments;
            Method method = findMethod(object.getClass(), name, args);
            if (method == null)
                return Optional.empty();
            try {
                method.setAccessible(true);
                @SuppressWarnings("unchecked")
                T result = (T) method.invoke(object, args);
                return Optional.ofNullable(result);
            } catch (Exception e) {
                return Optional.empty();
            }
        }

        /**
         * Value of the field (or path of fields) of the object, empty when it has none or it is null
         */
        public static <T> Optional<T> getValueOpt(String name, Object object) {
            try {
                Object current = object;
                for (String part : name.split("\\.")) {
                    if (current == null)
                        return Optional.empty();
                    Field field = findField(current.getClass(), part);
                    if (field == null)
                        return Optional.empty();
                    field.setAccessible(true);
                    current = field.get(current);
                }
                @SuppressWarnings("unchecked")
                T result = (T) current;
                return Optional.ofNullable(result);
            } catch (Exception e) {
                return Optional.empty();
            }
        }

        /**
         * Sets the field (or path of fields) of the object; missing intermediate objects are created
         *
         * @return whether the value was set
         */
        public static boolean setValue(String name, Object object, Object value) {
            try {
                String[] parts = name.split("\\.");
                Object current = object;
                for (int i = 0; i < parts.length; i++) {
                    if (current == null)
                        return false;
                    Field field = findField(current.getClass(), parts[i]);
                    if (field == null)
                        return false;
                    field.setAccessible(true);
                    if (i == parts.length - 1) {
                        field.set(current, convert(value, field.getType()));
                        return true;
                    }
                    Object next = field.get(current);
                    if (next == null) {
                        next = field.getType().getDeclaredConstructor().newInstance();
                        field.set(current, next);
                    }
                    current = next;
                }
            } catch (Exception e) {
            }
            return false;
        }

        private static Field findField(Class<?> type, String name) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    return c.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                }
            }
            return null;
        }

        private static Method findMethod(Class<?> type, String name, Object[] args) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals(name) && !Modifier.isStatic(method.getModifiers()) && accepts(method.getParameterTypes(), args))
                        return method;
                }
            }
            return null;
        }

        private static boolean accepts(Class<?>[] types, Object[] args) {
            if (types.length != args.length)
                return false;
            for (int i = 0; i < types.length; i++) {
                if (args[i] == null) {
                    if (types[i].isPrimitive())
                        return false;
                } else if (!box(types[i]).isInstance(args[i])) {
                    return false;
                }
            }
            return true;
        }

        // Number values converted to the numeric type of the field
        private static Object convert(Object value, Class<?> type) {
            if (!(value instanceof Number) || box(type).isInstance(value))
                return value;
            Number number = (Number) value;
            Class<?> boxed = box(type);
            if (boxed == Integer.class) return number.intValue();
            if (boxed == Long.class) return number.longValue();
            if (boxed == Short.class) return number.shortValue();
            if (boxed == Byte.class) return number.byteValue();
            if (boxed == Double.class) return number.doubleValue();
            if (boxed == Float.class) return number.floatValue();
            return value;
        }

        private static Class<?> box(Class<?> type) {
            if (!type.isPrimitive()) return type;
            if (type == int.class) return Integer.class;
            if (type == long.class) return Long.class;
            if (type == boolean.class) return Boolean.class;
            if (type == double.class) return Double.class;
            if (type == float.class) return Float.class;
            if (type == short.class) return Short.class;
            if (type == byte.class) return Byte.class;
            if (type == char.class) return Character.class;
            return Void.class;
        }
    }

    /**
     * Places on the screen
     */
    public static class Coordinates {

        /**
         * Height that the task bar (or any panel of the desktop) takes at the bottom of the screen
         */
        public static int getTaskBarHeight() {
            try {
                GraphicsConfiguration configuration = GraphicsEnvironment.getLocalGraphicsEnvironment()
                        .getDefaultScreenDevice().getDefaultConfiguration();
                Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(configuration);
                return insets.bottom;
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Centres the window in the usable area of the screen
         */
        public static void setToCenterScreen(Window window) {
            Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int x = bounds.x + Math.max(0, (bounds.width - window.getWidth()) / 2);
            int y = bounds.y + Math.max(0, (bounds.height - window.getHeight()) / 2);
            window.setLocation(x, y);
        }
    }

    /**
     * The operating system the client runs on
     */
    public static class OS {

        public enum OPERATING_SYSTEM {
            WINDOWS("win"),
            MAC("mac"),
            LINUX("linux");

            private final String key;

            OPERATING_SYSTEM(String key) {
                this.key = key;
            }

            public boolean isCurrentOS() {
                return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains(key);
            }
        }
    }
}
