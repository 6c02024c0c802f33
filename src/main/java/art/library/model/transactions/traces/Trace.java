package art.library.model.transactions.traces;

/**
 * A trace of an application: one operation it served or did (type 1 information, 2 warning, 3 error)
 */
public class Trace
{
    public long timestamp = 0;
    public byte type = 0;
    public String service = null;
    public String action = null;
    public String resource = null;
    public String sourceComputer = null;
    public String destinationComputer = null;
    public String username = null;
    public String profile = null;
    public String application = null;
    public String result = null;
    public String stack = null;

    public Trace()
    {
    }
}
