package art.library.gui.flat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Binding of a text component to an object: on every change, the text is given to the method of
 * that name with one parameter, or set into the field of that name, converted to its type
 * (String, numbers, boolean). A text that cannot be converted is not passed on.
 */
final class FlatFieldBinding {

    private final Object target;
    private final Method method;
    private final Field field;

    FlatFieldBinding(Object target, String name) {
        this.target = target;
        Method foundMethod = null;
        Field foundField = null;
        for (Class<?> c = target.getClass(); c != null && foundMethod == null && foundField == null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 1) {
                    foundMethod = m;
                    break;
                }
            }
            if (foundMethod == null) {
                try {
                    foundField = c.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    // Look in the superclass
                }
            }
        }
        if (foundMethod == null && foundField == null) {
            throw new IllegalArgumentException("No method or field " + name + " in " + target.getClass().getName());
        }
        if (foundMethod != null) foundMethod.setAccessible(true);
        if (foundField != null) foundField.setAccessible(true);
        this.method = foundMethod;
        this.field = foundField;
    }

    /** Passes the text on */
    void update(String text) {
        Class<?> type = method != null ? method.getParameterTypes()[0] : field.getType();
        Object value;
        try {
            value = convert(text, type);
        } catch (RuntimeException e) {
            return;
        }
        try {
            if (method != null) method.invoke(target, value);
            else field.set(target, value);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    private static Object convert(String text, Class<?> type) {
        if (type == String.class || type == Object.class || type == CharSequence.class) return text;
        String value = text.trim();
        if (type == int.class || type == Integer.class) return (int) Double.parseDouble(value);
        if (type == long.class || type == Long.class) return (long) Double.parseDouble(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == short.class || type == Short.class) return (short) Double.parseDouble(value);
        if (type == byte.class || type == Byte.class) return (byte) Double.parseDouble(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        throw new IllegalArgumentException("Unsupported type " + type.getName());
    }

}
