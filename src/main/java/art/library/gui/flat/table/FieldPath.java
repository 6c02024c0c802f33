package art.library.gui.flat.table;

import java.awt.Color;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.List;

/**
 * Reads and writes values of objects by a path of field or method names, as used by the flat tables
 * and inputs to bind a column or a row to a bean:
 * <ul>
 * <li>"name" : field name, or a method without parameters ("getName", "toString")</li>
 * <li>"printer.address" : nested path, each part a field or a method</li>
 * <li>"groups@3" : element 3 of the array or list held by the field</li>
 * </ul>
 * Fields and methods may be private; writes convert the value to the type of the field or to the
 * parameter type of a one-parameter method of that name.
 */
public final class FieldPath {

    private FieldPath() {
    }

    /** Value at the path of the object (null when any part is missing or null) */
    public static Object get(Object object, String path) throws Exception {
        if (path == null) return object;
        Object current = object;
        for (String part : path.split("\\.")) {
            if (part.isEmpty()) continue;
            if (current == null) return null;
            current = getPart(current, part);
        }
        return current;
    }

    /** Value at the path, or null if it cannot be read */
    public static Object getOrNull(Object object, String path) {
        try {
            return get(object, path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the value at the path of the object: sets the last field, or calls the one-parameter
     * method with that name. Returns false when nothing could be written.
     */
    public static boolean set(Object object, String path, Object value) {
        try {
            if (object == null || path == null) return false;
            String[] parts = path.split("\\.");
            Object parent = object;
            String last = null;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].isEmpty()) continue;
                if (last != null) {
                    parent = getPart(parent, last);
                    if (parent == null) return false;
                }
                last = parts[i];
            }
            if (last == null) return false;
            return setPart(parent, last, value);
        } catch (Exception e) {
            return false;
        }
    }

    /** Calls owner.method(argument) (a method with one parameter, any visibility); returns its result */
    public static Object invoke(Object owner, String methodName, Object argument) throws Exception {
        Method method = findMethod(owner.getClass(), methodName, 1);
        if (method == null) throw new NoSuchMethodException(methodName);
        method.setAccessible(true);
        return method.invoke(owner, convert(argument, method.getParameterTypes()[0]));
    }

    // ---------------------------------------------------------------------------------------------

    private static Object getPart(Object object, String part) throws Exception {
        String name = part;
        int index = -1;
        int at = part.indexOf('@');
        if (at >= 0) {
            name = part.substring(0, at);
            index = Integer.parseInt(part.substring(at + 1).trim());
        }
        Object value;
        Field field = findField(object.getClass(), name);
        if (field != null) {
            field.setAccessible(true);
            value = field.get(Modifier.isStatic(field.getModifiers()) ? null : object);
        } else {
            Method method = findMethod(object.getClass(), name, 0);
            if (method == null) throw new NoSuchFieldException(name);
            method.setAccessible(true);
            value = method.invoke(object);
        }
        return index >= 0 ? element(value, index) : value;
    }

    private static boolean setPart(Object object, String part, Object value) throws Exception {
        String name = part;
        int index = -1;
        int at = part.indexOf('@');
        if (at >= 0) {
            name = part.substring(0, at);
            index = Integer.parseInt(part.substring(at + 1).trim());
        }
        Field field = findField(object.getClass(), name);
        if (field != null) {
            field.setAccessible(true);
            if (index >= 0) {
                Object container = field.get(object);
                if (container == null) return false;
                if (container.getClass().isArray()) {
                    Array.set(container, index, convert(value, container.getClass().getComponentType()));
                } else if (container instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) container;
                    Object old = list.get(index);
                    list.set(index, old != null ? convert(value, old.getClass()) : value);
                } else {
                    return false;
                }
                return true;
            }
            if (Modifier.isFinal(field.getModifiers())) return false;
            field.set(object, convert(value, field.getType()));
            return true;
        }
        Method method = findMethod(object.getClass(), name, 1);
        if (method == null) return false;
        method.setAccessible(true);
        method.invoke(object, convert(value, method.getParameterTypes()[0]));
        return true;
    }

    private static Object element(Object container, int index) {
        if (container == null) return null;
        if (container.getClass().isArray()) return index < Array.getLength(container) ? Array.get(container, index) : null;
        if (container instanceof List) return index < ((List<?>) container).size() ? ((List<?>) container).get(index) : null;
        return null;
    }

    /** Field of the class or its superclasses */
    public static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // Look in the superclass
            }
        }
        return null;
    }

    /** Method of the class or its superclasses with the name and number of parameters */
    public static Method findMethod(Class<?> type, String name, int parameters) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == parameters && !method.isBridge()) {
                    return method;
                }
            }
        }
        // Public methods declared by interfaces (default methods)
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == parameters) return method;
        }
        return null;
    }

    /** Converts the value to the type (numbers, booleans, strings, enums, colours) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object convert(Object value, Class<?> type) {
        if (type == Object.class) return value;
        if (value == null) {
            if (type.isPrimitive()) throw new IllegalArgumentException("null for " + type);
            return null;
        }
        if (type.isInstance(value)) return value;
        Class<?> boxed = box(type);
        if (boxed.isInstance(value)) return value;

        if (type == String.class) return String.valueOf(value);

        if (boxed == Boolean.class) {
            if (value instanceof Number) return ((Number) value).doubleValue() != 0;
            String text = value.toString().trim();
            if (text.equalsIgnoreCase("true") || text.equals("1")) return true;
            if (text.equalsIgnoreCase("false") || text.equals("0")) return false;
            throw new IllegalArgumentException(text);
        }

        if (boxed == Character.class) {
            String text = value.toString();
            if (text.isEmpty()) throw new IllegalArgumentException("empty");
            return text.charAt(0);
        }

        if (Number.class.isAssignableFrom(boxed)) {
            BigDecimal number;
            if (value instanceof Number) number = new BigDecimal(value.toString());
            else if (value instanceof Boolean) number = ((Boolean) value) ? BigDecimal.ONE : BigDecimal.ZERO;
            else if (value instanceof Color) number = BigDecimal.valueOf(((Color) value).getRGB() & 0xffffff);
            else number = new BigDecimal(value.toString().trim().replace(',', '.'));
            if (boxed == Integer.class) return number.intValueExact();
            if (boxed == Long.class) return number.longValueExact();
            if (boxed == Short.class) return number.shortValueExact();
            if (boxed == Byte.class) return number.byteValueExact();
            if (boxed == Double.class) return number.doubleValue();
            if (boxed == Float.class) return number.floatValue();
            if (boxed == BigDecimal.class) return number;
        }

        if (type == Color.class) {
            if (value instanceof Number) return new Color(((Number) value).intValue());
        }

        if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum) constant).name().equals(value.toString()) || constant.toString().equals(value.toString())) {
                    return constant;
                }
            }
        }
        throw new IllegalArgumentException(value + " is not a " + type.getName());
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }
}
