package art.library.interop.serialization;

/**
 * Raised when an object can not be written or read as JSON, when the communication with a server fails,
 * or when the server answers with an error
 */
public class SerializationException extends Exception
{
    private static final long serialVersionUID = 1L;

    // Class of the exception raised by the server, when the server refused the invocation
    private String remoteClass = null;

    public SerializationException(String message)
    {
        super(message);
    }

    public SerializationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public SerializationException(Throwable cause)
    {
        super(cause.getMessage(), cause);
    }

    public SerializationException(String message, String remoteClass)
    {
        super(message);
        this.remoteClass = remoteClass;
    }

    public String getRemoteClass()
    {
        return remoteClass;
    }
}
