/*
 * Shows a read-only table of an application's operating-system figures: timestamp, virtual,
 * physical and swap memory sizes, process and system CPU load, process CPU time, load average,
 * processor count and architecture. initialise builds the rows, and reload fills them from the
 * system object captured once from the status at construction. The reference is final, so every
 * reload reads that same object. When it is null, reload leaves the table untouched.
 */
package art.client.GUI.components.devices.window.application.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.application.ApplicationStatus;
import art.library.model.devices.application.status.ApplicationStatusOperatingSystem;

import java.awt.BorderLayout;

/**
 * 
 * This component stores the Operating System information table for the Application
 *
 * @see PanelApplicationStatusGeneral
 * @see ApplicationStatusOperatingSystem
 *
 */
public class PanelApplicationStatusGeneralOperatingSystem extends FlatPanel {

    private FlatTableInput table = null;
    private final ApplicationStatusOperatingSystem applicationStatusSystem;

    public PanelApplicationStatusGeneralOperatingSystem(ApplicationStatus applicationStatus) {
        // A null status throws here; a status whose system field is null is accepted, and reload
        // then writes nothing.
        this.applicationStatusSystem = applicationStatus.system;
        initialise();
        reload();
    }

    public void reload() {
        // Checks for null up front instead of catching exceptions, so an exception raised by
        // setValue propagates to the caller.
        if (applicationStatusSystem != null && table != null) {

            table.setValue(Shared.getMessage("Timestamp"), applicationStatusSystem.timestamp);
            table.setValue(Shared.getMessage("committedVirtualMemorySize"), applicationStatusSystem.committedVirtualMemorySize);
            table.setValue(Shared.getMessage("freePhysicalMemorySize"), applicationStatusSystem.freePhysicalMemorySize);
            table.setValue(Shared.getMessage("freeSwapSpaceSize"), applicationStatusSystem.freeSwapSpaceSize);
            table.setValue(Shared.getMessage("processCpuLoad"), applicationStatusSystem.processCpuLoad);
            table.setValue(Shared.getMessage("processCpuTime"), applicationStatusSystem.processCpuTime);
            table.setValue(Shared.getMessage("systemCpuLoad"), applicationStatusSystem.systemCpuLoad);
            table.setValue(Shared.getMessage("totalPhysicalMemorySize"), applicationStatusSystem.totalPhysicalMemorySize);
            table.setValue(Shared.getMessage("totalSwapSpaceSize"), applicationStatusSystem.totalSwapSpaceSize);

            table.setValue(Shared.getMessage("systemLoadAverage"), applicationStatusSystem.systemLoadAverage);
            table.setValue(Shared.getMessage("availableProcessors"), applicationStatusSystem.availableProcessors);
            table.setValue(Shared.getMessage("arch"), applicationStatusSystem.arch);
        }
        // Repaints even when there was nothing to update.
        repaint();
    }

    private void initialise() {

        FlatPanel panelSystem = new FlatPanel();

        table = new FlatTableInput(200);
        table.addTitle(Shared.getMessage("Operationg System"), 26);
        table.addNumericTextField(Shared.getMessage("Timestamp"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("committedVirtualMemorySize"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("freePhysicalMemorySize"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("freeSwapSpaceSize"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("processCpuLoad"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("processCpuTime"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("systemCpuLoad"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("totalPhysicalMemorySize"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("totalSwapSpaceSize"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("systemLoadAverage"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("availableProcessors"), 0, 0, 24);
        // Architecture is the only text row; every other row is numeric.
        table.addTextField(Shared.getMessage("arch"), 24);
        table.revalidate();
        table.setEditable(false);
        panelSystem.setLayout(new BorderLayout());
        panelSystem.add(table.getScrollPane(), BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        this.add(panelSystem, BorderLayout.CENTER);
    }
}
