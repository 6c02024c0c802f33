package art.client.models;

import art.library.model.transactions.alarms.Alarm;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The alarms of the system, as the alarms controller last read them from the transactions server
 */
public class ModelAlarms
{
    private volatile List<Alarm> lalarm = new ArrayList<>();

    /**
     * The current alarms (a copy of the list, the same alarm objects)
     */
    public List<Alarm> getAlarmsList()
    {
        return new ArrayList<>(lalarm);
    }

    /**
     * The alarm of the identifier in the same state (see Alarm.getUniqueIdentifier)
     */
    public Optional<Alarm> getAlarm(String uniqueIdentifier)
    {
        return lalarm.stream().filter(alarm -> alarm.getUniqueIdentifier().equals(uniqueIdentifier)).findFirst();
    }

    public void setAlarms(List<Alarm> lalarm)
    {
        this.lalarm = new ArrayList<>(lalarm);
    }
}
