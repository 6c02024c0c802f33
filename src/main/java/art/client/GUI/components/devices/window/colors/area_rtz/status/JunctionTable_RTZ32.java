/*
 * Keeps a table's rows in line with a new list of beans, matching rows by their controller
 * identifier. Rows whose identifier is missing from the new list are removed, and beans whose
 * identifier is not yet in the table are added. Rows whose identifier appears in both are kept as
 * the existing bean objects, not replaced.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class JunctionTable_RTZ32 extends FlatTableVerticalFilter {
    public JunctionTable_RTZ32(String name) {
        super(name);
    }

    public void update(List<AbstractRTZ32_Bean> rows) {
        // Any exception, such as a row that is not an AbstractRTZ32_Bean, is ignored, and the
        // table stays as far as the update got; removals run before the add.
        try {
            // Both sets come from the table data before anything changes. Example: the table holds
            // A and B and the new rows are B and C; C is added, A is removed, and the old B row
            // stays.
            final List<Object> lBeansToadd = getBeansToAdd(rows, getCurrentControllerSet(getData()));
            final List<Object> lBeansToRemove = getBeansToRemove(getNewControllerSet(rows), getData());

            lBeansToRemove.forEach(tableData::removeData);
            tableData.addData(lBeansToadd);
            repaint();
        } catch (Exception ignored) {
        }
    }

    private static List<Object> getBeansToRemove(HashSet<String> newControllerSet, Object[] data) {
        return Stream.of(data)
                .map(AbstractRTZ32_Bean.class::cast)
                .filter(row -> !newControllerSet.contains(row.getController().getIdentifier()))
                .collect(Collectors.toList());
    }

    /**
     * Two new beans with the same unseen identifier are both added, since only the table's current
     * identifiers are checked.
     */
    private static List<Object> getBeansToAdd(List<AbstractRTZ32_Bean> rows, HashSet<String> currentControllerSet) {
        return rows.stream()
                .filter(row -> !currentControllerSet.contains(row.getController().getIdentifier()))
                .collect(Collectors.toList());
    }

    /**
     * Every table row must be an AbstractRTZ32_Bean, or the cast throws.
     */
    private static HashSet<String> getCurrentControllerSet(Object[] data) {
        return Stream.of(data)
                .map(AbstractRTZ32_Bean.class::cast)
                .map(AbstractRTZ32_Bean::getController)
                .map(RTZ32_Controller::getIdentifier)
                .collect(Collectors.toCollection(HashSet::new));
    }

    private static HashSet<String> getNewControllerSet(List<AbstractRTZ32_Bean> rows) {
        return rows.stream()
                .map(AbstractRTZ32_Bean::getController)
                .map(RTZ32_Controller::getIdentifier)
                .collect(Collectors.toCollection(HashSet::new));
    }
}
