package art.library.model.transactions.scheduler;

/**
 * A task of the scheduler of the transactions server, kept in a folder under its name
 */
public class ScheduledTask
{
    public String folder = null;

    public String name = null;

    public ScheduledTaskProcedure scheduledTask = null;

    public ScheduledTask()
    {
    }
}
