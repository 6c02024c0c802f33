package art.library.model.transactions.javalib;

import java.util.ArrayList;
import java.util.List;

/**
 * The Java libraries the transactions server offers
 */
public class JavaLibraries
{
    public List<JavaLibrary> llibrary = new ArrayList<>();

    public JavaLibraries()
    {
    }
}
