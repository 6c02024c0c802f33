package art.library.interop;

/**
 * A named value sent to a server with an invocation (service, operation, language, body-content ...)
 */
public class InteropParameter
{
    public String name = null;

    public Object value = null;

    public InteropParameter()
    {
    }

    public InteropParameter(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public Object getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return name + "=" + value;
    }
}
