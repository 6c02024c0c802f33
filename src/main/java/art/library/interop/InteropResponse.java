package art.library.interop;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * The answer of a server to an invocation: a value (one object or an array of them), or the error that
 * refused it
 */
public class InteropResponse<T>
{
    // Jackson reads and writes the fields only (see Serialization), so the getters below are not properties
    public Object value = null;

    // Error answer: the message and the class of the exception raised by the server
    public String error = null;

    public String errorClass = null;

    public InteropResponse()
    {
    }

    public InteropResponse(T value)
    {
        this.value = value;
    }

    /**
     * An error answer built from the exception raised while serving the invocation
     */
    public static InteropResponse<Object> error(Throwable throwable)
    {
        InteropResponse<Object> response = new InteropResponse<>();
        response.errorClass = throwable.getClass().getName();
        response.error = throwable.getMessage() != null ? throwable.getMessage() : throwable.getClass().getSimpleName();
        return response;
    }

    public static InteropResponse<Object> error(String message)
    {
        InteropResponse<Object> response = new InteropResponse<>();
        response.errorClass = Exception.class.getName();
        response.error = message;
        return response;
    }

    public boolean isError()
    {
        return error != null || errorClass != null;
    }

    public String getError()
    {
        return error;
    }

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
    public T getResponse()
    {
        return (T) value;
    }
}
