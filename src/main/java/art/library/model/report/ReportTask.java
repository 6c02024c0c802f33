package art.library.model.report;

/**
 * A report the report server makes on a schedule, by its name and type
 */
public class ReportTask
{
    public String name = null;

    public String type = null;

    public ReportTask()
    {
    }
}
