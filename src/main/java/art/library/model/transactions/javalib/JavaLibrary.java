package art.library.model.transactions.javalib;

/**
 * A Java library the transactions server hands out, by the class name it provides
 */
public class JavaLibrary
{
    public String className = null;

    public JavaLibrary()
    {
    }
}
