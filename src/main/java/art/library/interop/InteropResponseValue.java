package art.library.interop;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * The value of a server's answer. Its getters are generic methods of a class without type parameters, so
 * that they keep their types when the answer is used as a raw InteropResponse.
 */
public abstract class InteropResponseValue
{
    // Jackson reads and writes the fields only (see Serialization), so the getters below are not properties
    public Object value = null;

    /**
     * The answer as an array: the array itself, the elements of a collection, or the single value
     */
    public Object[] getValue()
    {
        if (value == null) return new Object[0];
        if (value instanceof Object[]) return (Object[]) value;
        if (value instanceof Collection) return ((Collection<?>) value).toArray();
        if (value.getClass().isArray())
        {
            Object[] result = new Object[Array.getLength(value)];
            for (int i = 0; i < result.length; i++) result[i] = Array.get(value, i);
            return result;
        }
        return new Object[] { value };
    }

    /**
     * The answer as an array of the given array type (String[].class ...)
     */
    @SuppressWarnings("unchecked")
    public <A> A getValue(Class<A> arrayType)
    {
        Object[] values = getValue();
        return (A) java.util.Arrays.copyOf(values, values.length, (Class<? extends Object[]>) arrayType);
    }

    /**
     * The answer as one object
     */
    @SuppressWarnings("unchecked")
    public <R> R getResponse()
    {
        return (R) value;
    }
}
