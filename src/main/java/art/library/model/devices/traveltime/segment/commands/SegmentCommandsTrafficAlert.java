package art.library.model.devices.traveltime.segment.commands;

import art.library.model.transactions.tutor.Procedure;

/**
 * Enables or disables the traffic alert of a segment, with the procedure to follow when it goes off
 */
public class SegmentCommandsTrafficAlert
{
    public boolean enable = false;

    public Procedure procedure = null;

    public SegmentCommandsTrafficAlert()
    {
    }
}
