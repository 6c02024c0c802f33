package art.library.model.transactions.traces;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of traces and the number of traces of the whole query
 */
public class TraceResult
{
    public long total = 0;
    public List<Trace> traces = new ArrayList<>();

    public TraceResult()
    {
    }
}
