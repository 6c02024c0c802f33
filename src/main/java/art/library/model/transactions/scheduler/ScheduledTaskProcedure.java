package art.library.model.transactions.scheduler;

import art.library.model.transactions.tutor.Procedure;

/**
 * A procedure the scheduler runs, once at a specific time or every week on some days at a time of the day
 */
public class ScheduledTaskProcedure
{
    public boolean enabled = false;

    // Whether an operator runs the procedure (accepting it from its popup) rather than the server
    public boolean manual = false;

    public Procedure procedure = null;

    // When the procedure runs (0 when it is not a one-time task)
    public long specificTimestamp = 0;

    // Days of the week it runs, index 0 is Monday (null when it is not a weekly task)
    public boolean[] weekDays = null;

    // Time of the day it runs on those days, in milliseconds from midnight
    public long weeklyTime = 0;

    public ScheduledTaskProcedure()
    {
    }
}
