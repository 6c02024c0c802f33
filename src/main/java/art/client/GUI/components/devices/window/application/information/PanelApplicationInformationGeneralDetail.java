/*
 * Shows an application's heartbeat and eight thresholds for threads, memory, process CPU load and
 * system CPU load in an input table titled Detailed State. initialise builds the rows once and
 * must run before reload, because reload dereferences the table. The constructor, timer and edit
 * all funnel into reload, which copies values from the last ApplicationInformation it was given.
 * The stored information object is shared state: reload replaces it only when given a non-null
 * argument, so timer keeps redisplaying the latest one. While the table is editable, reload does
 * nothing, so periodic refreshes cannot overwrite what the user is typing.
 */
package art.client.GUI.components.devices.window.application.information;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.application.ApplicationInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 *
 * This component stores the Heartbeat and Thresholds information table for the Application
 *
 * @see ApplicationInformation
 *
 */
public class PanelApplicationInformationGeneralDetail extends FlatPanel {

    /**
     * Last non-null information passed to the constructor or to reload; timer and edit redisplay
     * this object.
     */
    private ApplicationInformation applicationInformation = null;
    private FlatTableInput table = null;
    /**
     * Mirrors the editable flag set through edit; reload checks the table itself rather than this
     * field.
     */
    private boolean editing;

    public PanelApplicationInformationGeneralDetail(ApplicationInformation applicationInformation) {
        this.applicationInformation = applicationInformation;
        initialise();
        reload(this.applicationInformation);
    }

    public void timer() {
        reload(applicationInformation);
    }

    /**
     * The table's editable flag is set before reload. Turning editing on therefore makes reload
     * return at once and keeps the fields as they are, while turning it off lets reload rewrite
     * every row from the stored information.
     */
    public void edit(boolean enabled) {
        this.editing = enabled;
        table.setEditable(editing);
        reload(applicationInformation);
    }

    public void reload(ApplicationInformation applicationInformation) {
        // Values are not refreshed while the user is editing them
        if (table.isEditable()) {
            return;
        }

        // A null argument leaves both the stored object and the displayed values unchanged.
        if (applicationInformation != null) {
            this.applicationInformation = applicationInformation;

            // Each row is addressed by its translated label, so these labels have to stay
            // identical to those used in initialise; the third argument is the name of the
            // ApplicationInformation field paired with that row.
            table.setField(Shared.getMessage("Heartbeat"), applicationInformation, "hearbeat");
            table.setField(Shared.getMessage("Threshold threads warning"), applicationInformation, "threshold_threads_warning");
            table.setField(Shared.getMessage("Threshold threads error"), applicationInformation, "threshold_threads_error");
            table.setField(Shared.getMessage("Threshold memory warning"), applicationInformation, "threshold_memory_warning");
            table.setField(Shared.getMessage("Threshold memory error"), applicationInformation, "threshold_memory_error");
            table.setField(Shared.getMessage("Threshold process cpu load warning"), applicationInformation, "threshold_processCpuLoad_warning");
            table.setField(Shared.getMessage("Threshold process cpu load error"), applicationInformation, "threshold_processCpuLoad_error");
            table.setField(Shared.getMessage("Threshold system cpu load warning"), applicationInformation, "threshold_systemCpuLoad_warning");
            table.setField(Shared.getMessage("Threshold system cpu load error"), applicationInformation, "threshold_systemCpuLoad_error");

            // After the fields are paired, setValue writes the current value of each field into
            // its row.
            table.setValue(Shared.getMessage("Heartbeat"), applicationInformation.hearbeat);
            table.setValue(Shared.getMessage("Threshold threads warning"), applicationInformation.threshold_threads_warning);
            table.setValue(Shared.getMessage("Threshold threads error"), applicationInformation.threshold_threads_error);
            table.setValue(Shared.getMessage("Threshold memory warning"), applicationInformation.threshold_memory_warning);
            table.setValue(Shared.getMessage("Threshold memory error"), applicationInformation.threshold_memory_error);
            table.setValue(Shared.getMessage("Threshold process cpu load warning"), applicationInformation.threshold_processCpuLoad_warning);
            table.setValue(Shared.getMessage("Threshold process cpu load error"), applicationInformation.threshold_processCpuLoad_error);
            table.setValue(Shared.getMessage("Threshold system cpu load warning"), applicationInformation.threshold_systemCpuLoad_warning);
            table.setValue(Shared.getMessage("Threshold system cpu load error"), applicationInformation.threshold_systemCpuLoad_error);
        }
    }

    private void initialise() {

        FlatPanel panelHeartbeat = new FlatPanel();

        table = new FlatTableInput(230);
        table.addTitle(Shared.getMessage("Detailed State"), 26);
        table.addNumericTextField(Shared.getMessage("Heartbeat"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("Threshold threads warning"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("Threshold threads error"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("Threshold memory warning"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("Threshold memory error"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("Threshold process cpu load warning"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("Threshold process cpu load error"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("Threshold system cpu load warning"), 0, 0, 24);
        table.addNumericTextField(Shared.getMessage("Threshold system cpu load error"), 0, 0, 24);
        // Starts read-only so that the first reload, run from the constructor, is not skipped by
        // its editable check.
        table.setEditable(false);
        table.revalidate();
        table.repaint();
        // Preferred height is the table's computed height plus one pixel; a width of 0 leaves the
        // width to the BorderLayout that places this panel in the centre.
        panelHeartbeat.setPreferredSize(new Dimension(0, table.getDimensionHeight()+1));

        panelHeartbeat.setLayout(new BorderLayout());
        panelHeartbeat.add(table.getScrollPane(), BorderLayout.CENTER);

        setLayout(new BorderLayout());
        add(panelHeartbeat, BorderLayout.CENTER);
    }
}
