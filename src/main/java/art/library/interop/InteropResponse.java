package art.library.interop;

/**
 * The answer of a server to an invocation: a value (one object or an array of them), or the error that
 * refused it
 */
public class InteropResponse<T> extends InteropResponseValue
{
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

}
