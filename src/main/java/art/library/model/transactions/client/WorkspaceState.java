package art.library.model.transactions.client;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Saved state of a component of the operator's workspace: values by key
 */
public class WorkspaceState
{
    public Map<String, Object> mvalue = new LinkedHashMap<>();

    public WorkspaceState()
    {
    }

    public boolean existsKey(String key)
    {
        return mvalue.containsKey(key);
    }

    public void saveValue(String key, Object value)
    {
        mvalue.put(key, value);
    }

    /**
     * The value of the key when it is of the given class
     */
    public <T> Optional<T> getValueOpt(Class<T> type, String key)
    {
        Object value = mvalue.get(key);
        if (type.isInstance(value)) return Optional.of(type.cast(value));
        return Optional.empty();
    }

    @JsonIgnore
    public Optional<Integer> getIntegerValueOpt(String key)
    {
        Object value = mvalue.get(key);
        if (value instanceof Number) return Optional.of(((Number) value).intValue());
        return Optional.empty();
    }

    @JsonIgnore
    public Optional<Long> getLongValueOpt(String key)
    {
        Object value = mvalue.get(key);
        if (value instanceof Number) return Optional.of(((Number) value).longValue());
        return Optional.empty();
    }
}
