package art.library.gui.flat.listeners;

/**
 * Events of a calendar; subclasses override the events they need
 */
public abstract class FlatCalendarListener
{
    /** The user clicked the day (timestamp of its start) */
    public void daySelected(long timestamp)
    {
    }
}
