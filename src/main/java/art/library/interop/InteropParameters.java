package art.library.interop;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of an invocation to a server: "service" and "operation" name what is asked,
 * "body-content" carries the object sent with it
 */
public class InteropParameters
{
    public static final String BODY_CONTENT = "body-content";

    public List<InteropParameter> lparameter = new ArrayList<>();

    public InteropParameters()
    {
    }

    /**
     * Adds the parameter, replacing the one with the same name
     */
    public void addParameter(InteropParameter parameter)
    {
        if (parameter == null) return;
        removeParameter(parameter.name);
        lparameter.add(parameter);
    }

    public void addParameter(String name, Object value)
    {
        addParameter(new InteropParameter(name, value));
    }

    public void removeParameter(String name)
    {
        lparameter.removeIf(parameter -> parameter.name != null && parameter.name.equals(name));
    }

    public InteropParameter getParameter(String name)
    {
        for (InteropParameter parameter : lparameter)
            if (parameter.name != null && parameter.name.equals(name)) return parameter;
        return null;
    }

    public boolean hasParameter(String name)
    {
        return getParameter(name) != null;
    }

    /**
     * Value of the parameter, or null when there is none
     */
    public Object getParameterValue(String name)
    {
        InteropParameter parameter = getParameter(name);
        return parameter == null ? null : parameter.value;
    }

    /**
     * Value of the parameter as text, or null when there is none
     */
    public String getParameterValueString(String name)
    {
        Object value = getParameterValue(name);
        return value == null ? null : String.valueOf(value);
    }

    public void addBodycontent(Object bodycontent)
    {
        addParameter(new InteropParameter(BODY_CONTENT, bodycontent));
    }

    public Object getBodycontent()
    {
        return getParameterValue(BODY_CONTENT);
    }

    @Override
    public String toString()
    {
        return lparameter.toString();
    }
}
