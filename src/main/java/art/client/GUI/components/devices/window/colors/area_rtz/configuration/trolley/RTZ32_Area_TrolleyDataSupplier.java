/*
 * Supplies one page of trolley results for a time range and offset, plus their total count.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import java.util.List;

public interface RTZ32_Area_TrolleyDataSupplier {
    List<Object> getResult(long from, long to, long offset);
    long getTotalResults(long from, long to);
}
