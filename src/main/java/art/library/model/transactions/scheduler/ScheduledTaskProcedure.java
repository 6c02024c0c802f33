package art.library.model.transactions.scheduler;

import art.library.model.transactions.tutor.Procedure;

/**
 * A procedure the scheduler runs, once at a specific time
 */
public class ScheduledTaskProcedure
{
    public boolean enabled = false;

    // Whether an operator runs the procedure (accepting it from its popup) rather than the server
    public boolean manual = false;

    public Procedure procedure = null;

    // When the procedure runs (0 when it is not a one-time task)
    public long specificTimestamp = 0;

    public ScheduledTaskProcedure()
    {
    }
}
