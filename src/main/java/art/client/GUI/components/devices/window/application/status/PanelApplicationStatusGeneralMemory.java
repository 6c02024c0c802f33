/*
 * Shows a read-only table of an application's memory figures: a timestamp plus init, used,
 * committed and max values for heap and non-heap memory. initialise builds one numeric row per
 * figure. reload copies each value from the memory object captured at construction into the row
 * with the same translated label. Because that reference is final, reload always reads the same
 * object: it shows changes made to that object, but not a new memory object later placed in the
 * status.
 */
package art.client.GUI.components.devices.window.application.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.application.ApplicationStatus;
import art.library.model.devices.application.status.ApplicationStatusMemory;

import java.awt.BorderLayout;

/**
 * This component stores the Memory information table for the Application
 *
 * @see PanelApplicationStatusGeneral
 * @see ApplicationStatusMemory
 *
 */
public class PanelApplicationStatusGeneralMemory extends FlatPanel {

    private FlatTableInput table = null;
    /**
     * Captured once from the status passed in; it can be null if that status has no memory object.
     */
    private final ApplicationStatusMemory memory;

    public PanelApplicationStatusGeneralMemory(ApplicationStatus applicationStatus) {
        this.memory = applicationStatus.memory;
        initialise();
        reload();
    }

    public void reload() {
        // Any exception, including one from a null memory object, is swallowed. Rows written
        // before the failure keep their new values, and the rest keep their previous ones.
        try {
            table.setValue(Shared.getMessage("Timestamp"), memory.timestamp);
            table.setValue(Shared.getMessage("heapMemoryUsage init"), memory.heapMemoryUsage_init);
            table.setValue(Shared.getMessage("heapMemoryUsage used"), memory.heapMemoryUsage_used);
            table.setValue(Shared.getMessage("heapMemoryUsage commited"), memory.heapMemoryUsage_committed);
            table.setValue(Shared.getMessage("heapMemoryUsage max"), memory.heapMemoryUsage_max);
            table.setValue(Shared.getMessage("nonheapMemoryUsage init"), memory.nonheapMemoryUsage_init);
            table.setValue(Shared.getMessage("nonheapMemoryUsage used"), memory.nonheapMemoryUsage_used);
            table.setValue(Shared.getMessage("nonheapMemoryUsage commited"), memory.nonheapMemoryUsage_committed);
            table.setValue(Shared.getMessage("nonheapMemoryUsage max"), memory.nonheapMemoryUsage_max);
        } catch (Exception ex) {

        }
        // Repaints whether or not the update succeeded.
        repaint();
    }

    private void initialise() {

        FlatPanel panelSystem = new FlatPanel();

        table = new FlatTableInput(200);
        table.addTitle(Shared.getMessage("Memory"), 26);
        table.addNumericTextField(Shared.getMessage("Timestamp"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("heapMemoryUsage init"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("heapMemoryUsage used"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("heapMemoryUsage commited"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("heapMemoryUsage max"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("nonheapMemoryUsage init"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("nonheapMemoryUsage used"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("nonheapMemoryUsage commited"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("nonheapMemoryUsage max"), 0, 0, 24);
        table.revalidate();
        // Set read-only after all rows are added, so every row is display-only.
        table.setEditable(false);
        panelSystem.setLayout(new BorderLayout());
        panelSystem.add(table.getScrollPane(), BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        this.add(panelSystem, BorderLayout.CENTER);
    }
}
