package art.library.model.devices.gost.types.permissions;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of detections: the total that match the filter and the summaries of the page, in the list of
 * their family
 */
public class List_Detections
{
    public long total = 0;

    public List<Object> redDetectionsSummary = new ArrayList<>();

    public List<Object> accessDetectionsSummary = new ArrayList<>();

    public List<Object> speedDetectionsSummary = new ArrayList<>();

    public List_Detections()
    {
    }
}
